/*
 * Stores any Serializable object in SharedPreferences by serializing it with Java serialization,
 * saving the bytes as a Base64 string, and reversing both steps on load.
 */
package com.midavik.android.common.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSPUtil extends BaseSPUtil {
    public static <T extends Serializable> void storageObject(SharedPreferences spf, String key, T obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);
            /** Write the object out to the Output Stream. **/
            out.writeObject(obj);
            // Base64 turns the binary serialized form into text that putString can store.
            putString(spf, key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            LogUtil.i("PrefCintroller", "错误的信息:" + e.toString());
        }

    }

    public static <T extends Serializable> T loadObject(SharedPreferences spf, String key) {
        if (spf != null) {
            try {
                String string = getString(spf, key);

                // A null preferences object, a missing or empty value, or any decode or
                // deserialization error all return null. T is not checked here, so the caller must
                // ask for the same type that was stored.
                if (!StrUtil.isEmpty(string)) {
                    byte[] decode = Base64.decode(string, Base64.DEFAULT);
                    ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(decode);
                    ObjectInputStream inputStream = new ObjectInputStream(arrayInputStream);
                    return (T) inputStream.readObject();
                }
            } catch (Exception e) {
                LogUtil.i("PrefController", "报错的信息:" + e.toString());
            }
        }
        return null;
    }
}
