/*
 * Holds one configuration server's address, its ManagerSocket and a connected flag. The
 * constructor opens the socket immediately and takes the flag from the socket's state. A failure
 * during construction leaves connected false instead of propagating. GetConfig later clears the
 * flag on I/O failure, and CheckServerUtil sets it again with a fresh socket.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import com.bj58.spat.scf.client.communication.socket.ManagerSocket;
import com.bj58.spat.scf.client.utility.logger.ILog;
import com.bj58.spat.scf.client.utility.logger.LogFactory;

public class ConfigServer {
	static ILog log = LogFactory.createLog(ConfigServer.class);

	private String host;
	private int port;
	private boolean connected = false;
	private boolean stopped = false;
	private ManagerSocket socket;

	public ConfigServer(String host, int port) {
		this.host = host;
		this.port = port;

		try {
			socket = new ManagerSocket(this);
			if (socket.isConnected()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			connected = false;
		}
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public ManagerSocket getSocket() {
		return socket;
	}

	public void setSocket(ManagerSocket socket) {
		this.socket = socket;
	}	
}
