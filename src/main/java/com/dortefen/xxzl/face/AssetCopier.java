/*
 * Copies one bundled asset into a file on disk and replaces whatever the file held before.
 */
package com.dortefen.xxzl.face;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

    public static final String logTag = "X";

    /**
     * Streams the asset in 2048-byte chunks. Parent directories are created only when the target
     * does not exist yet. The output opens in overwrite mode, so a longer old file is truncated
     * rather than partly kept. Both streams are closed in finally, output first, and IOExceptions
     * reach the caller.
     */
    public static void copyAsset(AssetManager assetManager, String filename, File outFile) throws IOException {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = assetManager.open(filename);
            Log.d(logTag, "Creating outputstream");
            if (!outFile.exists()) {
                outFile.getParentFile().mkdirs();
                outFile.createNewFile();
            }
            out = new FileOutputStream(outFile, false);

            byte[] buffer = new byte[2048];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);

            }
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }
}
