/* Stand-in for Tingyun's (NetworkBench) BitmapFactory instrumentation (not served): decodes with BitmapFactory. */
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Decodes directly and records no trace, unlike the agent, which times each decode.
 */
public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    public static Bitmap decodeStream(InputStream input, Rect padding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(input, padding, options);
    }
}
