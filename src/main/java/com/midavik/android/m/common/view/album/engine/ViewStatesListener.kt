/*
 * Forwards a view's attach and detach events to a DraweeHolder, so its loading follows the view;
 * with a null holder both events do nothing.
 */
package com.midavik.android.m.common.view.album.engine

import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeHolder

class ViewStatesListener(private val holder: DraweeHolder<GenericDraweeHierarchy>?) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        holder?.onAttach()
    }

    override fun onViewDetachedFromWindow(v: View) {
        holder?.onDetach()
    }
}
