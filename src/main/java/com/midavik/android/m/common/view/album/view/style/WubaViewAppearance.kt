package com.midavik.android.m.common.view.album.view.style

/**
 * 可视化样式
 */
open class WubaViewAppearance {
    /**
     * 高度
     */
    var height: Int? = null
}
