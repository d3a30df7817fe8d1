/*
 * ILog adapter over a commons-logging Log for the given class, putting a fixed client tag in front
 * of each text message.
 */
package com.bj58.spat.scf.client.utility.logger;

import org.apache.commons.logging.Log;

/**
 * @Description 文件log
 * 
 *
 */
public class FileLog implements ILog {

    public Log log = null;

    public FileLog(Class<?> cls) {
        // One Log per FileLog, chosen by the class passed in.
        log = org.apache.commons.logging.LogFactory.getLog(cls);
    }

    @Override
    public void info(String msg) {
        log.info("SCF Client V1.8.0:" + msg);
    }

    @Override
    public void warn(String msg) {
    	log.warn("SCF Client V1.8.0:" + msg);
    }

    @Override
    public void debug(String msg) {
    	log.debug("SCF Client V1.8.0:" + msg);
    }

    @Override
    public void debug(String msg, Throwable ex) {
    	log.debug("SCF Client V1.8.0:" + msg, ex);
    }

    @Override
    public void warning(String msg) {
    	// Alias of warn; both write at the commons-logging warn level.
    	log.warn("SCF Client V1.8.0:" + msg);
    }

    @Override
    public void error(String msg) {
    	log.error("SCF Client V1.8.0:" + msg);
    }

    @Override
    public void error(String msg, Throwable ex) {
    	log.error("SCF Client V1.8.0:" + msg, ex);
    }

    @Override
    public void error(Throwable ex) {
    	// The throwable itself is the message here, so no tag prefix is added.
    	log.error(ex);
    }
}
