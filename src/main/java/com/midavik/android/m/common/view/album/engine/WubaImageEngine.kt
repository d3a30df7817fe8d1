/*
 * Contract for loading a URI into an ImageView, with overloads that add a square or
 * width-by-height decode size, a placeholder and a failure drawable; view and URI are nullable.
 */
package com.midavik.android.m.common.view.album.engine

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

interface WubaImageEngine {
    fun loadImage(imageView: ImageView?, uri: Uri?)

    fun loadImage(imageView: ImageView?, uri: Uri?, resize: Int)

    fun loadImage(imageView: ImageView?, uri: Uri?, resizeX: Int, resizeY: Int)

    fun loadImage(imageView: ImageView?, uri: Uri?, resizeX: Int, resizeY: Int, placeholder: Drawable?)

    fun loadImage(imageView: ImageView?, uri: Uri?, resizeX: Int, resizeY: Int, placeholder: Drawable?, failure: Drawable?)
}
