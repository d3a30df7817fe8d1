/* Stand-in for AndRouter's IRoute (not served). */
package cn.campusapp.router.route;

public interface IRoute {
    String getUrl();
}
