/*
 * Downloads module zip packages and installs them into the app's weex files directory.
 * checkNeedDownload asks FileVersionManager which entries are missing or newer. downloadFile
 * fetches each one on the single IO pool thread and checks its md5. fileUpdateAndLock then unzips
 * under the module's monitor, appends the entry to the shared cached update list, persists it and
 * rebuilds the merged version map.
 */
package com.midavik.android.common.weex.update;

import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.ResponseFileHelper;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.FileUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FileUpdateTool {

    private static FileUpdateTool fileUpdateTool;
    private List<FileUpdateModel> fileLocalList;

    public static FileUpdateTool getInstance() {

        if (fileUpdateTool == null) {
            fileUpdateTool = new FileUpdateTool();
        }

        return fileUpdateTool;
    }

    private FileUpdateTool() {

    }

    /**
     * Keeps a second worker from starting while one runs; it is volatile so that later callers see
     * the worker's reset.
     */
    volatile boolean downloading;
    public synchronized void getUpdateFileMessage(){
        if(downloading){
            return;
        }
        // Set before the worker starts, so later calls fail the check until it finishes.
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<FileUpdateModel> fileUpdateModelList = null;
                    checkNeedDownload(fileUpdateModelList);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached after the catch as well, so an exception in the worker still lets later
                // calls start a new worker.
                downloading = false;
            }
        }).start();
    }

    public void checkNeedDownload(List<FileUpdateModel> fileUpdateModelList){
        if(fileUpdateModelList != null){
            for (FileUpdateModel fileUpdateModel : fileUpdateModelList) {
                // needUpdate is true when the module is absent locally or its local version is
                // lower than this one.
                if(FileVersionManager.getInstance().needUpdate(fileUpdateModel.modularName,fileUpdateModel.version))
                    downloadFile(fileUpdateModel);
            }
        }
    }

    public synchronized void addMaxFileVersoin(List<FileUpdateModel> fileUpdateModelList,FileUpdateModel fileUpdateModel){
        fileUpdateModelList.add(fileUpdateModel);
    }

    /**
     * Loads the list from the cache once, or an empty list if nothing was stored, and then returns
     * the same instance each time, so additions made through addMaxFileVersoin are saved by
     * saveMaxFileVersion.
     */
    public synchronized List<FileUpdateModel> getMaxFileVersion(){
        if(fileLocalList == null) {
            fileLocalList = ACacheUtil.getFileUpdateDbList();
        }
        if(fileLocalList == null)
            fileLocalList = new ArrayList<>();

        return fileLocalList;
    }

    public synchronized void saveMaxFileVersion(List<FileUpdateModel> fileUpdateModelList){
       ACacheUtil.saveFileUpdateDbList(fileUpdateModelList);
    }

    public void fileUpdateAndLock(final File file,final FileUpdateModel fileUpdateModel){
        WeexTaskLocker.lockDownloading(fileUpdateModel.modularName, new Runnable() {
            @Override
            public void run() {
                // Runs under the module's monitor after waiting at most five seconds for a load
                // marked by lockModular; the entry is recorded and the map reloaded only when
                // unzip succeeds.
                if(FileUtil.unZipFile(file,getZipFilePath())) {
                    addMaxFileVersoin(getMaxFileVersion(), fileUpdateModel);
                    saveMaxFileVersion(getMaxFileVersion());
                    FileVersionManager.getInstance().reloadWeexFileMap();
                }
            }
        });

        // Deletes the zip once the locked step returns, whether or not it was unzipped.
        FileUtil.deleteFile(file);
    }

    private void downloadFile(final FileUpdateModel fileUpdateModel) {
        IOPoolManger.getIOPoolExecutor().execute(new IOPoolManger.SingleTaskRunnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseBody> response = ApiUtils.getQyDomainService().downloadHybirdFile(fileUpdateModel.url).execute();
                    if(!TextUtils.isEmpty(fileUpdateModel.url)) {
                        int lastSplit = fileUpdateModel.url.lastIndexOf("/");
                        // Keeps the slash: for url a/b/pkg.zip the name is /pkg.zip.
                        final String realFileName = fileUpdateModel.url.substring(lastSplit, fileUpdateModel.url.length());
                        File file = ResponseFileHelper.saveFile(response, getZipFilePath(), realFileName);
                        // A missing file or an md5 mismatch leaves the package uninstalled.
                        if(file != null && file.exists() && fileUpdateModel.md5.equals(FileUtil.getMd5ForFile(file)))
                            fileUpdateAndLock(file,fileUpdateModel);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public String getZipFilePath() {
        // This is the same directory that FileVersionManager reads non-asset module files from.
        return ServiceProvider.getApplication().getFilesDir().toString() + "/weex";
    }

}
