package com.dortefen.hrg.zshare.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享图片的读写与压缩
 */
public class BitmapUtils {

    /**
     * 把图片数据写到dir下的name文件，失败返回null
     */
    public static File byteToImage(byte[] data, String dir, String name) {
        if (data == null) {
            return null;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File bitmapToImage(Bitmap bitmap, String dir, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        new File(dir).mkdirs();
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /**
     * 压成不超过maxSize字节的JPEG：先降质量，仍超出再缩小尺寸
     */
    public static byte[] compressBitmap(Bitmap bitmap, double maxSize, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        byte[] result;
        int quality = 100;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            result = out.toByteArray();
            if (result.length <= maxSize || current.getWidth() <= 1 || current.getHeight() <= 1) {
                break;
            }
            if (quality > 10) {
                quality -= 10;
            } else {
                Bitmap scaled = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                        Math.max(1, current.getHeight() / 2), true);
                if (current != bitmap) {
                    current.recycle();
                }
                current = scaled;
            }
        }
        if (current != bitmap) {
            current.recycle();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return result;
    }

    public static Bitmap getBitmapFormLocal(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 下载网络图片的数据
     */
    public static byte[] getHtmlByteArray(String url, Context context) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return out.toByteArray();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
