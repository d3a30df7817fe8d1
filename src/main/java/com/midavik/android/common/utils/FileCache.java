/*
 * Serializes objects to files in an app cache folder and reads them back, and writes a bundled
 * share image to external storage. The Context-based save and load both build the path from
 * getCacheFolder with the internal-cache type plus CodeUtil.md5 of the key, then delegate to the
 * path-based versions. Because both use the same mapping, an object saved under a key is found by
 * load with the same key. getCacheFolder creates the folder, while the path-based save does not,
 * so it must run before any write.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.midavik.android.m.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCache {
    /**
     * Only this value selects external storage in getCacheFolder; any other cacheType, not just
     * CACHE_TYPE_CACHEFILE, uses the internal cache dir.
     */
    public static final int CACHE_TYPE_SDCARD = 1;
    public static final int CACHE_TYPE_CACHEFILE = 2;
    public static final String CACHE_FOLDER_CACHES = "caches"+File.separator;
    /**
     * Relative suffix appended to either storage root, so both cache types end in the same chrpics
     * subtree.
     */
    public static final String CACHE_FOLDER_PICS = File.separator+"Android/data/com.midavik.android.m/chrpics/";
    /**
     * Built once when the class loads, from the external storage root at that moment.
     */
    public static final String CACHE_FOLDER_SHARE_PICS = Environment.getExternalStorageDirectory().toString()+"/Android/data/com.midavik.android.m/share/";

    /**
     * 写入文件缓存
     * 
     * @param context
     * @param obj
     * @param fileName
     */
    public static void save(Context context, Object obj, String fileName) {
        // The folder lookup also creates it, so the write below has an existing parent directory.
        String filePath = FileCache.getCacheFolder(context, CACHE_FOLDER_CACHES, CACHE_TYPE_CACHEFILE);
        save(obj, filePath + CodeUtil.md5(fileName));
    }

    /**
     * 读取文件缓存
     * 
     * @param context
     * @param fileName
     * @return
     */
    public static Object load(Context context, String fileName) {
        return load(FileCache.getCacheFolder(context, CACHE_FOLDER_CACHES, CACHE_TYPE_CACHEFILE) + CodeUtil.md5(fileName));
    }

    /**
     * 获取缓存目录，不存在时创建
     * 
     * @param context
     * @param subFolder
     * @param cacheType
     * @return
     */
    public static String getCacheFolder(Context context, String subFolder, int cacheType) {
        String cacheFolderPath = null;
        // When external storage is not mounted, the SD-card type falls back to the same internal
        // path as the other type.
        if (cacheType == CACHE_TYPE_SDCARD) {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) { // 如果SD卡存在
                cacheFolderPath = Environment.getExternalStorageDirectory().getPath() + CACHE_FOLDER_PICS;
            } else {
                cacheFolderPath = context.getCacheDir().getAbsolutePath() + CACHE_FOLDER_PICS;
            }
        } else {
            cacheFolderPath = context.getCacheDir().getAbsolutePath() + CACHE_FOLDER_PICS;
        }

        // The result always ends with a separator, so callers append a bare file name directly.
        if (!TextUtils.isEmpty(subFolder)) {
            cacheFolderPath += subFolder + File.separator;
        }

        File folder = new File(cacheFolderPath);
        if (!folder.exists()) { // 创建文件夹
            synchronized (folder) {
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
        }
        return cacheFolderPath;
    }

    /**
     * Returns null both when the file is missing and when reading fails for any reason, such as a
     * corrupt file or an unknown class, so callers cannot tell the two apart.
     */
    public static Object load(String filePath) {
        Object obj = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                return null;
            }

            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the ObjectInputStream also closes the wrapped FileInputStream, so fis is
            // closed directly only when the object stream was never created.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Overwrites any existing file; every exception, including a non-Serializable object, is only
     * printed, so callers get no failure signal.
     */
    public static void save(Object obj, String outFile) {
        ObjectOutputStream oos = null;
        File file = new File(outFile);
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(obj);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getSharePath(){
        return CACHE_FOLDER_SHARE_PICS;
    }

    /**
     * The same fixed file name that saveImage writes into the share folder.
     */
    public static String getShareImage(){
        return getSharePath() + "midavik.png";
    }

    // 保存分享用的logo图片
    public static void saveImage(Context context) {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.activity_share_image);
        File file = new File(getSharePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(getSharePath(), "midavik.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
