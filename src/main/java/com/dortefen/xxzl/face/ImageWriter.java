/*
 * Runnable that writes one byte array to a file, replaces its contents, and logs the path and
 * elapsed time.
 */
package com.dortefen.xxzl.face;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageWriter implements Runnable {

    public final File file;
    public final byte[] data;
    public final String label;

    public ImageWriter(File file, byte[] data, String label) {
        this.file = file;
        this.data = data;
        this.label = label;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        Log.d("Image", StringBuilderUtil.newBuilder("file write ").append(file.getAbsolutePath()).toString());
        FileOutputStream output = null;
        try {
            // Errors are printed and swallowed, so the caller never sees a failure. The stream
            // closes inside try and again in finally; the second close covers a throwing write and
            // ignores its own error.
            output = new FileOutputStream(file);
            output.write(data);
            output.flush();
            output.close();
            // The label is placed directly before the millisecond count, with no separator.
            Log.d("Image", new StringBuilder().append("write ").append(label).append(System.currentTimeMillis() - start).toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
