/*
 * Pairs an upload token with a file id as one immutable value.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image.uploader.model

data class WosAuthRes(
    val token: String,
    val fileId: String
)
