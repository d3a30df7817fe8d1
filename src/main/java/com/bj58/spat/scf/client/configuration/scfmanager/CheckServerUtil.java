/*
 * Re-checks configuration servers that have lost their connection. Each instance starts one
 * endless loop on a shared pool, and that loop polls the instance's own queue. For each
 * disconnected server it tries a plain TCP connect with a 100 ms timeout; on success it marks the
 * server connected and gives it a new ManagerSocket. A failed server goes back to the tail of the
 * queue, then the loop waits retryDelay, so checks run one at a time per instance. Exceptions are
 * logged and the outer loop resumes.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import com.bj58.spat.scf.client.communication.socket.ManagerSocket;
import com.bj58.spat.scf.client.utility.jsr.LinkedTransferQueue;
import com.bj58.spat.scf.client.utility.jsr.TransferQueue;
import com.bj58.spat.scf.client.utility.logger.ILog;
import com.bj58.spat.scf.client.utility.logger.LogFactory;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CheckServerUtil {
	private static ILog log = LogFactory.createLog(CheckServerUtil.class);

	/**
	 * The pool is fixed at the processor count, and each instance's loop holds a thread
	 * permanently, so loops started beyond that count wait in the pool's queue.
	 */
	static Executor executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

	private final TransferQueue<ConfigServer> queue = new LinkedTransferQueue<ConfigServer>();

	int connectTimeout = 20000;

	private final int retryDelay;

	public CheckServerUtil() {
		this.retryDelay = 5000;
		executor.execute(new ServerCheckHandle());
	}

	public void enqueue(ConfigServer server) {
		queue.add(server);
	}

	class ServerCheckHandle implements Runnable {
		public void run() {
			while (true) {
				try {
					while (true) {
						// The 1.5 s poll timeout keeps the loop from blocking forever. Servers
						// that are already connected are simply dropped from the queue.
						ConfigServer server = queue.poll(1500, TimeUnit.MILLISECONDS);
						if (server != null && !server.isConnected()) {
							boolean conn = false;
							try {
								Socket socket = new Socket();
								// The probe socket is closed at once; it only confirms that the
								// port accepts connections before a ManagerSocket is built.
								socket.connect(new InetSocketAddress(server.getHost(), server.getPort()), 100);
								socket.close();
								server.setConnected(true);
								server.setSocket(new ManagerSocket(server));
								conn = true;
							} catch (Exception e) {
								conn = false;
							}
							if (!conn) {
								// put the server back to be checked again later
								enqueue(server);
								Thread.sleep(retryDelay);
								log.error("server :[" + server.getHost() + ":" + server.getPort() + "] cannot connected !!");
							}
						}
						Thread.sleep(10);
					}
				} catch (Exception e) {
					log.error(e);
				}
			}
		}
	}
}
