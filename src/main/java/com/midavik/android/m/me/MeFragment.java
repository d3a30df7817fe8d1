/*
 * Builds the "me" tab. It shows the user's avatar and name and red dots for unseen entries, and it
 * opens photo preview, resumes, favorites, settings or the evaluation entry on click. UserInstance
 * supplies the profile, and SPUtil stores the seen flags and the cached name and photo path.
 * initMeConfig is the shared routine that refreshes avatar and name. EventBus events for profile
 * edits, login and logout update the same views, and onclickStyle remembers whether resumes or
 * favorites was tapped so that a later login success can open that screen.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.activity.PhotoPreviewActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.ShowActiviePopupInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.listener.OnActivePopupListener;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.me.cv.MineResumeListActivity;
import com.midavik.android.m.me.cv.ResumeMessage;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements View.OnClickListener, OnActivePopupListener, OnTabClickListener {
    protected int tag = 0;
    private ImageView me_image;
    private ImageView me_test_dot;
    private ImageView me_resume_dot;
    private ImageView me_setting_dot;
    public LinearLayout me_test;
    private TextView me_name_tv;
    /**
     * This path is handed to the preview screen. It holds the avatar path when one is loaded and
     * is set to an empty string when a default drawable is shown or the user logs out.
     */
    private String mPhoto;
    /**
     * Holds ONCLICK_RESUME, ONCLICK_COLLECT or an empty string. It is cleared in onResume and by
     * the settings entry, and read only in loginSuccessEventBus.
     */
    public String onclickStyle = "";
    public static final String ONCLICK_RESUME = "onclick_resume";
    public static final String ONCLICK_COLLECT = "onclick_collect";

    private View mainView;
    private View targetGuaidView;




    public MeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscriber methods below receive events
        // for as long as the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes of the layout's root element are not applied;
        // the view is kept in mainView for the guide view helper.
        mainView = inflater.inflate(R.layout.fragment_me, null);
        // The evaluation entry is looked up here because the guide view shown in onViewCreated
        // points at it.
        targetGuaidView = mainView.findViewById(R.id.me_evaluation);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before the other views are bound, using the two views saved in onCreateView.
        MeEvaluationHelper.showGuideView(mainView, targetGuaidView);
        me_image = (ImageView) view.findViewById(R.id.me_image);
        me_image.setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.me_resume)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.me_collect)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.me_setting)).setOnClickListener(this);
        me_image.setOnClickListener(this);
        me_name_tv = (TextView) view.findViewById(R.id.me_name_tv);

        UserInstance u = UserInstance.getUserInstance();
        // When isCLogin is false, the male default avatar is shown and the name view keeps its
        // layout state.
        if (u.isCLogin()) {
            // gender is turned into a string, e.g. 2 becomes "2", which initMeConfig maps to the
            // female drawable.
            initMeConfig(u.getuName(), u.gender + "", u.photoPath);
        } else {
            me_image.setImageResource(R.drawable.me_image_man);
        }
        me_test = (LinearLayout) view.findViewById(R.id.me_evaluation);
        me_test.setOnClickListener(this);
        me_test_dot = (ImageView) view.findViewById(R.id.me_test_dot);
        me_setting_dot = (ImageView) view.findViewById(R.id.me_setting_dot);
        me_resume_dot = (ImageView) view.findViewById(R.id.me_resume_dot);
        // Popups arrive through onShow; onTabClick registers again each time the tab is selected.
        ShowActiviePopupInstance.getInstance().register(this);
        // The base class's onViewCreated runs only after all views are bound and their listeners
        // set.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.me_image:
                // Fast repeated taps are dropped so the preview is not opened twice.
                if (!DoubleClickUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
                    intent.putExtra("photoPath", mPhoto);
                    intent.putExtra("gender", UserInstance.getUserInstance().gender);
                    intent.putExtra("role", "role_c");
                    startActivity(intent);
                }
                break;
            case R.id.me_resume:
                LegoUtil.writeClientLog("myhome", "resume");
                onclickStyle = ONCLICK_RESUME;
                Intent resumeIntent = new Intent(getActivity(), MineResumeListActivity.class);
                startActivity(resumeIntent);
                // Marks the resume entry as seen in SPUtil and hides its dot at once, instead of
                // waiting for setDotShow in the next onResume.
                SPUtil.setCMeResume();
                me_resume_dot.setVisibility(View.GONE);
                break;
            case R.id.me_evaluation:
                // The evaluation entry's behaviour, including its red dot, is left to
                // MeEvaluationHelper.
                MeEvaluationHelper.redIconClicked(getActivity());
                break;
            case R.id.me_collect:
                LegoUtil.writeClientLog("myhome", "favorite");
                // The literal equals ONCLICK_COLLECT, so loginSuccessEventBus can reopen favorites
                // after a login.
                onclickStyle = "onclick_collect";
                Intent collectIntent = new Intent(getActivity(), MineCollectActivity.class);
                // This start sets the type extra to MAINACTIVITY; the start in
                // loginSuccessEventBus passes no such extra.
                collectIntent.putExtra("type", "MAINACTIVITY");
                startActivity(collectIntent);
                break;
            case R.id.me_setting:
                // Settings has no login redirect, so any remembered tap is cleared.
                onclickStyle = "";
                LegoUtil.writeClientLog("myhome", "setting");
                Intent intent = new Intent(getActivity(), MineSettingActivity.class);
                startActivity(intent);
                break;
            default:

                break;
        }
        // The base class sees the click after the switch has started any activity.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Makes the name view visible and sets name and avatar. userSex is the gender as a string: "2"
     * picks the female drawable, while "1", an empty value or anything else picks the male one.
     */
    public void initMeConfig(String userName, String userSex, String photoPath) {
        me_name_tv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(userName)) {
            me_name_tv.setText("");
        } else {
            me_name_tv.setText(userName);
            // Only a non-empty name is cached; an empty one clears the text but leaves the stored
            // name as it was.
            SPUtil.putUName(userName);
        }
        if (TextUtils.isEmpty(photoPath)) { // 没有头像显示默认头像
            if (TextUtils.isEmpty(userSex)) {
                me_image.setImageResource(R.drawable.me_image_man);
            } else {
                if ("1".equals(userSex)) {
                    me_image.setImageResource(R.drawable.me_image_man);
                } else if ("2".equals(userSex)) {
                    me_image.setImageResource(R.drawable.me_image_woman);
                } else {
                    me_image.setImageResource(R.drawable.me_image_man);
                }
            }
            // If a photo path was cached, it is cleared and the IM avatar is set to empty, so both
            // match a profile with no photo; if nothing was cached, the IM update is skipped.
            if (!TextUtils.isEmpty(SPUtil.getPhotoPath())) {
                SPUtil.putPhotoPath("");
                //同步更新IM头像
                IMMessageManager.getInstance().updateAvatar("");
            }
            mPhoto = "";
        } else { // 有头像显示头像
            if (TextUtils.equals(userSex, "1")) { // 男
                // The image loaded is UserInstance's photoPath, while mPhoto and the cache take
                // the photoPath argument; the gender drawable is given for all three drawable
                // arguments of the round display options.
                ImageLoader.getInstance().displayImage(UserInstance.getUserInstance().photoPath,
                        me_image, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_man,
                                R.drawable.me_image_man, R.drawable.me_image_man));
            } else if (TextUtils.equals(userSex, "2")) { // 女
                ImageLoader.getInstance().displayImage(UserInstance.getUserInstance().photoPath,
                        me_image, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_woman,
                                R.drawable.me_image_woman, R.drawable.me_image_woman));
            } else { // 未知和其他处理和男的时候一样
                ImageLoader.getInstance().displayImage(UserInstance.getUserInstance().photoPath,
                        me_image, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_man,
                                R.drawable.me_image_man, R.drawable.me_image_man));
            }
            mPhoto = photoPath;
            SPUtil.putPhotoPath(photoPath);
        }
    }

    @Override
    public void onResume() {
        setDotShow();
        // Clearing the remembered tap here means a login redirect happens only if the login event
        // arrives before the fragment resumes again.
        this.onclickStyle = "";
        LegoUtil.writeClientLog("myhome", "show");
        super.onResume();
    }

    /**
     * 基本信息修改后更新头像和姓名
     *
     * @param messageType
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhotoEvent(ResumeMessage.MesssageType messageType) {
        // Runs on the main thread for ResumeMessage types. Only UPDATE_BASIC is handled, and it
        // rereads photo, gender and name from UserInstance rather than from the message.
        switch (messageType) {
            case UPDATE_BASIC:
                if (TextUtils.isEmpty(UserInstance.getUserInstance().photoPath)) {
                    // gender 2 maps to "女" and any other value maps to "男", so the test is true
                    // only for gender 2; e.g. gender 1 or 0 gives the male drawable.
                    if ("女".equals(UserInstance.getUserInstance().gender == 2 ? "女" : "男")) {
                        me_image.setImageResource(R.drawable.me_image_woman);
                    } else {
                        me_image.setImageResource(R.drawable.me_image_man);
                    }
                    mPhoto = "";
                } else {
                    if ("女".equals(UserInstance.getUserInstance().gender == 2 ? "女" : "男")) {
                        ImageLoader.getInstance().displayImage(UserInstance.getUserInstance().photoPath,
                                me_image, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_woman,
                                        R.drawable.me_image_woman, R.drawable.me_image_woman));

                    } else {
                        ImageLoader.getInstance().displayImage(UserInstance.getUserInstance().photoPath,
                                me_image, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_man,
                                        R.drawable.me_image_man, R.drawable.me_image_man));

                    }
                    mPhoto = UserInstance.getUserInstance().photoPath;
                }
                // Unlike initMeConfig, an empty name hides the view as INVISIBLE, which keeps its
                // space in the layout.
                if (TextUtils.isEmpty(UserInstance.getUserInstance().getuName())) {
                    me_name_tv.setVisibility(View.INVISIBLE);
                } else {
                    me_name_tv.setVisibility(View.VISIBLE);
                    me_name_tv.setText(UserInstance.getUserInstance().getuName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * On login it refreshes name and avatar, then opens the screen the user tapped before logging
     * in, if onclickStyle still names one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEventBus(EventManager.LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent.isLoginSuccess) {
            UserInstance u = UserInstance.getUserInstance();
            initMeConfig(u.getuName(), u.gender + "", u.photoPath);
            // An empty onclickStyle, as after onResume or a settings tap, opens nothing.
            switch (onclickStyle) {
                case ONCLICK_RESUME:
                    Intent intent = new Intent(getActivity(), MineResumeListActivity.class);
                    startActivity(intent);
                    break;
                case ONCLICK_COLLECT:
                    Intent intentMineCollect = new Intent(getActivity(), MineCollectActivity.class);
                    startActivity(intentMineCollect);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLoginEventBus(EventManager.ExitLoginEvent exitLoginEvent) {
        // Logout falls back to the male default avatar and hides the name with GONE; the cached
        // name and photo in SPUtil are not touched here.
        if (exitLoginEvent.isExitLogin) {
            me_image.setImageResource(R.drawable.me_image_man);
            me_name_tv.setVisibility(View.GONE);
            mPhoto = "";
        }

    }

    /**
     * 设置小红点
     */
    public void setDotShow() {
        // Each flag is true once its entry has been seen, and a dot is hidden only when its flag
        // is set.
        boolean isSettingUpdatePhone = SPUtil.getCSettingUpdatePhone();
        boolean isSettingPrivacySetting = SPUtil.getCSettingPrivacySetting();
        boolean isMeTesting = SPUtil.getCMeTesting();
        boolean isMeResume = SPUtil.getCMeResume();
        // The settings dot needs both the phone-update flag and the privacy flag.
        if (isSettingUpdatePhone && isSettingPrivacySetting) {
            me_setting_dot.setVisibility(View.GONE);
        } else {
            me_setting_dot.setVisibility(View.VISIBLE);
        }
        if (isMeTesting) { // 测评红点处理
            me_test_dot.setVisibility(View.GONE);
        } else {
            me_test_dot.setVisibility(View.VISIBLE);
        }
        if (isMeResume) { // 我的简历小红点处理
            me_resume_dot.setVisibility(View.GONE);
        } else {
            me_resume_dot.setVisibility(View.VISIBLE);
        }
        // This method only hides the main activity's dot and never shows it again. It does so only
        // when all four flags hold and the fragment is attached, and the cast requires the host to
        // be a MainActivity.
        if (isSettingUpdatePhone && isSettingPrivacySetting && isMeTesting && isMeResume && getActivity() != null) {
            ((MainActivity) getActivity()).me_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow(final int type, final String url, final String title) {
        // Only popup types 0 and 4 are shown on this tab; other types are ignored.
        if (type == 4 || type == 0) {

            DialogUtil.showActivePopup(getActivity(), url, title, null);
        }
    }

    /**
     * Ties four of the views to PBIConstant point ids under the C_ME page.
     */
    @Override
    public void pbiCreate(Activity activity, View view) {
        // PBI
        PBIManager pm = new PBIManager(activity, PBIConstant.C_ME);
        pm.put(new PBIPointer(R.id.me_image).putPBI(PBIConstant.C_ME_PHOTO));// 头像预览
        pm.put(new PBIPointer(R.id.me_resume).putPBI(PBIConstant.C_ME_RESUME)); // 简历
        pm.put(new PBIPointer(R.id.me_collect).putPBI(PBIConstant.C_ME_COLLECT));// 已收藏
        pm.put(new PBIPointer(R.id.me_setting).putPBI(PBIConstant.C_ME_SETTING));// 设置
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register in onCreate; without it EventBus would keep a reference to the
        // destroyed fragment and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabClick() {
        // Each tab selection rechecks the login state and registers for popups again.
        onLoginSuccess();
        ShowActiviePopupInstance.getInstance().register(this);
    }

    public void onLoginSuccess() {
        // The stored PPS value serves as the login test. If it is empty, the default avatar is
        // shown and the name hidden; otherwise only the name view is made visible, with its text
        // left as set before.
        if (TextUtils.isEmpty(SPUtil.getPPS())) {
            me_image.setImageResource(R.drawable.me_image_man);
            me_name_tv.setVisibility(View.GONE);
        } else {
            me_name_tv.setVisibility(View.VISIBLE);
        }
    }


}
