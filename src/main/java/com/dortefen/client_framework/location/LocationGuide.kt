/*
 * Shows a bottom dialog asking the user to turn on location services and, on confirm, opens the
 * system location settings screen. Both helpers sit in the companion object, so they are called
 * without an instance.
 */
package com.dortefen.client_framework.location

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.dortefen.bangbang.uicomponents.utils.DialogUtils
import com.dortefen.client_framework.base.BaseBottomDialog

class LocationGuide {

    companion object {

        //显示
        fun showOpenLocationGuide(activity: Activity) {
            val dialog = BaseBottomDialog(activity, object : BaseBottomDialog.OnConfirmListener {
                override fun onClick() {
                    jumpLocationServiceSetting(activity)
                }
            }, "温馨提示", "打开\"定位服务\"来允许\"英才直聘\"来确定您的位置", "取消", "去设置")
            // Tapping outside cannot dismiss the dialog, so the user must choose one of its two
            // buttons.
            dialog.setCanceledOnTouchOutside(false)
            DialogUtils.showDialogSafety(dialog)
        }

        /**
         * 启动手机的位置设置页面
         */
        fun jumpLocationServiceSetting(activity: Activity) {
            // Any exception from starting the settings screen is swallowed, so the caller never
            // sees a failure.
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                activity.startActivity(intent)
            } catch (e: Exception) {
                // do nothing
            }
        }
    }

}
