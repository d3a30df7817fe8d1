/* Stand-in for AndRouter's IRoute (not served). */
package cn.campusapp.router.route;

import java.util.List;

public interface IRoute {
    String getUrl();

    String getHost();

    List<String> getPath();

    boolean open();
}
