/*
 * Builds and shows the evaluation guide overlay once layout is known: on the first pre-draw it
 * inflates a BlurGuideView, cuts a full-width hole over targetGuaidView, places the hint text
 * above and the button below that hole, and shows it in a focusable full-screen popup over
 * mainView. The listener then removes itself and wires dismissal, so one registration yields one
 * popup.
 */
package com.midavik.android.m.me;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.midavik.android.common.widget.blur.BlurGuideView;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;

final class GuidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final View mainView, targetGuaidView;

    GuidePreDrawListener(View mainView, View targetGuaidView) {
        this.mainView = mainView;
        this.targetGuaidView = targetGuaidView;
    }

    @Override
    public boolean onPreDraw() {
        // 将布局文件转换为View类型
        BlurGuideView blurGuideView = (BlurGuideView)
                LayoutInflater.from(mainView.getContext()).inflate(R.layout.layout_me_guide, null);
        // 获取提示文字区域和按钮区域
        View guideTextHint = blurGuideView.findViewById(R.id.guideTextHint);
        View guideButtonHint = blurGuideView.findViewById(R.id.guideButtonHint);
        FrameLayout.LayoutParams guideTextLParams = (FrameLayout.LayoutParams) guideTextHint.getLayoutParams();
        FrameLayout.LayoutParams guideButtonLParams = (FrameLayout.LayoutParams) guideButtonHint.getLayoutParams();
        // 蒙层的“挖洞”区域
        Rect guideViewRect = new Rect();
        //获取相对于主视图的顶部距离
        int top = 0;
        // Adds the top of targetGuaidView and of each ancestor below mainView to get its offset
        // inside mainView; for example a view at top 40 inside a parent at top 300 gives 340.
        View temp = targetGuaidView;
        while (temp != null && temp != mainView) {
            top += temp.getTop();
            temp = (View)temp.getParent();
        }
        guideViewRect.top = top;
        guideViewRect.bottom = guideViewRect.top + targetGuaidView.getHeight();
        guideViewRect.left = 0;
        guideViewRect.right = mainView.getWidth();
        blurGuideView.setGuideRectView(guideViewRect);
        // 设置提示文字块的topMargin,底边到蒙层的“挖洞” 区域 的顶边的垂直距离即可
        guideTextHint.measure(0, 0);
        // Puts the text's bottom edge on the hole's top edge: with top 340 and measured height 120
        // the margin is 220; measure(0, 0) passes unspecified specs so the height is known before
        // layout.
        guideTextLParams.topMargin = guideViewRect.top - guideTextHint.getMeasuredHeight();
        guideButtonLParams.topMargin = guideViewRect.bottom;
        // 设置蒙层可以全屏显示
        PopupWindow popupWindow = new PopupWindow(blurGuideView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);// 重点在这里，false表示事件不拦截不分发，那么整个再触摸下面的布局就不会有任何响应，包括点击效果也不会有
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 覆盖在主视图上方显示
        View anchor = mainView;
        // A drop-down sits below the anchor's bottom, so shifting up by mainView's height lines
        // the popup's top up with mainView's top.
        int yOffset = -mainView.getHeight();
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAsDropDown(anchor, 0, yOffset);
        } else {
            VdsAgent.showAsDropDown(popupWindow, anchor, 0, yOffset);
        }
        // 点击蒙层区域，引导图消失
        popupWindow.setOnDismissListener(new GuideDismissListener(this));
        blurGuideView.setOnClickListener(new GuideClickListener(this, popupWindow));
        //移除listener
        targetGuaidView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
