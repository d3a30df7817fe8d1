/*
 * File helpers for the AR feature, held as one lazily created instance that uses the application
 * context. A rendered capture is written as a PNG under the external DCIM folder, and its path is
 * kept in mCurrentPhotoPath for the later media scan. Activity ids are saved one per line to the
 * private file aractivity.json and read back to spot new activities. The targets JSON is written
 * to targets.json in the same private folder.
 */
package com.midavik.android.common.ar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.midavik.android.common.ar.ARDataManager;
import com.midavik.android.m.json.ConfigJson;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ARFileUtils {
    private static ARFileUtils ourInstance;
    public Context mcontext;
    /**
     * Path of the latest capture. When external storage is not mounted it keeps its previous
     * value, which starts empty; an empty path makes the FileOutputStream throw, so the save
     * returns false.
     */
    public String mCurrentPhotoPath="";

    public static ARFileUtils getInstance() {
        if (ourInstance == null) {
            ourInstance = new ARFileUtils();
        }
        return ourInstance;
    }

    private ARFileUtils() {
        mcontext = ServiceProvider.getApplication();
    }

    public boolean saveBitmap2SD(Bitmap bitmap) {
        // Names are per second, so two captures in the same second share one file and the later
        // one overwrites the first.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mCurrentPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" +
                    fileName + ".png";
        }

        boolean flag = false;
        OutputStream fos = null;
        if(mCurrentPhotoPath != null){
            try {
                fos = new FileOutputStream(mCurrentPhotoPath);
                if (fos != null) {
                    // PNG is lossless, so the quality argument is ignored; flag is compress's own
                    // result.
                    flag = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return flag;
    }

    /**
     * Each line is one id as written by saveActivity2SD; a missing file is logged and yields an
     * empty list.
     */
    public List<String> getAllActivityFromSD() {
        List<String> s = new ArrayList<>();
        FileInputStream fin = null;
        try {
            fin = mcontext.openFileInput("aractivity.json");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fin != null) {
            BufferedReader bufferedReader = null;
            bufferedReader = new BufferedReader(new InputStreamReader(fin));
            String line;

            try {
                while ((line = bufferedReader.readLine()) != null) {
                    s.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                try {
                    if(bufferedReader != null){
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return s;
    }

    /**
     * Replaces the file with each activity id followed by a newline: ids a and b give "a\nb\n",
     * which getAllActivityFromSD reads back as [a, b]. An empty list writes an empty file.
     */
    public void saveActivity2SD(ARDataManager arDataContains) {

        FileOutputStream fou = null;

        try {
            fou = mcontext.openFileOutput("aractivity.json", Context.MODE_PRIVATE);
            List list = arDataContains.arActivityList;
            String c = "";

            for (int i = 0; i < list.size(); i++) {
                c += ((ConfigJson.DataBean.ArListBean) list.get(i)).activityId + "\n";
            }
            // Written and read with the platform default charset, so both sides match.
            fou.write(c.getBytes());
            fou.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(fou != null){
                    fou.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Overwrites targets.json in the app's private files with the string as given; the result is
     * true on every path.
     */
    public boolean saveTargetsJson2DataDir(Context context, String s) {

        FileOutputStream fou = null;
        try {
            fou = context.openFileOutput("targets.json", Context.MODE_PRIVATE);
            fou.write(s.getBytes());
            fou.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fou != null){
                    fou.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return true;
    }
}
