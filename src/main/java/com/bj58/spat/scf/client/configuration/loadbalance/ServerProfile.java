/*
 * Builds a read-only profile of one server from an XML DOM element. The name, host and port
 * attributes are read unconditionally, so a missing one fails with an exception. The optional
 * weight and the dead timeout, which is taken from the parent cluster element, fall back to
 * defaults.
 */
package com.bj58.spat.scf.client.configuration.loadbalance;

import com.bj58.spat.scf.client.utility.helper.TimeSpanHelper;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ServerProfile {
	private String name;
	private String host;
	private int port;
	private float weightRate;
	private int deadTimeout;

	public ServerProfile(Node xmlNode) {
		int _deadTimeoutDefault = 30000;
		NamedNodeMap serverAtt = xmlNode.getAttributes();

		name = serverAtt.getNamedItem("name").getNodeValue();
		host = serverAtt.getNamedItem("host").getNodeValue();
		port = Integer.parseInt(serverAtt.getNamedItem("port").getNodeValue());

		// The attribute is looked up under the spelling "weithtRate"; when it is absent the weight
		// is 1.
		Node weithtRateNode = serverAtt.getNamedItem("weithtRate");
		if (weithtRateNode != null) {
			weightRate = Float.parseFloat(weithtRateNode.getNodeValue().toString());
		} else {
			weightRate = 1;
		}
		Node clusterNode = xmlNode.getParentNode();
		NamedNodeMap clusterAtt = clusterNode.getAttributes();

		// All servers under one cluster element share this timeout. A configured value below 30000
		// ms is raised to 30000, so a value parsing to 10000 ms becomes 30000. Without the
		// attribute the timeout is 60000.
		Node deadTimeoutNode = clusterAtt.getNamedItem("deadTimeout");
		if (deadTimeoutNode != null) {
			int _deadTimeout = TimeSpanHelper.parseMilliseconds(deadTimeoutNode.getNodeValue().toString());
			deadTimeout = _deadTimeout < _deadTimeoutDefault ? _deadTimeoutDefault : _deadTimeout;
		} else {
			int _deadTimeout = 60000;
			deadTimeout = _deadTimeout;
		}
	}

	public int getDeadTimeout() {
		return deadTimeout;
	}

	public String getHost() {
		return host;
	}

	public String getName() {
		return name;
	}

	public int getPort() {
		return port;
	}

	public float getWeightRate() {
		return weightRate;
	}
}
