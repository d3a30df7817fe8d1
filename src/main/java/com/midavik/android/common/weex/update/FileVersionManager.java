/*
 * Builds and serves one map from module name to the version and source (bundled assets or
 * downloaded files) that should be loaded. mergeAssetsAndLocal combines the asset module list,
 * which is cached per app version, with the persisted download list. It keeps whichever version is
 * higher and registers each module with WeexTaskLocker. getWeexFileMap builds the map lazily and
 * reloadWeexFileMap rebuilds it after an install. needUpdate and getMaxVersionFileStream both read
 * that map, and compareTo supplies the dotted-version ordering used throughout.
 */
package com.midavik.android.common.weex.update;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.DeviceUtil;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// 统一处理把assets目录下的文件列表及网上下载到本地的文件组装成一个，
// 供给加载weex文件时使用，网上下载的文件列表会覆盖的原来assets目录中的文件
public class FileVersionManager {
    /**
     * Null until first requested; replaced wholesale on reload rather than edited.
     */
    private Map<String, WeexFile> weexFileMap;
    private static FileVersionManager fileVersionManager;

    private FileVersionManager() {
    }

    public static FileVersionManager getInstance(){
        if(fileVersionManager == null){
            fileVersionManager = new FileVersionManager();
        }
        return fileVersionManager;
    }

    public synchronized Map<String, WeexFile> getWeexFileMap(){

        if(weexFileMap == null) {
            weexFileMap = mergeAssetsAndLocal();
        }

        return weexFileMap;
    }

    public synchronized Map<String, WeexFile> reloadWeexFileMap(){
        weexFileMap = mergeAssetsAndLocal();
        return weexFileMap;
    }

    public boolean needUpdate(String modularName, String onlineVersion) {
        if (TextUtils.isEmpty(modularName) || TextUtils.isEmpty(onlineVersion)) {
            // A blank name or version never triggers a download.
            return false;
        }

        WeexFile weexFile = getWeexFileMap().get(modularName);
        // 本地没有，说明需要更新
        if (weexFile == null) {
            return true;
        }
        // 比较本地现有的版本和在线的版本，如果在线的版本大于当前版本，说明需要更新
        //返回值是true，说明onlineVersion>weexFile.version，在线版本高
        if (compareTo(weexFile.version, onlineVersion)) {
            return true;
        }
        return false;
    }

    private Map<String, WeexFile> mergeAssetsAndLocal() {
        String versionName = DeviceUtil.getVersionName();
        AssetsLocalModel assetsLocalModel = ACacheUtil.getWeexAssetsFile();
        Map<String, WeexFile> assetsWeexFileMap = new HashMap<>();
        // 如果缓存文件为null或则缓存文件为空或者，app版本有升级
        // （如果app版本升级，那么就算assets文件没更新，也会有新安装的app的文件覆盖原来打包assets文件(可能有bug风险)，因为不知道安装的文件是否有更新，所以都重新读取一次）
        boolean isSorted = false;
        // The cached asset list is reused only if it is non-empty and was built under the current
        // app version name; otherwise every weex/<module>/config asset is read again.
        if ((assetsLocalModel == null || assetsLocalModel.assetsFileList == null || assetsLocalModel.assetsFileList.size() == 0
                || !TextUtils.equals(versionName, assetsLocalModel.appVersion))) {
            assetsLocalModel = new AssetsLocalModel();
            assetsLocalModel.appVersion = versionName;
            assetsLocalModel.assetsFileList = new ArrayList<WeexFile>();
            try {
                AssetManager assetManager = ServiceProvider.getApplication().getAssets();
                // Each entry under assets/weex is taken as a module directory whose config JSON
                // must hold a version string.
                String[] files = assetManager.list("weex");
                isSorted = true;
                for (String f : files) {
                    try {
                        InputStream input = assetManager.open("weex/" + f + "/config");
                        int size = input.available();
                        byte[] buffer = new byte[size];
                        input.read(buffer);
                        String json = new String(buffer, "UTF-8");
                        try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                        WeexFile weexFile = new WeexFile();
                        // The directory name becomes the module name.
                        weexFile.modularName = f;
                        weexFile.version = jsonObject.getString("version");
                        weexFile.isAssets = true;
                        assetsLocalModel.assetsFileList.add(weexFile);
                    } catch (Exception e) {
                        // 只要assets文件夹下有文件解析失败，就不保存assets的缓存文件
                        isSorted = false;
                    }
                }
            } catch (Exception e) {
                //权限引起加载不到assets目录的以及其他错误
                isSorted = false;
            }
            //能解析到assets目录下的文件并且文件都正确，才保存缓存，否则不保存缓存
            if(isSorted) {
                ACacheUtil.saveWeexAssetsFile(assetsLocalModel);
            }
        }

        if (assetsLocalModel.assetsFileList == null) {
            assetsLocalModel.assetsFileList = new ArrayList<>();
        }

        for (WeexFile weexFile : assetsLocalModel.assetsFileList) {
            assetsWeexFileMap.put(weexFile.modularName, weexFile);
            // Registering here is what lets lockDownloading run tasks for this module; it skips
            // names that are not registered.
            WeexTaskLocker.putModularLocker(weexFile.modularName);
        }

        List<FileUpdateModel> assetsDbFileList = ACacheUtil.getFileUpdateDbList();
        if (assetsDbFileList == null) {
            assetsDbFileList = new ArrayList<>();
        }

        for (FileUpdateModel fileUpdateModel : assetsDbFileList) {
            WeexFile weexFile = assetsWeexFileMap.get(fileUpdateModel.modularName);
            // A downloaded entry wins when the module has no asset entry or the stored version is
            // lower. For example, asset 1.2 against download 1.10 picks the download. Duplicates
            // in the download list resolve to their highest version, because later entries compare
            // against the current winner.
            if (weexFile == null || compareTo(weexFile.version, fileUpdateModel.version)) {
                weexFile = new WeexFile();
                weexFile.version = fileUpdateModel.version;
                weexFile.modularName = fileUpdateModel.modularName;
                weexFile.isAssets = false;
                assetsWeexFileMap.put(weexFile.modularName, weexFile);
                WeexTaskLocker.putModularLocker(weexFile.modularName);
            }
        }

        return assetsWeexFileMap;
    }

