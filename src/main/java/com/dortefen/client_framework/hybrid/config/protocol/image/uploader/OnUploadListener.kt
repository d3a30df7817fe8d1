/*
 * Callbacks through which an upload reports its progress, its success with task id, result URL and
 * local path, or its failure with a code and message.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image.uploader

interface OnUploadListener {

    fun onUploadProgress(progress: Float)

    fun onUploadSucceed(taskId: String?, url: String?, filePath: String?)

    fun onUploadFailed(taskId: String?, errorCode: Int?, message: String?)
}
