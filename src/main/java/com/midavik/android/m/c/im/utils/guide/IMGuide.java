/*
 * Keeps a stored one-time flag for a new-user guide and shows an overlay that points at an anchor
 * view with the label "新招呼在这里". The two static methods read and write a boolean under
 * IM_APPLY_TALK_NEW_USER_GUIDE in the store returned by ZStore.getDef(); the flag reads false
 * until it is set. showNewHelloGuide builds a white, centred TextView label and pairs it with the
 * anchor in one GuideViewBean, placed to the right with a rounded rectangle highlight. It then
 * shows a GuideView built from that bean, and a tap on the overlay hides it. Showing the guide
 * neither reads nor sets the flag, so callers check and record it themselves.
 */
package com.midavik.android.m.c.im.utils.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.common.view.guide.GuideView;
import com.midavik.android.m.common.view.guide.GuideViewBean;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;

public class IMGuide {

    private static final String IM_APPLY_TALK_NEW_USER_GUIDE = "im_apply_talk_new_user_guide";

    /**
     * Kept so the click callback can hide the overlay; each call to showNewHelloGuide replaces it
     * with a new GuideView.
     */
    private GuideView guideView;

    public static boolean hasShownIMTalkNewUserGuide() {
        return ZStore.getDef().getBoolean(IM_APPLY_TALK_NEW_USER_GUIDE,false);
    }

    public static void setHasShownIMTalkNewUserGuide() {
        ZStore.getDef().putBoolean(IM_APPLY_TALK_NEW_USER_GUIDE,true);
    }

    public void showNewHelloGuide(Context mContext, View anchorView){
        TextView view = new TextView(mContext);
        view.setText("新招呼在这里");
        view.setTextColor(Color.WHITE);
        // Sizes are given in dp and converted with ScreenUtils.dp2px, so the label is 162dp by
        // 25dp at any screen density.
        int width = ScreenUtils.dp2px(162);
        int height = ScreenUtils.dp2px(25);

        view.setWidth(width);
        view.setHeight(height);
        // TextView.setTextSize(float) takes sp, so this is 18sp.
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        int[] centerOffset = new int[]{0, ScreenUtils.dp2px(2)};
        int[] textGuideViewOffset = new int[]{ScreenUtils.dp2px(128),ScreenUtils.dp2px(-4)};
        GuideViewBean guideViewBean = new GuideViewBean.Builder()
                .setTargetView(anchorView)
                .setTextGuideView(view)
                .setOffset(ScreenUtils.dp2px(68), 0)
                .setTargetViewPaddingTop(ScreenUtils.dp2px(3))
                .setTargetViewPaddingLeft(ScreenUtils.dp2px(10))
                .setTargetViewPaddingRight(ScreenUtils.dp2px(12))
                .setTargetViewPaddingBottom(ScreenUtils.dp2px(6))
                .setDirction(GuideView.Direction.RIGHT)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(ScreenUtils.dp2px(16))
                .setCenterOffset(centerOffset)
                .setTextGuideViewOffset(textGuideViewOffset)
                .setTextGuideViewRule(RelativeLayout.ALIGN_PARENT_LEFT)
                .build();

        ArrayList<GuideViewBean> viewBeans = new ArrayList<>();
        viewBeans.add(guideViewBean);

        guideView = new GuideView.Builder(mContext)
                .setViewBeans(viewBeans)
                .setBgColor(mContext.getResources().getColor(R.color.guide_background_color))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        // The field is assigned from build() before show() runs, so a tap on the
                        // visible overlay hides this overlay; the null check covers a click when
                        // the field is unset.
                        if(guideView != null) {
                            guideView.hide();
                        }
                    }
                })
                .build();
        guideView.show();
    }
}
