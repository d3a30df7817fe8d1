package stubserver;

import java.util.HashMap;
import java.util.Map;

import stubserver.routes.CertifyRoutes;
import stubserver.routes.DetailRoutes;
import stubserver.routes.HomeRoutes;
import stubserver.routes.ImRoutes;
import stubserver.routes.LaunchRoutes;
import stubserver.routes.LoginRoutes;
import stubserver.routes.OldBRoutes;
import stubserver.routes.OldCommonRoutes;
import stubserver.routes.OldSeekerRoutes;
import stubserver.routes.PlatformRoutes;
import stubserver.routes.ResumeRoutes;
import stubserver.routes.SearchRoutes;
import stubserver.routes.UploadRoutes;
import stubserver.routes.WChatRoutes;

/**
 * The paths the server answers, by area: each area's class in routes/ registers its paths. To add an area, write
 * routes/XxxRoutes.java and add one line to AREAS.
 */
public final class Routes {
    /** One line per area. */
    private static final Area[] AREAS = {
            new LaunchRoutes(),
            new LoginRoutes(),
            new HomeRoutes(),
            new SearchRoutes(),
            new DetailRoutes(),
            new ResumeRoutes(),
            new ImRoutes(),
            new UploadRoutes(),
            new WChatRoutes(),
            new CertifyRoutes(),
            new OldCommonRoutes(),
            new OldSeekerRoutes(),
            new OldBRoutes(),
            new PlatformRoutes(),
    };

    /** An area's paths. */
    public interface Area {
        void register(Routes routes);
    }

    /** One path's answer: a value (sent in the envelope), a Reply, or a Reply.Fail thrown. */
    public interface Handler {
        Object handle(Req req, State state) throws Exception;
    }

    private final State state;
    private final Map<String, Handler> byPath = new HashMap<>();
    private final Map<String, Handler> byHostPath = new HashMap<>();

    Routes(State state) {
        this.state = state;
        for (Area area : AREAS) area.register(this);
    }

    /** A path on any host; a path ending in "/*" takes every path below it. */
    public void on(String path, Handler handler) {
        if (byPath.put(path, handler) != null) throw new IllegalStateException("two routes for " + path);
    }

    /** A path on one host (where hosts share a path with different answers); "/*" as above. */
    public void on(String host, String path, Handler handler) {
        if (byHostPath.put(host + path, handler) != null) throw new IllegalStateException("two routes for " + host + path);
    }

    Reply dispatch(Req req) throws Exception {
        Handler h = byHostPath.get(req.host + req.path);
        if (h == null) h = byPath.get(req.path);
        if (h == null && req.path.endsWith("/")) h = byPath.get(req.path.substring(0, req.path.length() - 1));
        for (int slash = req.path.lastIndexOf('/'); h == null && slash >= 0; slash = req.path.lastIndexOf('/', slash - 1)) {
            h = byHostPath.get(req.host + req.path.substring(0, slash + 1) + "*");
            if (h == null) h = byPath.get(req.path.substring(0, slash + 1) + "*");
        }
        if (h == null) return Reply.notFound(req.host + req.path);
        try {
            Object out;
            synchronized (state) {
                out = h.handle(req, state);
            }
            return out instanceof Reply ? (Reply) out : Reply.envelope(0, "", out);
        } catch (Reply.Fail f) {
            return Reply.envelope(f.code, f.getMessage(), null);
        }
    }
}
