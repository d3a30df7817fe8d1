/*
 * Loads the manager properties into its ManagerProperties owner, first after 1 second and then
 * every 5 seconds through BaseFileReloader. If the file is missing, built-in addresses and a
 * built-in port are used. Otherwise the file's contents replace the owner's properties as a whole.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public final class ManagerPropertiesReloader extends BaseFileReloader {
	final static ManagerPropertiesReloader instance = new ManagerPropertiesReloader(ManagerProperties.configPath, 1, 5);

	private ManagerProperties owner;

	protected ManagerPropertiesReloader(String file, long initialDelay, long period) {

		super(file, initialDelay, period);
	}

	void setOwner(ManagerProperties owner) {
		this.owner = owner;
	}

	@Override
	protected boolean reload() throws Exception {
		boolean flag = true;
		// Without an owner nothing is loaded and false is returned.
		if (owner != null) {
			Properties p = new Properties();
			File file = this.getFile();

			if (!file.exists()) {
				// no config file: fall back to the default manager servers
				p.setProperty("addrs", "cfgserver1.example:cfgserver2.example");
				p.setProperty("port", "7080");
				owner.markLoaded();
				owner.setProperties(p);
			}
			else {
				FileInputStream is = null;
				try {
					is = new FileInputStream(file);
					p.load(is);
					owner.markLoaded();
					owner.setProperties(p);
				} finally {
					if (is != null) {
						// Closing in finally releases the stream even when load throws.
						is.close();
						is = null;
					}
				}
			}
		} else {
			flag = false;
		}
		return flag;
	}
}
