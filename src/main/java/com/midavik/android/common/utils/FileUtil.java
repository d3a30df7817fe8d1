/*
 * Helper routines for app files: version metadata, the bundled database, stream copies, zip
 * extraction, JSON loading and MD5 hashing. Version data flows from the assets file
 * version.properties into a VersionBean, is Java-serialized and Base64-encoded into a preference
 * through SPUtil, and is read back by getVersionBean. copyDB replaces the app database with the
 * asset copy, reopens it, then posts an update check to the main thread. The copy helpers share
 * copy(InputStream, FileOutputStream), which closes both streams. unZipFile checks every entry's
 * path against the target folder before writing it.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import android.util.Base64;
import com.midavik.android.common.dbmodel.VersionBean;
import com.dortefen.wand.spi.android.ServiceProvider;
import android.os.Looper;
import com.midavik.android.m.newdb.BaseDBManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import com.midavik.android.common.instance.AppUpdateInstance;

public class FileUtil {

    /**
     * Shared static state that every getVersionBeanFromProperties call replaces with a fresh
     * Properties object.
     */
    static Properties prop;
    /**
     * Evaluated once at class load from the external storage root.
     */
    public static String sdNormalPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.midavik.android.m";


    /**
     * If the asset cannot be opened or parsed, the error is only logged and an empty Properties
     * object is still handed to parseProperty.
     */
    public static VersionBean getVersionBeanFromProperties(Context context) {
        prop = new Properties();
        InputStream fis = null;
        try {
            fis = context.getAssets().open("version.properties");
            prop.load(fis);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ee) {
                    LogUtil.e(ee.toString());
                }
            }
        }

        VersionBean bean = new VersionBean();
        return bean.parseProperty(prop);
    }

    public static void copyVersionNumber(Context context) {
        VersionBean bean = getVersionBeanFromProperties(context);
        // parseProperty may return null, in which case nothing is stored.
        if (bean != null) {
            saveVersionBean(bean);
        }
    }

    /**
     * Java-serializes the bean and passes the bytes through Base64.encode so they can be stored as a
     * preference string; getVersionBean reads them back through Base64.decode.
     */
    public static void saveVersionBean(VersionBean versionBean) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream outputstream;
        try {
            outputstream = new ObjectOutputStream(baos);
            outputstream.writeObject(versionBean);
            SPUtil.putTableVersion(new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * When the object stream header or the object itself cannot be read, a new VersionBean is
     * returned instead of null.
     */
    public static VersionBean getVersionBean() {
        byte[] base64 = Base64.decode(SPUtil.getTableVersion().getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(bais);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                return (VersionBean) inputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new VersionBean();
    }

    /**
     * The copy runs synchronously on the calling thread; the update check is queued on the main
     * looper only afterwards, so it starts after the database has been replaced and reopened.
     */
    public static void copyDB() {
        Handler handler = new Handler(Looper.getMainLooper());
        FileUtil.copy();
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppUpdateInstance.getInstance().checkAppUpdate();
            }
        });
    }

    /**
     * Static synchronized locks on FileUtil.class, so concurrent copyDB calls copy one after
     * another rather than writing the same file at once.
     */
    private synchronized static void copy() {

        File file = ServiceProvider.getApplication().getDatabasePath("midavik.db");
        InputStream assetsFile = null;
        FileOutputStream out = null;
        // Deleting first means the asset copy fully replaces the old database instead of being
        // written over part of it.
        if (file.exists()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            assetsFile = ServiceProvider.getApplication().getResources().getAssets().open("midavik.db");
            out = new FileOutputStream(file);//io流
            byte buffer[] = new byte[1024];
            int real = 0;
            int hasRead = 0;

            while ((real = assetsFile.read(buffer)) != -1) {
                out.write(buffer, 0, real);
                hasRead += real;
            }
            // The flag is stored as false after the whole asset has been written and as true when
            // an IOException interrupts the copy.
            SPUtil.putComIsDbCopyed(false);
        } catch (IOException e) {
            SPUtil.putComIsDbCopyed(true);
            e.printStackTrace();
        } finally {
            if (null != assetsFile) {
                try {
                    assetsFile.close();
                } catch (Exception e) {
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }

        //重新打开数据库
        BaseDBManager baseDBManager = new BaseDBManager(ServiceProvider.getApplication(), true);
        baseDBManager.reOpen();
    }

    /**
     * size is the JPEG quality, 0 to 100; a null bitmap yields null rather than an empty array.
     */
    public static byte[] bitmap2Bytes(Bitmap bm, int size) {
        byte[] bytes = null;
        if (bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, size, baos);
            bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * The output is opened before the input, so a missing src still creates or empties desc; in
     * that case the output is closed, the exception is rethrown and caught below, and the result
     * is false.
     */
    public static boolean copyFile(File src, File desc) {
        boolean bool = false;
        try {
            if (!desc.exists()) {
                desc.getParentFile().mkdirs();
            }
            FileOutputStream output = new FileOutputStream(desc);
            InputStream input;
            try {
                input = new FileInputStream(src);
            } catch (IOException e) {
                output.close();
                throw e;
            }
            bool = copy(input, output);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * 复制文件
     *
     * @param input
     * @param outputPath
     * @return
     */
    @Nullable
    public static File copyFile(InputStream input, String outputPath) {
        // Returns null only when creating or opening the output file throws; copy's own result is
        // not checked, so a failure while copying still returns the File.
        File output = new File(outputPath);
        try {
            if (!output.exists()) {
                output.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(output);
            copy(input, fos);
        } catch(IOException e) {
            output = null;
            e.printStackTrace();
        }
        return output;
    }

    public static void copyFiles() {
    }

    /**
     * 复制文件
     *
     * @param in
     * @param out
     * @return
     */
    public static boolean copy(InputStream in, FileOutputStream out) {
        // Both streams are closed in the finally block, so callers must not use them afterwards.
        // The result is true only after the whole input has been read, written and flushed.
        byte[] buff = new byte[8192];
        boolean bool = false;
        try {
            int len;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            out.flush();
            bool = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bool;
    }

    public static boolean isSDMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 删除文件
     *
     * @param f
     */
    public static void deleteFile(File f) {
        // Deletes depth-first, because File.delete does not remove a directory that still has
        // children. For a path that does not exist, isFile is false and listFiles returns null, so
        // the length check throws and the catch block only logs it.
        if (f != null) {
            try {
                if (f.isFile()) {
                    f.delete();
                } else {
                    File[] files = f.listFiles();
                    if (files.length > 0) {
                        for (File p : files) {
                            deleteFile(p);
                        }
                    }
                    f.delete();
                }
            } catch (Exception e) {
                LogUtil.i("lz", "删除文件失败：" + e.toString());
            }
        }
    }

    /**
     * Returns true only if every entry is extracted; an entry that resolves outside folderPath
     * aborts with an IOException, leaving the entries already written in place and returning
     * false.
     */
    public static boolean unZipFile(File file, String folderPath) {
        boolean bool = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            // Canonicalizing resolves ".." and symbolic links, so every entry is compared against
            // a single absolute path.
            String basePath = new File(folderPath + File.separator).getCanonicalPath();
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                byte buffer[] = new byte[4096];
                int bytes_read;
                String fileName = entry.getName();
                if (entry.isDirectory()) {
                    File tempfile = new File(folderPath + File.separator + fileName);
                    if (!isInsideFolder(tempfile, basePath)) {
                        throw new IOException("Zip entry outside target folder: " + fileName);
                    }
                    if (!tempfile.exists()) {
                        tempfile.mkdirs();
                    }
                } else {
                    File tempfile = new File(folderPath + File.separator + fileName);
                    if (!isInsideFolder(tempfile, basePath)) {
                        throw new IOException("Zip entry outside target folder: " + fileName);
                    }
                    // Parent folders are created per file because an archive need not contain
                    // separate directory entries.
                    File parent = new File(tempfile.getParent());
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(tempfile), 4096);
                    try {
                        InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                        try {
                            while ((bytes_read = in.read(buffer, 0, 4096)) != -1) {
                                out.write(buffer, 0, bytes_read);
                            }
                            out.flush();
                        } finally {
                            in.close();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            bool = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bool;
    }

    /**
     * Appending the separator before the prefix test keeps sibling folders out. For example, with
     * basePath "/data/out", "/data/out/a.txt" passes, but "/data/out2/a.txt" fails because it does
     * not start with "/data/out/".
     */
    private static boolean isInsideFolder(File file, String basePath) throws IOException {
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * Lines are joined without their line breaks, which JSON parsing tolerates. An empty file
     * gives null, and read or parse errors go to CrashReport with null returned.
     */
    public static JSONObject getJsonFromFile(File file) {
        JSONObject jsonObject = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line;
            String data = "";
            try {
                while ((line = br.readLine()) != null) {
                    data += line;
                }
            } finally {
                br.close();
            }
            if (!TextUtils.isEmpty(data)) {
                jsonObject = NBSJSONObjectInstrumentation.init(data);
            }
        } catch (IOException | JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return jsonObject;
    }

    public static String getMd5ForFile(File file) {
        String hexString = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The whole file is memory-mapped read-only and digested in one update call; a
            // zero-length file yields the MD5 of empty input.
            MappedByteBuffer e = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(e);
            byte[] digest = md5.digest();
            hexString = toHex(digest);
            if (!TextUtils.isEmpty(hexString)) {
                hexString = hexString.toLowerCase();
            }
        } catch (Exception e1) {
            CrashReport.postCatchedException(e1);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        return hexString;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. The "& 15" is needed because
     * bytes are sign-extended when shifted: byte -1 (0xFF) shifts to -1, masks to 15, and gives
     * "F".
     */
    public static String toHex(byte[] digest) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[digest.length * 2];

        for (int j = 0; j < digest.length; ++j) {
            hexChars[j * 2] = hexArray[digest[j] >> 4 & 15];
            hexChars[j * 2 + 1] = hexArray[digest[j] & 15];
        }

        return new String(hexChars);
    }

    public static boolean isFileExist(String path) {
        File file = new File(path);
        // A zero-length file is treated as absent.
        return file.exists() && file.length() > 0;
    }

    /**
     * Files are logged with a "----" prefix, and a directory's name is logged with "--" once after
     * each child, so an empty directory logs nothing.
     */
    public static void printFile(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File child : files) {
                    printFile(child);
                    LogUtil.i("--" + file.getName());
                }
            } else {
                LogUtil.i("----" + file.getName());
            }
        }
    }
}
