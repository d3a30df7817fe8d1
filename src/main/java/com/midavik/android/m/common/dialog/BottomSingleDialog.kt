/*
 * Bottom-anchored dialog with a title, a message, one confirm button and an optional close icon,
 * sliding in and out. The constructor inflates the layout, fills the views from Info and wires the
 * listeners. showDialog shows the window and slides rootView up, while closeDialog slides it down
 * and dismisses once the animation ends. The closing flag, reset by showDialog, lets the confirm
 * click run CallBack.ok only once per showing. Neither outside touches nor the back key dismiss
 * it.
 */
package com.midavik.android.m.common.dialog

import android.app.Activity
import android.content.DialogInterface
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.midavik.android.m.R
import com.dortefen.client_framework.base.RxDialog
import com.dortefen.hrg.utils.ui.ScreenUtils

/**
 * 底部单选按钮dialog
 */
class BottomSingleDialog(
    activity: Activity,
    info: Info,
    val callBack: CallBack?
) :
    RxDialog(activity, R.style.CommonDialog) {

    data class Info(
        val title: String?, //标题
        val contentStr: String?, //文字
        val okStr: String?, //按钮
        val showClose: Boolean //右上角是否展示x
    )

    interface CallBack {
        fun ok()
        fun close()
    }

    /**
     * maxWidth is computed once, when the class is first loaded. For example, on a 1080px screen
     * at density 3, 70dp is 210px, so maxWidth is 870px.
     */
    companion object {

        //单行显示的文字最大的宽度
        var maxWidth: Int = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(70f)
    }

    private val rootView: FrameLayout
    private val titleView: TextView
    private val contentView: TextView
    private val okButton: TextView
    private val closeButton: ImageView
    /**
     * This flag is set by the confirm click and cleared in showDialog. The close icon does not
     * check it.
     */
    private var closing = false

    init {
        setContentView(R.layout.dialog_common_single_layout)
        rootView = findViewById(R.id.root_view)
        titleView = findViewById(R.id.title_tv)
        contentView = findViewById(R.id.content_tv)
        okButton = findViewById(R.id.ok_tv)
        closeButton = findViewById(R.id.close_iv)
        // The window is made full size before the text is filled in.
        setProperty()

        titleView.text = info.title

        // If contentStr is null or empty, the layout's default text is kept. Otherwise the text is
        // measured at the current size, and a text measuring 900px against a maxWidth of 870px
        // switches to 15dp.
        if (info.contentStr != null && info.contentStr.length > 0) {
            //当只有一行展示，字太长了，设置字体15
            val measureText: Float = contentView.paint.measureText(info.contentStr)
            if (measureText > maxWidth) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            }
            contentView.text = info.contentStr
        }

        okButton.text = info.okStr
        okButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This ignores repeated taps while the slide-out animation is still running.
                if (closing) {
                    return
                }
                closing = true
                if (callBack != null) {
                    callBack.ok()
                }
                closeDialog()
            }
        })

        if (info.showClose) {
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }

        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The close icon calls close and starts the slide-out on every tap, with no
                // closing check.
                callBack?.close()
                closeDialog()
            }
        })

        setCanceledOnTouchOutside(false)
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(
                dialog: DialogInterface,
                keyCode: Int,
                event: KeyEvent
            ): Boolean {
                // Returning true consumes the back key, so back never dismisses the dialog. Other
                // keys are passed to onKeyDown.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return super@BottomSingleDialog.onKeyDown(keyCode, event)
            }
        })
    }


    /**
     * The width and height are set to MATCH_PARENT, so rootView animates within the full window.
     * Nothing changes if the window or its attributes are missing.
     */
    private fun setProperty() {
        val window: Window? = window
        if ((window != null) && (window.attributes != null) && (window.windowManager != null)) {
            val params: WindowManager.LayoutParams = window.attributes
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    /**
     * This starts rootView one full height below its place and slides it up over 350ms.
     */
    fun showDialog() {
        show()
        closing = false
        rootView.visibility = View.VISIBLE
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translateAnimation.duration = 350
        rootView.startAnimation(translateAnimation)
    }

    /**
     * This slides rootView down by its own height. It hides and dismisses the dialog only in
     * onAnimationEnd, and it does not set closing itself.
     */
    fun closeDialog() {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )
        translateAnimation.duration = 350
        translateAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                rootView.visibility = View.GONE
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        rootView.startAnimation(translateAnimation)
    }
}
