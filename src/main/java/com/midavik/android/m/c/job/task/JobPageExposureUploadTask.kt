/*
 * Sends exposure content as a multipart request. The content string is gzip-compressed into a
 * "file" part named content.gzip, and the sign string goes as a plain "sign" field.
 * exeForObservable runs processParams first, makes the call on the IO scheduler, maps the response
 * with the base task's map function and delivers the result on the main thread.
 */
package com.midavik.android.m.c.job.task

import com.dortefen.client_framework.rx.task.BaseEncryptTask
import com.dortefen.hrg.utils.GZIPUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class JobPageExposureUploadTask(
    private val url: String,
    private val sign: String,
    val content: String
) : BaseEncryptTask<Any>(url) {

    override fun exeForObservable(): Observable<Any> {
        processParams()
        return encryptDomainApi.encryptForObservableWithFile(
            url,
            obtainFilePart()
        )
            .subscribeOn(Schedulers.io())
            .map(getMapFunc())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun obtainFilePart(): List<MultipartBody.Part> {
        val list: MutableList<MultipartBody.Part> = ArrayList()
        var fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), GZIPUtils.compress(content))
        list.add(MultipartBody.Part.createFormData("file", "content.gzip", fileBody))

        // A null media type leaves the part without a Content-Type. With no filename, the sign is
        // sent as an ordinary form field.
        fileBody = RequestBody.create(null, sign)
        list.add(MultipartBody.Part.createFormData("sign", null, fileBody))
        return list
    }
}
