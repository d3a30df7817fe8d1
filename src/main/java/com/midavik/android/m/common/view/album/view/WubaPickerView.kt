/*
 * Base fragment for media-picker pages. It inflates the subclass layout, wires an optional back
 * button to the host container, then lets the subclass build its content. Fragment show/hide is
 * mapped onto onPageShow and onPageHidden. The container comes from the host context in onAttach
 * and is used for closing and for the selected count.
 */
package com.midavik.android.m.common.view.album.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec
import com.midavik.android.m.common.view.album.core.IWubaPickerContainer
import com.midavik.android.m.common.view.album.util.color
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

abstract class WubaPickerView : Fragment() {

    /**
     * Stays null when the host does not implement IWubaPickerContainer; every use goes through
     * safe calls.
     */
    protected var mMediaPickerContainer: IWubaPickerContainer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is IWubaPickerContainer) return
        mMediaPickerContainer = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is wired before the subclass content, so initContentView can replace
        // that listener if needed.
        initViews(view)
        initContentView(view)
    }

    /**
     * Fires only on hide/show fragment transactions, not on first display, so a subclass must
     * handle the initial state itself.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPageHidden()
        } else {
            onPageShow()
        }
    }

    private fun initViews(view: View) {
        // 返回
        view.findViewById<ImageView>(R.id.back_iv)?.setOnClickListener {
            mMediaPickerContainer?.onCloseMediaPicker()
        }
    }

    abstract fun layoutId(): Int

    abstract fun initContentView(view: View)

    abstract fun onSelectedMediaChanged(state: Int, media: AlbumMediaModel)

    abstract fun onPageShow()

    abstract fun onPageHidden()

    abstract fun title(): String


    /**
     * Returns null when the fragment is not attached to a context.
     */
    protected fun getTintColor(): Int? {
        return context?.color(R.color.white)
    }

    /**
     * Builds the count suffix, for example 3 selected with a maximum of 9 gives "(3/9)". Zero
     * selected, or a missing container, gives an empty string.
     */
    protected fun createSelectedCountSpannable(): CharSequence {
        val selectCount = mMediaPickerContainer?.getSelectedMediaCount() ?: 0
        val ssb = SpannableStringBuilder()
        if (selectCount == 0) return ssb
        ssb.append("(" + selectCount.toString())
        ssb.length
        ssb.append("/")
        ssb.append(WubaMediaPickerSpec.imageMaxSelectedCount.toString() + ")")
        return ssb
    }
}
