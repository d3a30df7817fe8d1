/*
 * Reads a home-page popup configuration list and sends each entry, by its class and type string,
 * to one display path: a floating suspend icon, a floating publicity image, a Lottie overlay, an
 * image pop dialog, or an upgrade bottom dialog. Each path logs a show event through ActionTrace
 * and sets click listeners that log a click and then navigate or close. Each path also reports the
 * entry's popId through markPopId. The two floating images get their own FloatOperationHelper at
 * construction, and collapsePromotion forwards to both.
 */
package com.midavik.android.m.c.home.helper

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.midavik.android.m.R
import com.midavik.android.m.c.home.beans.HomePopAllConfig
import com.midavik.android.m.c.home.beans.HomePopImageTypeConfig
import com.midavik.android.m.c.home.beans.HomePopWindowTypeConfig
import com.midavik.android.m.c.home.dialog.HomeOperationPopDialog
import com.midavik.android.m.c.home.task.PostPopShowMarkTask
import com.midavik.android.m.c.home.widget.FloatOperationHelper
import com.midavik.android.m.common.dialog.BottomSingleDialog
import com.midavik.android.m.common.upgrade.UpgradeService
import com.facebook.drawee.view.SimpleDraweeView
import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_framework.base.RxActivity
import com.dortefen.client_framework.hybrid.util.WebSchemeUtil
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.upgrade.UpgradeEntity
import com.dortefen.hrg.utils.CollectionUtil
import com.dortefen.hrg.utils.json.JsonUtils
import com.dortefen.hrg.utils.ui.ScreenUtils

