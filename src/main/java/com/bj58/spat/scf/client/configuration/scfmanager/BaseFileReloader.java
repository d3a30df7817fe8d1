/*
 * Base for objects that periodically re-read a file. The constructor schedules a ReloadTask with a
 * fixed delay in seconds on a static scheduler with two threads that all reloaders share. The task
 * checks isModified, calls the subclass's reload, then records the reloaded flag and the
 * timestamp, so path, reloaded and lastModified are package-visible.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

import java.io.File;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseFileReloader {
	protected static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
	String path;
	boolean reloaded = false;
	long lastModified = 0;
	private boolean scheduled = false;
	private final TimerTask reloadTask = new ReloadTask(this);
	private long initialDelay;
	private long period;

	protected BaseFileReloader(String file, long initialDelay, long period) {
		this.path = file;
		this.initialDelay = initialDelay;
		this.period = period;
		// The task is scheduled here, before the subclass constructor body runs.
		this.scheduleReload();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	protected final File getFile() {
		File file = null;
		try {
			file = new File(path);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return file;
	}

	protected abstract boolean reload() throws Exception;

	/**
	 * Before the first successful reload this is true whatever the timestamp. After that it is
	 * true only when the timestamp differs from the recorded one, and File.lastModified gives 0
	 * for a missing file.
	 */
	final boolean isModified() {

		File file = getFile();
		return file != null && (!this.reloaded || this.lastModified != file.lastModified());
	}

	final long getLastModified() {
		File file = getFile();
		return file == null ? 0 : file.lastModified();
	}

	/**
	 * The flag stops repeated calls from registering the same task twice.
	 */
	protected final void scheduleReload() {
		if (!scheduled) {
			scheduler.scheduleWithFixedDelay(this.reloadTask, initialDelay, period, TimeUnit.SECONDS);
			scheduled = true;
		}
	}
}
