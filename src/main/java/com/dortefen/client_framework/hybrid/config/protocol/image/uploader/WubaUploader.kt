/*
 * Wraps the WUploadManager singleton: init configures it once with an application context, and
 * upload forwards its success and failure callbacks to an OnUploadListener.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image.uploader

import android.content.Context
import android.util.Log

import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.model.WubaUploaderModel
import com.dortefen.wos.WError
import com.dortefen.wos.WUploadManager

object WubaUploader {

    @JvmStatic
    fun init(context: Context?, isOnlineServer: Boolean, isDebug: Boolean) {
        if (context == null) {
            return
        }
        WUploadManager.setOpenLog(isDebug)
        WUploadManager.get().init(context.applicationContext, isOnlineServer);
    }

    /**
     * A success reports wosUrl's accessUrl and the model's filePath; a failure reports the error's
     * code and message. Progress is only logged, never passed to onUploadProgress, and a null
     * listener leaves results only in the log.
     */
    fun upload(model: WubaUploaderModel, listener: OnUploadListener?) {
        WUploadManager.get().uploadAsync(model, object : WUploadManager.OnUploadListener {
            override fun onUploadSuccess(uploadTaskId: String?, wosUrl: WUploadManager.WosUrl?) {
                Log.e("upload_log", "onUploadSuccess uploadTaskId=$uploadTaskId, wosUrl=$wosUrl")
                if (listener != null) {
                    listener.onUploadSucceed(uploadTaskId, wosUrl?.accessUrl, model.filePath)
                }
            }

            override fun onUploadFailed(uploadTaskId: String?, error: WError?) {
                Log.e("upload_log", "onUploadFailed, uploadTaskId=$uploadTaskId, error=$error")
                if (listener != null) {
                    listener.onUploadFailed(uploadTaskId, error?.errorCode, error?.errorMsg)
                }
            }
        }, WUploadManager.OnUploadProgressListener { p0, p1, p2 -> Log.e("upload_log", "p0=$p0, p1=$p1, p2=$p2") })
    }
}
