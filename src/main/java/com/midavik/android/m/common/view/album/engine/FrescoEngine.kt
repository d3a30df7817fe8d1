/*
 * Loads a URI into a plain ImageView through Fresco's image pipeline. Every loadImage overload
 * forwards to loadImageIntoView with an optional size and drawables. That method builds a fresh
 * hierarchy and request, then reuses or creates a DraweeHolder kept in the view's tag under
 * R.id.sys_media_picker_fresco_drawee. The holder follows the view's attach state through
 * ViewStatesListener, and its top-level drawable becomes the view's image.
 */
package com.midavik.android.m.common.view.album.engine

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.midavik.android.m.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

class FrescoEngine : WubaImageEngine {
    override fun loadImage(imageView: ImageView?, uri: Uri?) {
        loadImageIntoView(
            imageView = imageView,
            uri = uri
        )
    }

    /**
     * One value serves as both sides, so resize = 150 asks for a 150 x 150 decode target.
     */
    override fun loadImage(imageView: ImageView?, uri: Uri?, resize: Int) {
        loadImageIntoView(
            imageView = imageView,
            uri = uri,
            resizeWidth = resize,
            resizeHeight = resize
        )
    }

    override fun loadImage(imageView: ImageView?, uri: Uri?, resizeX: Int, resizeY: Int) {
        loadImageIntoView(
            imageView = imageView,
            uri = uri,
            resizeWidth = resizeX,
            resizeHeight = resizeY
        )
    }

    override fun loadImage(imageView: ImageView?, uri: Uri?, resizeX: Int, resizeY: Int, placeholder: Drawable?) {
        loadImageIntoView(imageView, uri, resizeX, resizeY, placeholderHolder = placeholder)
    }

    override fun loadImage(imageView: ImageView?, uri: Uri?, resizeX: Int, resizeY: Int, placeholder: Drawable?, failure: Drawable?) {
        loadImageIntoView(
            imageView = imageView,
            uri = uri,
            resizeWidth = resizeX,
            resizeHeight = resizeY,
            placeholderHolder = placeholder,
            errorHolder = failure
        )
    }

    /**
     * Returns early, showing nothing, when either the view or the URI is null. Each call replaces
     * the holder's hierarchy and controller, so drawables from an earlier call do not carry over.
     */
    private fun loadImageIntoView(imageView: ImageView?, uri: Uri?, resizeWidth: Int? = null, resizeHeight: Int? = null, placeholderHolder: Drawable? = null, errorHolder: Drawable? = null) {
        uri ?: return
        imageView ?: return
        val hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(imageView.context.resources)
        val hierarchy = hierarchyBuilder.build()
        setupHierarchy(hierarchy, placeholderHolder, errorHolder)
        val request = buildRequest(uri, resizeWidth, resizeHeight)
        // The safe cast yields null when this view has never been loaded here, which selects the
        // create branch below.
        var draweeHolder = imageView.getTag(R.id.sys_media_picker_fresco_drawee) as? DraweeHolder<GenericDraweeHierarchy>
        val draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setAutoPlayAnimations(false)
        if (draweeHolder == null) {
            draweeHolder = DraweeHolder.create(hierarchy, imageView.context)
        } else {
            // Handing over the holder's current controller lets the builder reuse it for the new
            // request.
            draweeControllerBuilder.oldController = draweeHolder.controller
            draweeHolder.hierarchy = hierarchy
        }
        draweeHolder?.controller = draweeControllerBuilder.build()
        // The holder only loads while attached. This listener forwards attach and detach, so the
        // request starts with the view and is released with it. It is added once, with the holder;
        // a reused holder keeps its listener.
        if (imageView.getTag(R.id.sys_media_picker_fresco_drawee) == null) {
            imageView.addOnAttachStateChangeListener(ViewStatesListener(draweeHolder))
        }
        // A view that is already attached sends no further attach event, so the holder is attached
        // here directly.
        if (ViewCompat.isAttachedToWindow(imageView)) {
            draweeHolder?.onAttach()
        }
        imageView.setTag(R.id.sys_media_picker_fresco_drawee, draweeHolder)
        // The ImageView draws the hierarchy's top drawable, which shows the placeholder, the image
        // or the failure drawable as the load moves on.
        draweeHolder?.topLevelDrawable?.let { imageView.setImageDrawable(it) }
    }

    private fun buildRequest(uri: Uri, resizeWidth: Int?, resizeHeight: Int?): ImageRequest {
        // RGB_565 stores 2 bytes per pixel and has no alpha, so a 1000 x 1000 image takes about 2
        // MB instead of 4 MB in ARGB_8888.
        val options = ImageDecodeOptions.newBuilder()
            .setBitmapConfig(Bitmap.Config.RGB_565)
        return ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setImageDecodeOptions(options.build())
            .setResizeOptions(setupResizeOption(resizeWidth, resizeHeight))
            .setAutoRotateEnabled(true)
            .build()
    }

    /**
     * Either drawable may be null, which leaves that slot at the hierarchy's default. Both are
     * center-cropped.
     */
    private fun setupHierarchy(hierarchy: GenericDraweeHierarchy, placeholderHolder: Drawable?, errorHolder: Drawable?) {
        placeholderHolder?.let { hierarchy.setPlaceholderImage(it, ScalingUtils.ScaleType.CENTER_CROP) }
        errorHolder?.let { hierarchy.setFailureImage(it, ScalingUtils.ScaleType.CENTER_CROP) }
    }

    private fun setupResizeOption(resizeWidth: Int?, resizeHeight: Int?): ResizeOptions? {
        val width = resizeWidth ?: 0
        val height = resizeHeight ?: 0
        // Both sides must be positive. (200, 300) gives ResizeOptions(200, 300), while (200, 0) or
        // nulls give null, and Fresco then decodes at full size.
        return if (width > 0 && height > 0) {
            ResizeOptions(width, height)
        } else {
            null
        }
    }
}
