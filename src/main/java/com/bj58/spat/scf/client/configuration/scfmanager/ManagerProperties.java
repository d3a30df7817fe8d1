/*
 * Singleton holding the manager server addresses and port from scfclient.properties in the working
 * directory. ManagerPropertiesReloader fills it on its schedule, or synchronously on the first
 * property read if nothing has loaded yet.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import java.util.Properties;

public class ManagerProperties {
	static String configPath = System.getProperty("user.dir") + "/scfclient.properties";
	public static final ManagerProperties instance = new ManagerProperties();
	private Properties properties;

	private boolean loaded;

	private ManagerProperties() {

		super();

		// Until this registration runs, the reloader's reload loads nothing and returns false.
		ManagerPropertiesReloader.instance.setOwner(this);
	}

	synchronized void markLoaded() {
		loaded = true;
	}

	boolean isLoaded() {
		return loaded;
	}

	/**
	 * After a forced reload it waits 500 ms before reading. A failure is rethrown only when no
	 * properties object has ever been set.
	 */
	private String getProperty(String key) {
		if (!this.isLoaded()) {
			try {
				ManagerPropertiesReloader.instance.reload();
				Thread.sleep(500);
			} catch (Exception e) {

				e.printStackTrace();
				if (properties == null) {
					throw new IllegalStateException("scfclient properties could not be loaded from " + configPath, e);
				}
			}
		}
		return properties.getProperty(key);
	}

	void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Hosts in "addrs" are separated by colons, so "a:b" gives {"a", "b"}, and the single port
	 * applies to every host.
	 */
	public String[] getAddresses() {
		return getProperty("addrs").split(":");
	}

	public int getPort() {
		return Integer.valueOf(getProperty("port"));
	}
}
