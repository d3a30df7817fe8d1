/*
 * Scheduled job that reloads only when the file changed. After a successful reload it records the
 * flag and the current timestamp. An exception is printed and leaves both unchanged, so the reload
 * is tried again on the next run.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import java.util.TimerTask;

class ReloadTask extends TimerTask {
	final BaseFileReloader reloader;

	ReloadTask(BaseFileReloader reloader) {
		this.reloader = reloader;
	}

	public void run() {
		if (this.reloader.isModified()) {
			try {
				this.reloader.reload();
				this.reloader.reloaded = true;
				this.reloader.lastModified = reloader.getLastModified();
				System.out.println(this.reloader.path + " reloaded !");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
