/*
 * No-op Subscriber base whose only behaviour is logging an error's full stack trace as a warning;
 * subclasses override what they need.
 */
package com.dortefen.client_core.rx.fun.subscriber;

import com.dortefen.client_core.logger.core.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import rx.Subscriber;

public class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {}

    @Override
    public void onNext(T o) {}

    @Override
    public void onError(Throwable e) {
        Logger.w("SimpleSubscriber", "[onError]" + getStackTrace(e));
    }

    /**
     * Prints the throwable's stack trace into a string and returns it. The result is an empty
     * string only if the StringWriter could not be created.
     */
    protected static String getStackTrace(Throwable throwable) {

        PrintWriter pw = null;

        StringWriter sw = null;

        try {

            sw = new StringWriter();

            pw = new PrintWriter(sw);

            throwable.printStackTrace(pw);

            pw.flush();

            sw.flush();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (pw != null) {
                pw.close();
            }
        }

        // Closing a StringWriter keeps its buffer, so toString still returns the trace after the
        // finally block.
        return sw == null ? "" : sw.toString();

    }
}
