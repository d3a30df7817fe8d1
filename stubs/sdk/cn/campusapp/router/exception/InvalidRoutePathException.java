/* Stand-in for AndRouter's InvalidRoutePathException (not served). */
package cn.campusapp.router.exception;

public class InvalidRoutePathException extends RuntimeException {
    public InvalidRoutePathException(String path) {
        super(String.format("Invalid route path: %s", path));
    }
}
