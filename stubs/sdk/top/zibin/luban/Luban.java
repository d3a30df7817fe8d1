/*
 * Stand-in for Luban (top.zibin.luban, not served). launch() compresses on a worker thread: a file the
 * filter refuses or of at most ignoreBy KB is handed back as it is; any other is decoded scaled down by
 * Luban's sample-size rule and re-encoded as JPEG (quality 60) into the target dir. The listener is called
 * on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Luban first rounds an odd width or height up to even, but this stub uses the sizes as given.
     * For example, 1663 by 1200 gives 2 in Luban and 1 here.
     */
    static int computeSampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale > 0.5) {
            return Math.max(1, longSide / 1280);
        }
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }

    static File compress(File source, String targetDir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        File dir = new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + targetDir);
        }
        File target = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            // Luban turns a JPEG by its EXIF orientation before writing it; this stub writes the
            // decoded bitmap unrotated.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File source = file;
            final String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Luban skips its callbacks when no listener is set, whereas here a missing
                    // listener throws on the main thread.
                    listener.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File result;
                    try {
                        boolean skip = (predicate != null && !predicate.apply(source.getAbsolutePath()))
                                || source.length() <= (long) ignoreBy << 10;
                        result = skip ? source : compress(source, dir);
                    } catch (final Throwable e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                        return;
                    }
                    final File done = result;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(done);
                        }
                    });
                }
            }, "luban").start();
        }
    }
}
