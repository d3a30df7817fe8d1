/*
 * Uploads images in three stages. First, each path is compressed with Luban: GIFs, empty paths and
 * files under the size threshold are skipped. Second, a storage token is requested through
 * GetTokenTask. Third, the file is sent through WubaUploader. Compression failure falls back to
 * the original file, and token failure falls back to uploading without a token. All results go to
 * the single uploadListener field, which WubaUploader reads only when the final upload starts.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image.uploader

import android.content.Context
import android.os.Environment
import android.text.TextUtils

import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_framework.env.Env
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadFileBean
import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.model.WosAuthRes
import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.model.WubaUploaderModel
import com.dortefen.client_framework.rx.task.BaseEncryptTask
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.wand.spi.android.ServiceProvider

import java.io.File
import java.util.Locale
import java.util.UUID

import rx.Observable
import rx.Subscriber
import rx.functions.Func1

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * mContext is used only to initialise WubaUploader before each upload.
 */
class UploadManager constructor(val mContext: Context) {

    /**
     * One listener is shared by every upload still in flight. Each call to a listener-taking
     * overload replaces it, so results of earlier uploads also reach the latest listener.
     */
    var uploadListener: OnUploadListener? = null

    companion object {

        const val WOS_APP_ID = "YOUR_WOS_APP_ID"

        const val WOS_BUCKET = "resumepic"

        const val WOS_API_HOST = "https://storage.example"

        /**
         * The threshold is in kB, so 1024 means files under about 1 MB are left uncompressed.
         */
        const val MAX_UPLOAD_SIZE = 1024

    }

    /**
     * Entries whose localPath is null or empty are skipped. Each remaining path starts its own
     * compress, token and upload chain.
     */
    fun upload(selectedMediaList: List<UploadFileBean>, uploadListener: OnUploadListener) {
        this.uploadListener = uploadListener
        for (model in selectedMediaList) {
            model.localPath?.takeIf { it.isNotEmpty() }?.let { upload(it) }
        }
    }

    /**
     * A null or empty path starts nothing but still replaces the listener.
     */
    fun upload(pathName: String?, uploadListener: OnUploadListener) {
        if (pathName != null && pathName.isNotEmpty()) {
            upload(pathName)
        }
        this.uploadListener = uploadListener
    }

    /**
     * Both compression outcomes lead to an upload: on success with the compressed file, on error
     * with the original file captured from pathName.
     */
    fun upload(pathName: String) {
        val file = File(pathName)
        Luban.with(ServiceProvider.getApplication())
            .load(file) //传入要压缩的图片
            .ignoreBy(MAX_UPLOAD_SIZE) //小于MAX_UPLOAD_SIZE kb的文件不会进行压缩
            .setTargetDir(
                ServiceProvider.getApplication()
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    .toString()
            ) //压缩文件保存地址
            .filter { path ->
                if (TextUtils.isEmpty(path)) false else !path.lowercase(Locale.getDefault())
                    .endsWith(".gif") //不压缩gif文件
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    Logger.i("upload_log", "开始压缩")
                }

                override fun onSuccess(file: File) {
                    Logger.i(
                        "upload_log", "on success: fileName--" + file.name +
                                " size--" + file.length() / (1024f * 1024f) + "mb"
                    )
                    exeUploadTask(file)
                }

                override fun onError(e: Throwable) {
                    Logger.i("upload_log", "压缩出现问题：" + e.message)
                    exeUploadTask(file)
                }
            }).launch()
    }

    private fun exeUploadTask(file: File) {
        // Current millis followed by a random UUID, for example "1700000000000_<uuid>.jpg".
        // The ".jpg" suffix is added whatever the source type.
        val fileName: String = System.currentTimeMillis().toString() + "_" + UUID.randomUUID().toString() + ".jpg"
        // The token result feeds the upload through flatMap. If the token request errors, onError
        // uploads anyway with a null result.
        GetTokenTask(fileName).exeForObservable()
            .flatMap(object : Func1<WosAuthRes?, Observable<out String>> {
                override fun call(res: WosAuthRes?): Observable<out String>? {
                    return createWosUploadObservable(res, file, fileName)
                }
            })
            .subscribe(object : SimpleSubscriber<String?>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.d("upload_log", "GetTokenTask onError: " + e.message)
                    createWosUpload(null, file, fileName);
                }

                override fun onNext(s: String?) {
                    super.onNext(s)
                    Logger.d("upload_log", "GetTokenTask onNext: $s")
                }
            })
    }


    /**
     * The returned observable emits nothing. Subscribing only runs the upload, whose outcome goes
     * to uploadListener rather than to the subscriber, so the onNext log above does not fire from
     * it.
     */
    private fun createWosUploadObservable(
        res: WosAuthRes?,
        file: File,
        fileName: String
    ): Observable<String> {
        return Observable.create(object : Observable.OnSubscribe<String> {
            override fun call(subscriber: Subscriber<in String>) {
                exeWosUpload(res, file, fileName)
            }
        })
    }


    /**
     * Runs the same upload without an observable; this is the path taken when no token could be
     * fetched.
     */
    private fun createWosUpload(res: WosAuthRes?, file: File, fileName: String) {
        exeWosUpload(res, file, fileName)
    }


    /**
     * Re-initialises WubaUploader on every upload, with online server set to true and logging
     * following Env.isDebug().
     */
    private fun exeWosUpload(res: WosAuthRes?, file: File, fileName: String) {
        WubaUploader.init(
            mContext,
            true,
            Env.isDebug()
        )

        // 没有拿到token时使用"1"
        val model =
            WubaUploaderModel(
                WOS_APP_ID, WOS_BUCKET, WOS_API_HOST,
                file.path, res?.token ?: "1", fileName
            )

        WubaUploader.upload(model, uploadListener)
    }

    /**
     * Posts fileName to PATH on the given host; the parsed WosAuthRes supplies the upload token.
     */
    class GetTokenTask(private val fileName: String) : BaseEncryptTask<WosAuthRes>(
        PATH, "https://jobs.example"
    ) {

        override fun processParams() {
            addParams("fileName", fileName)
        }

        companion object {
            private const val PATH = "/resumepost/wostoken"
        }
    }
}