    /**
     * Returns the text before the first slash: home/index.js gives home, while index.js and
     * /index.js both give an empty string.
     */
    public static String getModularFromUrl(String url){
        if(!TextUtils.isEmpty(url)) {
            int modularIndex = url.indexOf("/");
            if(modularIndex > 0)
                return url.substring(0,modularIndex);
        }
        return "";
    }

    /**
     * Tells getMaxVersionFileStream where to read from; UNKNOWN defers to the merged map.
     */
    public enum WHRER {
        UNKNOWN, ASSETS, LOCAL
    }

    /**
     * Reads only fileSource[0], so the array needs at least one element. Returns null when a
     * downloaded file is absent or opening fails; otherwise the caller owns the stream and must
     * close it.
     */
    public InputStream getMaxVersionFileStream(String fileName,WHRER[] fileSource) {

        boolean isLoadAssetFile = false;

        if(fileSource[0] == WHRER.UNKNOWN){
            String modularName = getModularFromUrl(fileName);
            // Names without a module prefix, and modules absent from the map, are read from
            // assets.
            if(!TextUtils.isEmpty(modularName)) {
                WeexFile weexFile = getWeexFileMap().get(modularName);
                if (weexFile != null) {
                    isLoadAssetFile = weexFile.isAssets;
                } else {
                    isLoadAssetFile = true;
                }
            }else{
                isLoadAssetFile = true;
            }

        }else if(fileSource[0] == WHRER.LOCAL){
            isLoadAssetFile = false;
        }else {
            isLoadAssetFile = true;
        }

        InputStream stream = null;
        try {
            if (!isLoadAssetFile) {
                // Collapses a doubled slash, so /home/a.js and home/a.js both map to
                // <filesDir>/weex/home/a.js.
                final String localLoadFile = ServiceProvider.getApplication().getFilesDir().toString() + ("/weex/" + fileName).replace("//", "/");
                File file = new File(localLoadFile);
                if (file != null && file.exists()) {
                    stream = new FileInputStream(file);
                }
            } else {
                stream = ServiceProvider.getApplication().getAssets().open(("weex/" + fileName).replace("//", "/"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  stream;
    }

    /**
     * Returns true only when curVersion is strictly lower than oldVersion. Characters other than
     * digits and dots are stripped, then the leading numeric segments are compared and, if they
     * are equal, the rest is compared recursively. Example: 1.2.3 against 1.10 gives 1 and 1, then
     * recurses on 2.3 against 10, and 2 < 10 gives true. For 1.0 against 1, the 0 is compared with
     * an empty segment read as 0, then two empty strings remain, giving false.
     */
    public static boolean compareTo(String curVersion, String oldVersion) {
        // old 如果为null设置为""
        oldVersion = (oldVersion == null) ? "" : oldVersion;
        // cur 如果为null设置为""
        curVersion = (curVersion == null) ? "" : curVersion;

        //去掉所有的非数字、点
        curVersion = curVersion.replaceAll("[^0-9.]", "");
        oldVersion = oldVersion.replaceAll("[^0-9.]", "");

        String curVer = getVer(curVersion);
        String oldVer = getVer(oldVersion);

        if (curVer.isEmpty() && oldVer.isEmpty()) {
            return false;
        } else {
            int curVerint = curVer.isEmpty() ? 0 : Integer.valueOf(curVer);
            int oldVerint = oldVer.isEmpty() ? 0 : Integer.valueOf(oldVer);
            //如果当前版本号和线上版本号在大版本上相同
            if (curVerint == oldVerint) {
                return compareTo(getNextVer(curVersion), getNextVer(oldVersion));
            } else if (curVerint < oldVerint) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text before the first dot, or the whole string when there is no dot: 10.2 gives 10.
     */
    private static String getVer(String version){
        int index = version.indexOf(".");
        String ver = version;
        if (index > 0) {
            ver = version.substring(0, index);
        }
        return ver;
    }

    /**
     * Text after the first dot, or an empty string when there is none, which ends the recursion in
     * compareTo.
     */
    private static String getNextVer(String version){
        int index = version.indexOf(".");
        String ver = "";
        if (index > 0) {
            ver = version.substring(index + 1);
        }
        return ver;
    }

}