class HomeOperationManager(
    private val activity: Activity,
    private val operationImage: SimpleDraweeView,
    private val publicityImage: SimpleDraweeView,
    private val homeLottieView: HomeLottieView
) {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before the helpers below exist. The overlay stays hidden unless loadOperation meets a
     * "homeOperation" entry whose imageType is "lottie".
     */
    init {
        homeLottieView.hide()
    }

    /**
     * Drives the suspend icon. The second argument is 56dp converted to pixels; the publicity
     * helper below gets 33.6dp the same way.
     */
    private val operationHelper: FloatOperationHelper =
        FloatOperationHelper(operationImage, ScreenUtils.dp2px(56f).toFloat())
    private val publicityHelper: FloatOperationHelper =
        FloatOperationHelper(publicityImage, ScreenUtils.dp2px(33.6f).toFloat())

    /**
     * A null config or empty data does nothing. Entries are handled in list order. If two entries
     * share a type, both are shown on the same view and both popIds are marked. Because
     * setOnClickListener replaces the previous listener, the last entry's click target wins.
     */
    fun loadOperation(homePopAllConfig: HomePopAllConfig?) {
        if (homePopAllConfig == null || CollectionUtil.isEmpty(homePopAllConfig.data)) return
        for (iJobBaseBean in homePopAllConfig.data) {
            val type: String? = iJobBaseBean.type
            // Image entries must pass isValid here, and each show method checks it again before
            // drawing anything.
            if (iJobBaseBean is HomePopImageTypeConfig && iJobBaseBean.isValid()) {
                if (TextUtils.equals("homeSuspend", type)) {
                    showHomeSuspendView(iJobBaseBean)
                } else if (TextUtils.equals("homePublicity", type)) {
                    showHomePublicityView(iJobBaseBean)
                } else if (TextUtils.equals("homeOperation", type)) {
                    // Any imageType other than "lottie" or "image" is skipped silently, and its
                    // popId is not marked.
                    if (TextUtils.equals(iJobBaseBean.imageType, "lottie")) {
                        showLottieAnimation(iJobBaseBean)
                    } else if (TextUtils.equals(iJobBaseBean.imageType, "image")) {
                        showHomeOperationPopDialog(iJobBaseBean)
                    }
                }
            } else if (iJobBaseBean is HomePopWindowTypeConfig) {
                if (TextUtils.equals("upgrade", type)) {
                    showUpdateAppVersion(iJobBaseBean)
                }
            }
        }
    }

    /**
     * The show trace is logged before the image is requested, and the popId is marked only after
     * the click listener is attached.
     */
    private fun showHomeSuspendView(bean: HomePopImageTypeConfig) {
        if (!bean.isValid()) return
        //埋点 悬浮图标展示
        ActionTrace.Builder(
            PageInfo.get(
                activity
            )
        )
            .with("index", "hovericon_show", "viewshow")
            .appendParam("pop_id", bean.popId.toString())
            .trace()
        operationHelper.loadImage(bean.imageUrl)
        operationImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //埋点 悬浮图标点击
                ActionTrace.Builder(
                    PageInfo.get(
                        activity
                    )
                )
                    .with("index", "hovericon_click", "click")
                    .appendParam("pop_id", bean.popId.toString())
                    .trace()
                // Suspend-icon clicks route inside the app through ZRouter, while publicity clicks
                // open the system browser.
                ZRouter.navigation(activity, bean.jumpUrl)
            }
        })
        markPopId(bean.popId)
    }

    /**
     * Same flow as the suspend icon, but here the image loads before the show trace.
     */
    private fun showHomePublicityView(bean: HomePopImageTypeConfig) {
        if (!bean.isValid()) return
        publicityHelper.loadImage(bean.imageUrl)
        //埋点 营业执照展示
        ActionTrace.Builder(
            PageInfo.get(
                activity
            )
        )
            .with("index", "license_show", "viewshow")
            .appendParam("pop_id", bean.popId.toString())
            .trace()
        publicityImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //埋点 营业执照点击
                ActionTrace.Builder(
                    PageInfo.get(
                        activity
                    )
                )
                    .with("index", "license_click", "click")
                    .appendParam("pop_id", bean.popId.toString())
                    .trace()
                WebSchemeUtil.openSystemBrowserWithScheme(bean.jumpUrl)
            }
        })
        markPopId(bean.popId)
    }

    /**
     * Shows the overlay, streams the animation from imageUrl and plays it. It then wires two
     * exits: the animation itself, which navigates, and the close button, which only hides. The
     * show trace carries popType as image_type.
     */
    private fun showLottieAnimation(bean: HomePopImageTypeConfig) {
        if (!bean.isValid()) return
        // 运营位入口展示 --Lottie动画弹窗展示
        ActionTrace.Builder(PageInfo.get(activity))
            .with("index", "tanchuang_operationpop_show", "viewshow")
            .appendParam("pop_id", bean.popId.toString())
            .appendParam(
                "image_type",
                bean.popType
            )
            .trace()
        homeLottieView.show()
        homeLottieView.lottieAnimationView
            .setAnimationFromUrl(bean.imageUrl)
        // In Lottie, repeatCount counts extra runs, so 1 plays the animation twice in total.
        homeLottieView.lottieAnimationView.repeatCount =
            1
        homeLottieView.lottieAnimationView.playAnimation()
        homeLottieView.lottieAnimationView
            .setOnClickListener(object : View.OnClickListener {
                // Navigation starts first and the overlay is hidden afterwards; the click trace is
                // logged last.
                override fun onClick(v: View?) {
                    ZRouter.navigation(activity, bean.jumpUrl)
                    homeLottieView.lottieAnimationView
                        .visibility = View.GONE
                    homeLottieView.hide()
                    // 运营位入口展示 --Lottie动画弹窗点击
                    ActionTrace.Builder(
                        PageInfo.get(
                            activity
                        )
                    )
                        .with("index", "tanchuang_operationpop_click", "click")
                        .appendParam("pop_id", bean.popId.toString())
                        .appendParam(
                            "image_type",
                            bean.popType
                        )
                        .trace()
                }
            })
        // Closing logs the close event and hides the overlay without navigating.
        homeLottieView.closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 运营位入口展示 --Lottie动画弹窗关闭
                ActionTrace.Builder(
                    PageInfo.get(
                        activity
                    )
                )
                    .with("index", "tanchuang_operationpop_close", "click")
                    .appendParam("pop_id", bean.popId.toString())
                    .appendParam(
                        "image_type",
                        bean.popType
                    )
                    .trace()
                homeLottieView.hide()
            }
        })
        markPopId(bean.popId)
    }

    /**
     * The image dialog receives the whole bean and handles its own clicks. No reference to it is
     * kept here, so this class cannot close it later.
     */
    private fun showHomeOperationPopDialog(bean: HomePopImageTypeConfig) {
        if (!bean.isValid()) return
        // 运营位入口展示 --图片弹窗展示
        ActionTrace.Builder(PageInfo.get(activity))
            .with("index", "tanchuang_operationpop_show", "viewshow")
            .appendParam("pop_id", bean.popId.toString())
            .appendParam(
                "image_type",
                bean.popType
            )
            .trace()
        val dialog: HomeOperationPopDialog = HomeOperationPopDialog(activity, bean)
        dialog.showDialog()
        markPopId(bean.popId)
    }

    /**
     * Holds the most recent upgrade dialog; it is assigned only in showUpdateAppVersion.
     */
    private var bottomSingleDialog: BottomSingleDialog? = null

    private fun showUpdateAppVersion(bean: HomePopWindowTypeConfig) {
        // With no buttons, nothing is shown, traced or marked. Otherwise only the first button is
        // used, even if the list holds more.
        if (!CollectionUtil.isEmpty(bean.buttons)) {
            val button: HomePopWindowTypeConfig.Button = bean.buttons[0]
            // Declared before assignment so the callback object can refer to the dialog. The
            // callbacks fire only after the dialog is built, so the non-null assertions hold at
            // that point.
            var dialog: BottomSingleDialog? = null
            dialog = BottomSingleDialog(
                activity,
                BottomSingleDialog.Info(bean.titleText, bean.contentText, button.text, bean.showClose),
                object : BottomSingleDialog.CallBack {
                    override fun close() {
                        dialog!!.closeDialog()
                        // 升级弹窗 --关闭
                        ActionTrace.Builder(
                            PageInfo.get(
                                activity
                            )
                        )
                            .with("index", "tanchuang_updatepop_close", "click")
                            .appendParam("pop_id", bean.popId.toString())
                            .appendParam("show_close", bean.showClose.toString())
                            .trace()
                    }

                    override fun ok() {
                        // jumpUrl is used twice: it is routed as a link and also parsed as an
                        // UpgradeEntity. If parsing yields a valid entity, the upgrade starts
                        // through the UpgradeService that ARouter supplies; if no service is
                        // supplied, that step is skipped.
                        ZRouter.navigation(activity, button.jumpUrl)
                        // the jump url may also carry an upgrade description as JSON
                        val info: UpgradeEntity? =
                            JsonUtils.fromJson(button.jumpUrl, UpgradeEntity::class.java)
                        if (info != null && info.isValid) {
                            val upgradeService: UpgradeService? =
                                ARouter.getInstance().navigation(UpgradeService::class.java)
                            upgradeService?.startUpgrade(activity, info)
                        }
                        // The dialog is closed after navigation and after any upgrade start, and
                        // before the click trace.
                        dialog!!.closeDialog()

                        // 升级弹窗 --点击升级按钮
                        ActionTrace.Builder(
                            PageInfo.get(
                                activity
                            )
                        )
                            .with("index", "tanchuang_updatepop_click", "click")
                            .appendParam("pop_id", bean.popId.toString())
                            .appendParam("show_close", bean.showClose.toString())
                            .trace()
                    }
                })
            // Stored in the field before showing, so the field always points at the last upgrade
            // dialog shown.
            bottomSingleDialog = dialog
            bottomSingleDialog!!.showDialog()
            // Unlike the image paths, the popId is marked before the show trace.
            markPopId(bean.popId)
            // 升级弹窗 --展示
            ActionTrace.Builder(PageInfo.get(activity))
                .with("index", "tanchuang_updatepop_show", "viewshow")
                .appendParam("pop_id", bean.popId.toString())
                .appendParam("show_close", bean.showClose.toString())
                .trace()
        }
    }

    /**
     * Reports shown popIds only when the host is an RxActivity. The request's subscription is
     * added to that activity, so it shares the activity's subscription handling. For any other
     * Activity, nothing is reported.
     */
    private fun markPopId(vararg ids: Int) {
        if (activity is RxActivity) {
            (activity as RxActivity).addSubscription(
                PostPopShowMarkTask(*ids).exeForObservable()
                    .subscribe(SimpleSubscriber<Any?>())
            )
        }
    }

    /**
     * Passes the collapse to both floating images; the Lottie overlay and any open dialogs are
     * left as they are.
     */
    fun collapsePromotion() {
        operationHelper.collapsePromotion()
        publicityHelper.collapsePromotion()
    }

    /**
     * Wraps the overlay layout, which must contain animation_view and close_view. The views are
     * looked up once and cast directly, so a missing id or a different view type fails at
     * construction.
     */
    class HomeLottieView(private val lottieLayout: FrameLayout) {
        val lottieAnimationView: LottieAnimationView =
            lottieLayout.findViewById<View>(R.id.animation_view) as LottieAnimationView
        val closeView: ImageView =
            lottieLayout.findViewById<View>(R.id.close_view) as ImageView

        init {
            // Casting to FrameLayout.LayoutParams assumes close_view sits directly in a
            // FrameLayout. Its top margin matches HomeOperationPopDialog.height, so the close
            // button sits at the same offset as in the image dialog.
            val layoutParams : FrameLayout.LayoutParams = closeView.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = HomeOperationPopDialog.height.toInt()
        }


        /**
         * The container and both children are toggled together, so a child that was set to GONE on
         * its own, as the animation click does, becomes visible again on the next show.
         */
        fun show() {
            lottieLayout.visibility = View.VISIBLE
            lottieAnimationView.visibility = View.VISIBLE
            closeView.visibility = View.VISIBLE
        }

        fun hide() {
            lottieLayout.visibility = View.GONE
            lottieAnimationView.visibility = View.GONE
            closeView.visibility = View.GONE
        }
    }
}
