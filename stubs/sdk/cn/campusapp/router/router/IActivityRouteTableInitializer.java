/* Stand-in for AndRouter's IActivityRouteTableInitializer (not served): fills a route table, path -> activity. */
package cn.campusapp.router.router;

import android.app.Activity;

import java.util.Map;

public interface IActivityRouteTableInitializer {
    void initRouterTable(Map<String, Class<? extends Activity>> router);
}
