/*
 * Keeps one socket to a configuration server and matches replies to requests by request id. A
 * daemon reader thread decodes each reply frame and hands its payload to the SynchronousQueue
 * registered for that id. Callers register an id, send the request, then block in receive.
 * register must come first, because a reply whose id has no queue is dropped. send is synchronized
 * so frames from different threads do not interleave.
 */
package com.bj58.spat.scf.client.communication.socket;

import com.bj58.spat.scf.client.configuration.scfmanager.ConfigServer;
import com.bj58.spat.scf.client.utility.logger.ILog;
import com.bj58.spat.scf.client.utility.logger.LogFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/*
 * @Description  与配置服务的长连接。应答包：4字节包长（不含自身）+ 4字节请求号 + 数据，
 * 由读线程按请求号交给等待的 receive。
 */
public class ManagerSocket {
    private static ILog log = LogFactory.createLog(ManagerSocket.class);

    private Socket socket;
    private OutputStream out;
    /**
     * One hand-off queue per pending request id. receive removes the entry whether it gets data or
     * times out.
     */
    private final ConcurrentHashMap<Integer, SynchronousQueue<byte[]>> waiters = new ConcurrentHashMap<Integer, SynchronousQueue<byte[]>>();

    public ManagerSocket(ConfigServer server) throws IOException {
        socket = new Socket();
        // Connecting waits at most 3000 ms; on failure the constructor throws an IOException.
        socket.connect(new InetSocketAddress(server.getHost(), server.getPort()), 3000);
        out = socket.getOutputStream();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        }, "scf-manager-socket");
        // Daemon, so the blocked reader does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                int reqId = in.readInt();
                // The length counts the request id, so the payload is length minus 4. For example,
                // a length of 12 leaves 8 data bytes.
                byte[] data = new byte[length - 4];
                in.readFully(data);
                SynchronousQueue<byte[]> waiter = waiters.get(reqId);
                if (waiter != null) {
                    // The hand-off succeeds only if receive is waiting. If no taker appears within
                    // one second, the payload is dropped and the loop reads the next frame.
                    waiter.offer(data, 1, TimeUnit.SECONDS);
                }
            }
        } catch (Exception e) {
            // Any read error, including end of stream, ends the loop and closes the socket.
            log.debug("socket closed", e);
            disconnect();
        }
    }

    public boolean isConnected() {
        // True only while the socket has connected and has not been closed.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public synchronized void send(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    public void register(int reqId) {
        waiters.put(reqId, new SynchronousQueue<byte[]>());
    }

    /**
     * 等待请求号 reqId 的应答，超时抛 IOException
     */
    public byte[] receive(int reqId, long timeout) throws IOException, InterruptedException {
        SynchronousQueue<byte[]> waiter = waiters.get(reqId);
        try {
            // An id that was never registered behaves as a timeout.
            byte[] data = waiter == null ? null : waiter.poll(timeout, TimeUnit.MILLISECONDS);
            if (data == null) {
                throw new IOException("receive timeout, reqId " + reqId);
            }
            return data;
        } finally {
            waiters.remove(reqId);
        }
    }

    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            log.error(e);
        }
    }
}
