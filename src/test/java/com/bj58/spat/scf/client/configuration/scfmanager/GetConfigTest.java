/*
 * Runs a one-connection server on a loopback port picked by the system, in a background thread.
 * The test writes scfclient.properties naming that port into a temp directory, points user.dir
 * there, calls request and restores user.dir in finally.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import static org.junit.Assert.assertEquals;

import com.bj58.spat.scf.client.proxy.SSMRespData;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The SCF config client reads the config server list from scfclient.properties in user.dir, connects, and
 * gets the config for an app: the request "reqId:app:version:metaData" goes out framed, the answer comes back
 * under the same request id.
 */
public class GetConfigTest {

    @Test
    public void readsConfigFromTheServerNamedInScfclientProperties() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                // The server reads the request frame as a 4-byte length, then one byte it skips,
                // then length minus 1 bytes of UTF-8 body. The length therefore counts the skipped
                // byte.
                byte[] body = new byte[in.readInt() - 1];
                in.readByte();
                in.readFully(body);
                // The body splits on ":" into request id, app, version and metadata, so "demo",
                // 12, "meta" produce "config of demo v12 meta".
                String[] req = new String(body, StandardCharsets.UTF_8).split(":");
                byte[] config = ("config of " + req[1] + " v" + req[2] + " " + req[3]).getBytes(StandardCharsets.UTF_8);
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                // The reply length counts the 4-byte request id plus the config bytes.
                out.writeInt(4 + config.length);
                out.writeInt(Integer.parseInt(req[0]));
                out.write(config);
                out.flush();
                // Holds the socket open after replying, so the client can read before the
                // connection closes.
                Thread.sleep(2000);
            } catch (Exception ignored) {
            }
        });
        answer.start();

        File dir = Files.createTempDirectory("scf").toFile();
        try (FileWriter w = new FileWriter(new File(dir, "scfclient.properties"))) {
            w.write("addrs=127.0.0.1\nport=" + server.getLocalPort() + "\n");
        }
        String userDir = System.getProperty("user.dir");
        // The client looks for scfclient.properties under user.dir, so the property is swapped for
        // this call only.
        System.setProperty("user.dir", dir.getPath());
        try {
            SSMRespData resp = GetConfig.getInstance().request("demo", 12, 3000, "meta");
            assertEquals("config of demo v12 meta", new String(resp.data, StandardCharsets.UTF_8));
        } finally {
            System.setProperty("user.dir", userDir);
            server.close();
        }
    }
}
