/*
 * Shows one media item as a full image page. createInstance packs the model into the fragment's
 * arguments and onCreate reads it back. onViewCreated then finds the ImageView and asks
 * FrescoEngine to load the model's uri, passing the window size as the target dimensions when that
 * size is known.
 */
package com.midavik.android.m.common.view.album.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.engine.FrescoEngine
import com.midavik.android.m.common.view.album.util.getWindowSize
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

/**
 * 用于预览图片的fragment
 */
internal class PreviewImageFragment : Fragment() {

    companion object {

        private const val KEY_MEDIA_MODEL = "key_media_model"

        /**
         * Use this factory rather than the constructor, because the model must be in the arguments
         * bundle, which the fragment framework restores when it recreates the fragment.
         */
        internal fun createInstance(mediaModel: AlbumMediaModel): PreviewImageFragment {
            val fragment = PreviewImageFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_MEDIA_MODEL, mediaModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mMediaModel: AlbumMediaModel? = null

    private var mPreviewImageView: ImageView? = null

    private val mFrescoEngine: FrescoEngine = FrescoEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave mMediaModel null, and the loaders below then receive a null uri.
        mMediaModel = arguments?.getParcelable(KEY_MEDIA_MODEL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sys_media_picker_preview_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        mPreviewImageView = view.findViewById(R.id.sys_media_picker_preview_image)
        val windowSize = if (context == null) null else context?.getWindowSize()
        // Both sides must be positive. Otherwise the two-argument loadImage runs with no size
        // hint, for example when the fragment has no context.
        if (windowSize != null && windowSize.x > 0 && windowSize.y > 0) {
            mFrescoEngine.loadImage(mPreviewImageView, mMediaModel?.uri, windowSize.x, windowSize.y)
        } else {
            mFrescoEngine.loadImage(mPreviewImageView, mMediaModel?.uri)
        }
    }
}
