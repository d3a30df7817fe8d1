/*
 * Base for a chain of stages linked through next. Data pushed into one stage is forwarded,
 * possibly converted, to the next, and start2/stop walk from this stage to the end of the chain.
 */
package com.dortefen.xxzl.face;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public abstract class Stage<T, R> {

    public Stage<R, ?> next;

    public Stage(boolean enabled) {
    }

    public void onStart(CameraController session) {
    }

    /**
     * By default the data passes through unchanged with an unchecked cast from T to R; a stage
     * whose output type differs needs its own push or forward.
     */
    public void push(T data) throws SessionException {
        forward((R) data);
    }

    public void log(String log) {
        Log.d(getClass().getSimpleName(), log);
    }

    public void onStop(CameraController session) {
    }

    public void forward(R out) throws SessionException {
        if (null != next) {
            next.push(out);
        }
    }

    /**
     * This stage's onStart runs before the next stage's, so stages start from upstream to
     * downstream, and recursion depth equals chain length.
     */
    public final void start2(CameraController session) {
        onStart(session);
        if (null != next) {
            next.start2(session);
        }
    }

    /**
     * Stops in the same upstream-to-downstream order as start2.
     */
    public final void stop(CameraController session) {
        onStop(session);
        if (null != next) {
            next.stop(session);
        }
    }


    public interface StageFactory {
        Stage create(Context context) throws IOException;
    }
}
