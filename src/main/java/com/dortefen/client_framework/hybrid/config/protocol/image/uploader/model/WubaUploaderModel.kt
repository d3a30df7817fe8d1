/*
 * Adapts upload settings to WFilePathInfo: path, token, file id and expiry go to the superclass
 * constructor, while app id, bucket and API host come back through overridden getters.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image.uploader.model

import com.dortefen.wos.WFilePathInfo

class WubaUploaderModel(
    private val wosAppId: String,
    private val wosBucket: String,
    private val wosApiHost: String?,
    filePath: String,
    wosToken: String,
    fileId: String,
    fileExpire: Long = 0L
) : WFilePathInfo(filePath, wosToken, fileId, fileExpire) {

    override fun getAppId(): String? = wosAppId

    override fun getBucket(): String? = wosBucket

    override fun getApiHost(): String? = wosApiHost
}
