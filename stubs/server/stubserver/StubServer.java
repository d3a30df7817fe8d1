package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's servers (every host in the data file): one HTTP (:80) and one HTTPS (:443) server on a
 * loopback address of this machine, state in memory (State), paths in routes/ (Routes).
 *
 * The setting that points the app at it is the JVM's: -Djdk.net.hosts.file (written here at start, every host of
 * the data file on the address bound) and -Djavax.net.ssl.trustStore (the certificate made here with keytool).
 * Both are given by surefire's argLine in pom.xml. The address is the first of 127.0.0.1, 127.0.0.2, ... whose
 * ports are free, so that several test JVMs on one machine each get their own server. Tests start it through
 * StubServerListener, in a JVM of its own (spawn).
 */
public final class StubServer {
    static final String PASSWORD = "changeit";

    public final State state;
    final Routes routes;
    private String address;

    private StubServer(State state) {
        this.state = state;
        this.routes = new Routes(state);
    }

    private static StubServer start() throws Exception {
        File data = new File(System.getProperty("stubserver.data", "stubs/server/stubserver/data.json"));
        StubServer server = new StubServer(State.load(data));
        server.listen();
        return server;
    }

    private void listen() throws Exception {
        File hostsFile = new File(required("jdk.net.hosts.file"));
        SSLContext ssl = sslContext(new File(required("javax.net.ssl.trustStore")));
        for (int i = 1; i < 255 && address == null; i++) {
            InetAddress ip = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) i});
            try {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                HttpServer http;
                try {
                    http = HttpServer.create(new InetSocketAddress(ip, 80), 64);
                } catch (BindException e) {
                    https.stop(0);
                    continue;
                }
                for (HttpServer s : new HttpServer[]{https, http}) {
                    s.createContext("/", this::handle);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stubserver");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                }
                address = ip.getHostAddress();
            } catch (BindException e) {
                // taken by another JVM's server: try the next address
            }
        }
        if (address == null) throw new IOException("no loopback address with ports 80 and 443 free");
        writeHosts(hostsFile);
    }

    /** Every host of the data file on the bound address; localhost and this machine's name stay local. */
    private void writeHosts(File file) throws IOException {
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
        File hostname = new File("/proc/sys/kernel/hostname");
        if (hostname.exists()) {
            sb.append("127.0.0.1 ").append(new String(Files.readAllBytes(hostname.toPath())).trim()).append('\n');
        }
        for (String host : state.hosts) sb.append(address).append(' ').append(host).append('\n');
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        Files.write(tmp.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        if (!tmp.renameTo(file)) throw new IOException("cannot write " + file);
    }

    /**
     * The server's key pair and certificate (every host as a subject name) and the trust store holding that
     * certificate, made with the JDK's keytool next to the trust store; made again when the host list changes.
     */
    private SSLContext sslContext(File trustStore) throws Exception {
        File dir = trustStore.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        File keyStore = new File(dir, "server.p12");
        File hostList = new File(dir, "cert-hosts.txt");
        String hosts = String.join(",", state.hosts);
        if (!trustStore.exists() || !keyStore.exists() || !hostList.exists()
                || !new String(Files.readAllBytes(hostList.toPath()), StandardCharsets.UTF_8).equals(hosts)) {
            keyStore.delete();
            trustStore.delete();
            File cert = new File(dir, "server.crt");
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : state.hosts) san.append(",dns:").append(host);
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stubserver", "-ext", san.toString(), "-keystore", keyStore.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", "server", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(),
                    "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
            Files.write(hostList.toPath(), hosts.getBytes(StandardCharsets.UTF_8));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        // the JDK's own TLS, whatever provider the app's side puts first
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    private static String required(String property) {
        String value = System.getProperty(property);
        if (value == null) throw new IllegalStateException("-D" + property + " is not set (see README, server)");
        return value;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req req = Req.read(exchange, state);
            Reply reply = routes.dispatch(req);
            status = reply.status;
            type = reply.contentType;
            body = reply.body;
            for (Map.Entry<String, String> h : reply.headers.entrySet()) exchange.getResponseHeaders().add(h.getKey(), h.getValue());
            state.log(req, status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the server in a JVM of its own, with the -D settings of this one, and waits until it listens. Its own JVM
     * keeps its TLS away from the security providers that Robolectric puts first in the app's JVM. It ends with
     * this JVM (its input closes).
     */
    public static synchronized void spawn() throws Exception {
        if (child != null) return;
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-Xmx256m");
        for (String p : new String[]{"jdk.net.hosts.file", "javax.net.ssl.trustStore", "stubserver.data"}) {
            if (System.getProperty(p) != null) cmd.add("-D" + p + "=" + System.getProperty(p));
        }
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(StubServer.class.getName());
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.startsWith("stubserver on ")) {
            p.destroy();
            throw new IOException("the server stand-in did not start: " + line);
        }
        child = p;
        // the JVM ends only once its server has: the next test JVM binds the same ports
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            p.destroy();
            try {
                p.waitFor();
            } catch (InterruptedException ignored) {
                // ending anyway
            }
        }));
        Thread echo = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) System.err.println(l);
            } catch (IOException ignored) {
                // the server ended
            }
        }, "stubserver-out");
        echo.setDaemon(true);
        echo.start();
    }

    private static Process child;

    /**
     * Runs the server (the JVM needs the -D settings of surefire's argLine) until its input closes: the JVM that
     * spawned it ended, or Ctrl-D when started by hand.
     */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("stubserver on " + server.address + " (:80, :443)");
        System.out.flush();
        while (System.in.read() >= 0) {
            // wait
        }
        System.exit(0);
    }
}
