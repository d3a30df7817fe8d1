/*
 * Lazily created singleton that sends configuration requests to the manager servers listed in
 * ManagerProperties. Only servers that connected during construction enter the list. Each send
 * walks round-robin from a random start to the first connected server. It encodes
 * "reqId:app:version:metaData" in an SSMReqProtocol frame and waits on that server's socket for
 * the reply carrying the same id. On IOException the server is marked down and handed to
 * CheckServerUtil for reconnection. request retries send and decodes the bytes as SSMRespData.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import com.bj58.spat.scf.client.communication.socket.ManagerSocket;
import com.bj58.spat.scf.client.proxy.SSMReqProtocol;
import com.bj58.spat.scf.client.proxy.SSMRespData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GetConfig {
	public List<ConfigServer> servers;
	private static int currentIndex;

	private static volatile GetConfig instance = null;
	private static Object instanceLock = new Object();
	private static final Object sequenceLock = new Object();

	private int sequence = 1;
	private static int port = ManagerProperties.instance.getPort();
	private static String[] addresses = ManagerProperties.instance.getAddresses();
	/**
	 * Counts only servers connected at construction and never changes afterwards.
	 */
	private static int serverCount = 0;
	private CheckServerUtil checker = new CheckServerUtil();

	private GetConfig() {
		servers = new ArrayList<ConfigServer>();
		for (String addr : addresses) {
			ConfigServer server = new ConfigServer(addr, port);
			if (server.isConnected()) {
				servers.add(server);
				serverCount++;
			}
		}
		// With no connected server the bound falls back to 1 so nextInt does not throw;
		// currentIndex is then 0 and findAvailableIndex returns -1.
		currentIndex = new Random().nextInt(serverCount != 0 ? serverCount : 1);
	}

	public static GetConfig getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new GetConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * For example, with 3 servers, currentIndex 1 and server 1 down, currentIndex moves to 2, and
	 * 2 is returned if that server is up. The index is not advanced after a hit, so later sends
	 * reuse the same server until it drops.
	 */
	private int findAvailableIndex() {
		int index = -1;
		for (int i = 0; i < serverCount; i++) {
			if (servers.get(currentIndex % serverCount).isConnected()) {
				return currentIndex;
			} else {
				currentIndex = (currentIndex + 1) % serverCount;
			}
		}
		return index;
	}

	/**
	 * Synchronized, so only one request per instance is in flight at a time. A null metaData
	 * returns null without sending anything.
	 */
	public synchronized byte[] send(String app, long version, long timeout, String metaData) throws IOException {

		ConfigServer connectedServer = null;
		if (metaData == null) {
			return null;
		}
		StringBuffer reqContent = new StringBuffer();
		int reqId = nextSequence();
		reqContent.append(reqId).append(":");
		reqContent.append(app).append(":").append(version);
		reqContent.append(":").append(metaData);

		byte[] resultData = null;

		int index = findAvailableIndex();
		if (index == -1)
			return null;
		try {
			connectedServer = servers.get(index % serverCount);
			SSMReqProtocol ssmReq = new SSMReqProtocol();
			ssmReq.setType(0);

			byte[] reqHead = ssmReq.encode(reqContent.toString().getBytes());

			ManagerSocket socket = connectedServer.getSocket();
			socket.send(reqHead);
			socket.register(reqId);
			resultData = socket.receive(reqId, timeout);
		} catch (IOException ex) {
			// 如果发生异常连接已断开
			if (connectedServer != null) {
				connectedServer.setConnected(false);
				connectedServer.getSocket().disconnect();
				checker.enqueue(connectedServer);
			}
			throw ex;
		} catch (Throwable ex) {
			ex.printStackTrace();
			return null;
		}
		return resultData;
	}

	/**
	 * The timestamp is sent as the version and beginTime is used as the receive timeout. Up to
	 * serverCount attempts are made. A null from send and a swallowed IOException both lead to the
	 * next attempt, and after a failed IOException the next attempt picks another server.
	 */
	public SSMRespData request(String app, long timestamp, long beginTime, String metadata) throws Exception {
		byte[] result = null;
		SSMRespData ssmRespData = null;
		int tempCount = serverCount;
		while (result == null && tempCount-- > 0) {
			try {
				GetConfig getConfig = GetConfig.getInstance();
				result = getConfig.send(app, timestamp, beginTime, metadata);
			} catch (IOException e) {
			}
		}

		if (result == null)
			return null;

		ssmRespData = new SSMRespData();
		ssmRespData = SSMRespData.fromBytes(result);
		return ssmRespData;
	}

	/**
	 * Ids wrap once they pass 2^30. After 1073741824 is returned, sequence is 1073741825, so the
	 * next call resets it and returns 1, keeping ids positive.
	 */
	private int nextSequence() {
		synchronized (sequenceLock) {
			if (sequence > 1073741824) {
				sequence = 1;
			}
			return sequence++;
		}
	}
}
