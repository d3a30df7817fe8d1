package stubserver.routes;

import stubserver.Reply;
import stubserver.Routes;

/**
 * The older generation's common layer: the Lego client action log upload (a zip of log lines as the multipart
 * file "logfile"); the client counts the upload done when the body is the text "true". The app config (start
 * ads, popups, system tips, AR list) for a role, read by ShowAdInstance.
 */
public final class OldCommonRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        Routes.Handler logUpload = (req, s) -> {
            byte[] zip = req.files.get("logfile");
            return Reply.raw("text/plain", zip != null && zip.length > 0 ? "true" : "false");
        };
        r.on("api.lego.example", "/v1/blood", logUpload);
        r.on("api.lego.example", "/v1/coke", logUpload);
        r.on("app.recruit.example", "/appconfig/getConfigData", (req, s) -> Reply.raw("application/json",
                "{\"rt\":0,\"code\":0,\"msg\":\"\",\"data\":{\"openLogo\":[],\"openLogoV2\":[],\"activityPopup\":[],"
                        + "\"systemTip\":[{\"role\":\"" + req.str("role", "") + "\",\"word\":\"系统维护通知\"}],\"arList\":[]}}"));
    }
}
