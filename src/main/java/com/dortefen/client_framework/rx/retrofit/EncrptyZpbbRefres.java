/*
 * Serializable holder of a cmd and a domain string, with static helpers that persist one object
 * with Java serialization to a fixed file under the app cache directory and read it back.
 * writeObjectToFile replaces the file's contents each time, and readObjectFromFile returns
 * whatever was last written as an Object the caller must cast.
 */
package com.dortefen.client_framework.rx.retrofit;

import com.dortefen.client_core.utils.CloseUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class EncrptyZpbbRefres implements Serializable {
    /**
     * 类序列号
     */
    private static final long serialVersionUID = 8570995898739357205L;
    private String cmd;
    private String domain;


    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * 将对象写入文件
     */
    public static void writeObjectToFile(Object obj) {
        File file = new File(ServiceProvider.getApplication().getCacheDir(), "serial/zpbbrefres");
        if (!file.getParentFile().exists()) {//如果文件夹不存在
            file.getParentFile().mkdirs();//创建文件夹
        }
        FileOutputStream out = null;
        ObjectOutputStream objOut = null;
        try {
            if (!file.exists())
                file.createNewFile();
            out = new FileOutputStream(file);
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(obj);
            objOut.flush();

            objOut.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(out, objOut);
        }
    }
    /**
     * 读取对象
     */
    public static Object readObjectFromFile() {
        File file = new File(ServiceProvider.getApplication().getCacheDir(), "serial/zpbbrefres");
        Object temp = null;
        FileInputStream in = null;
        ObjectInputStream objIn = null;
        try {
            in = new FileInputStream(file);
            objIn = new ObjectInputStream(in);
            temp = objIn.readObject();
            objIn.close();
            objIn = null;
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(in, objIn);
        }
        return temp;
    }
}
