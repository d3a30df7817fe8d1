/*
 * Logging contract with info, warn, warning, debug and error methods; debug and error also accept
 * a Throwable.
 */
package com.bj58.spat.scf.client.utility.logger;

/*
 * @Description  log 接口
 */
public interface ILog {

    void info(String msg);

    void warn(String msg);

    void debug(String msg);

    void debug(String msg, Throwable ex);

    void warning(String msg);

    void error(String msg);

    void error(String msg, Throwable ex);

    void error(Throwable ex);
}
