/*
 * Extension helpers for the album views: dp-to-pixel rounding, status bar height, screen size,
 * resource lookups by id or by name, color string parsing, drawable tinting and color state lists.
 * The helpers with nullable receivers return null, or pass their input through, instead of
 * failing.
 */
package com.midavik.android.m.common.view.album.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dortefen.hrg.utils.ui.StatusBarHelper

fun Context.dp2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 10dp gives 27.5 +
    // 0.5 = 28.0, so 28.
    return (dpValue * scale + 0.5f).toInt()
}

fun Context?.getStatusBarHeight(): Int {
    // The receiver must be an Activity or null, because any other Context fails the cast.
    return StatusBarHelper.getStatusBarHeight(this as Activity?)
}

/**
 * 获取屏幕大小
 */
fun Context.getWindowSize(): Point {
    // getSize reports the area available to the app, which can leave out system decorations, while
    // getRealWindowSize reports the full display.
    val point = Point()
    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
    return point
}

/**
 * 获取屏幕真实大小
 */
fun Context.getRealWindowSize(): Point {
    val point = Point()
    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
    return point
}

fun Context.dimen(@DimenRes dimenId: Int) = resources.getDimension(dimenId)

fun Context.dimenOffset(@DimenRes dimenId: Int) = resources.getDimensionPixelOffset(dimenId)

fun Context.string(@StringRes stringId: Int) = resources.getString(stringId)

fun Context.color(@ColorRes colorId: Int) = ContextCompat.getColor(this, colorId)

/**
 * 根据资源ID获取Drawable
 */
fun Context.drawable(@DrawableRes drawableId: Int) = ContextCompat.getDrawable(this, drawableId)

/**
 * 根据资源名称获取Drawable
 */
fun Context.drawable(drawableName: String?): Drawable? {
    if (drawableName.isNullOrEmpty()) {
        return null
    }
    return try {
        // getIdentifier returns 0 for an unknown name. Looking up 0 throws, and the catch turns
        // that into null.
        drawable(resources.getIdentifier(drawableName, "drawable", packageName))
    } catch (e: Exception) {
        null
    }
}

fun String?.toColorInt(): Int? {
    return if (isNullOrEmpty()) null else try {
        // A 0x prefix in any letter case becomes #, so "0xFF336699" parses as "#FF336699". Any
        // text that parseColor rejects yields null.
        Color.parseColor(replace("0x", "#", true))
    } catch (e: Exception) {
        null
    }
}

/**
 * 给Drawable着色
 */
fun Drawable?.tint(@ColorInt tintColor: Int?): Drawable? {
    if (this == null || tintColor == null) {
        return this
    }
    // mutate keeps the tint off other drawables that share the same state, and wrap lets
    // DrawableCompat apply it.
    return DrawableCompat.wrap(mutate()).apply {
        DrawableCompat.setTint(this, tintColor)
    }
}

/**
 * 创建ColorStateList
 */
fun Context?.createColorStateList(
        @ColorRes normalId: Int?,
        @ColorRes pressedId: Int?,
        @ColorRes disableId: Int?): ColorStateList? {
    if (this == null) return null
    // A missing id maps to color 0, which is fully transparent.
    return createColorStateListByColor(
            if (normalId != null) color(normalId) else 0,
            if (pressedId != null) color(pressedId) else 0,
            if (disableId != null) color(disableId) else 0)
}

/**
 * 创建ColorStateList
 */
fun Context?.createColorStateListByColor(
        @ColorInt normalColor: Int,
        @ColorInt pressedColor: Int,
        @ColorInt disableColor: Int): ColorStateList? {
    if (this == null) return null
    // Colors line up with stateList by index. The first matching spec wins, so disabled is tested
    // first, then enabled plus pressed, and the empty spec matches everything else as the normal
    // color.
    val colorList = intArrayOf(disableColor, pressedColor, normalColor)
    val stateList = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
            intArrayOf()
    )
    return ColorStateList(stateList, colorList)
}
