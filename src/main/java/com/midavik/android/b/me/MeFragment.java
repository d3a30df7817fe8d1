/*
 * Recruiter-side profile screen: shows the signed-in user's avatar, name, position and company, a
 * micro-hiring share summary with a first-share red dot, and a sliding resume-point tag, and
 * routes taps to the related screens. onViewCreated binds the views and listeners, registers for
 * EventBus and a local photo-change broadcast, and fills the header from UserInstance. onResume
 * and onHiddenChanged ask MePersenter for fresh data, and the presenter answers through the MeView
 * callbacks onNetSuccess, onMicroCountSuccess and dealResAnim. onMicroCountSuccess stores hasJob,
 * hasCom and microUrl, which the micro-hiring tap later reads to decide between a publish-a-job
 * dialog and the share page. The avatar is refreshed from three places: initial binding, the login
 * event and the photo broadcast.
 */
package com.midavik.android.b.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.job.PostJobSuccessActivity;
import com.midavik.android.b.resumepoint.model.CanObtailCoin;
import com.midavik.android.common.activity.PhotoPreviewActivity;
import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.common.instance.ShowActiviePopupInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.listener.OnActivePopupListener;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.json.PreparePostJobJson;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.util.widget.BadgeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招聘者 -> 我的界面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, MeView, OnActivePopupListener, OnTabClickListener {
    /**
     * Handle id that onShow accepts for showing an active popup on this tab; 0 is accepted as
     * well.
     */
    private static final int SHOWTAB = 4;

    /**
     * Obtained from the application context in onViewCreated, used with photoReceiver, and cleared
     * to null in onDestroy.
     */
    private LocalBroadcastManager localBroadcastManager;

    private PhotoReceiver photoReceiver;

    // 简历点
    private TextView tv_left_resume_point;
    private ImageView iv_resume_point;
    //微招聘
    private RelativeLayout my_hiring_page;

    //头像
    private ImageView me_img_user;
    //编辑
    private ImageView me_img_edit;
    //全部姓名
    private RelativeLayout me_b_ll_userName;
    private LinearLayout me_b_name_ll;
    //姓名
    private TextView me_tv_userName;
    //职位
    private TextView me_tv_jobName;
    //公司名称
    private TextView me_tv_companyName;

    //职位管理
    private RelativeLayout me_lv_jobManager;
    //企业信息
    private RelativeLayout me_lv_companyMessage;
    //设置
    private RelativeLayout me_lv_setting;

    //红点提示
    private BadgeView share_redhit;
    /**
     * Filled only by onMicroCountSuccess; before the first callback it is null, so the share page
     * cannot open.
     */
    private String microUrl;
    /**
     * Also filled by onMicroCountSuccess; until then both are 0, so a micro-hiring tap falls into
     * the publish-a-job dialog branch.
     */
    private int hasJob, hasCom;

    private TextView share_tip_tv;// 您通过微招聘分享的全部在招职位
    private LinearLayout share_tip_default_ll;// 职位浏览结果默认布局
    private TextView share_info_tv;// 快去分享您的职位信息  and 提升招聘效果30%
    private TextView share_result_percent_tv;// 提升招聘效果30%
    private LinearLayout num_ll;// 微招聘效果布局
    private TextView num1_tv;// 微招聘效果
    private TextView num2_tv;// 点击感兴趣
    private TextView num3_tv;// 电话沟通

    /**
     * Created in initViews with this fragment as its view, so any call on it must come after
     * onViewCreated has run.
     */
    MePersenter mePersenter;

    private String KEY_ISLOADBMEMASK = "ISLOADBMEMASK";

    private ViewStub mask;

    /**
     * Must run after initViews, because every field used here is assigned there. The company name
     * is only made clickable when Switch.ISDEVELOPED is set.
     */
    private void initListener() {
        iv_resume_point.setOnClickListener(this);
        my_hiring_page.setOnClickListener(this);
        me_b_name_ll.setOnClickListener(this);
        me_lv_jobManager.setOnClickListener(this);
        me_lv_companyMessage.setOnClickListener(this);
        me_lv_setting.setOnClickListener(this);
        me_img_user.setOnClickListener(this);
        if (Switch.ISDEVELOPED) {
            me_tv_companyName.setOnClickListener(this);
        }
    }

    private void initViews(View view) {
        tv_left_resume_point = (TextView) view.findViewById(R.id.tv_left_resume_point);
        // This label gets its own anonymous listener, so its taps never pass through the
        // fragment's onClick switch. It opens the same weex page as the iv_resume_point case.
        tv_left_resume_point.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                DisPatcher.open(getActivity(), "midavik://common/weex?url=respoint/ResPoint.js");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        iv_resume_point = (ImageView) view.findViewById(R.id.iv_resume_point);
        my_hiring_page = (RelativeLayout) view.findViewById(R.id.my_hiring_page);

        me_img_user = (ImageView) view.findViewById(R.id.me_b_img_user);
        me_img_edit = (ImageView) view.findViewById(R.id.me_b_img_edit);
        me_b_ll_userName = (RelativeLayout) view.findViewById(R.id.me_b_ll_userName);
        me_b_name_ll = (LinearLayout) view.findViewById(R.id.me_b_name_ll);
        me_tv_userName = (TextView) view.findViewById(R.id.me_b_tv_userName);
        me_tv_jobName = (TextView) view.findViewById(R.id.me_b_tv_jobName);
        me_tv_companyName = (TextView) view.findViewById(R.id.me_b_tv_companyName);

        me_lv_jobManager = (RelativeLayout) view.findViewById(R.id.me_b_jobManager);
        me_lv_companyMessage = (RelativeLayout) view.findViewById(R.id.me_b_companyMessage);
        me_lv_setting = (RelativeLayout) view.findViewById(R.id.me_b_setting);
        share_redhit = (BadgeView) view.findViewById(R.id.share_redhit);

        // Built here rather than in onResume; onViewCreated precedes onResume, so the presenter
        // already exists when onResume uses it.
        mePersenter = new MePersenter(this);

        //首次加载头像
        if (StrUtil.isEmpty(UserInstance.getUserInstance().photoPath)) {
            me_img_user.setImageResource(R.drawable.company_default_image);
        } else {
            ImageLoader.getInstance().displayImage(UserInstance.getUserInstance().photoPath, me_img_user, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.company_default_image, R.drawable.company_default_image, R.drawable.company_default_image));
        }

        share_tip_tv = (TextView) view.findViewById(R.id.share_tip_tv);
        share_tip_default_ll = (LinearLayout) view.findViewById(R.id.share_tip_default_ll);
        share_info_tv = (TextView) view.findViewById(R.id.share_info_tv);
        share_result_percent_tv = (TextView) view.findViewById(R.id.share_result_percent_tv);
        num_ll = (LinearLayout) view.findViewById(R.id.num_ll);
        num1_tv = (TextView) view.findViewById(R.id.num1_tv);
        num2_tv = (TextView) view.findViewById(R.id.num2_tv);
        num3_tv = (TextView) view.findViewById(R.id.num3_tv);

        // Sets the red dot's first state from the stored share flag before any network data
        // arrives.
        isShowRedhit();
    }

    /**
     * 是否显示红点
     */
    private void isShowRedhit() {
        // The dot stays visible until the stored flag becomes true, which happens on a
        // micro-hiring tap or when exposureCount exceeds 10.
        if (!SPUtil.getBFirstShare()) {
            share_redhit.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its layout space.
            share_redhit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置招聘者基本信息
     */
    private void setMeMessage() {
        UserInstance userInstance = UserInstance.getUserInstance();
        // An empty nickname hides the whole name row with INVISIBLE, keeping the header height
        // stable.
        if (StrUtil.isEmpty(userInstance.nickName)) {
            me_b_ll_userName.setVisibility(View.INVISIBLE);
        } else {
            me_tv_userName.setText(userInstance.nickName);
            me_b_ll_userName.setVisibility(View.VISIBLE);
        }

        me_tv_jobName.setText(userInstance.position);
        if (StrUtil.isEmpty(userInstance.company)) {
            me_tv_companyName.setText("企业信息未完善");
        } else {
            me_tv_companyName.setText(userInstance.company);
        }
        // Re-applies the coloured percentage text each time the header is refreshed.
        showHireResult();
    }

    /**
     * 显示提升点击效果
     */
    private void showHireResult() {
        SpannableString s1 = new SpannableString("招聘效果将提升30%");
        String s_30 = "招聘效果将提升30%";
        // Index 7 is where "30%" starts: the seven characters "招聘效果将提升" come first, and the full
        // string has length 10, so characters 7 to 10 ("30%") are drawn in red.
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), 7, s_30.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        share_result_percent_tv.setText(s1);
    }

    /**
     * Duration in milliseconds shared by the slide-in, the slide-out and the delay before the view
     * is set to GONE.
     */
    int animationTime = 1000;

    /**
     * 简历点动画
     * @param view 简历点控件
     * @param isShow 是否显示
     */
    private void showRPAnimation(final View view, final boolean isShow) {
        // When showing, the view must be visible before the animation starts, or nothing would be
        // drawn.
        if (isShow)  view.setVisibility(View.VISIBLE);

        // Moves from 500 px to the right (absolute pixels, not a fraction of the width) back to
        // the view's own position, so the tag slides in from the right.
        TranslateAnimation translateAnimation = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(animationTime);
        translateAnimation.setRepeatCount(0);
        // fillAfter is true only for the hide case, so the view holds the end frame until the
        // slide-out takes over; the show case simply rests at its layout position.
        translateAnimation.setFillAfter(!isShow);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In the hide case the view first slides in, then slides back out to +500 px, and
                // is made GONE after another animationTime. The whole sequence therefore takes
                // about 2 × 1000 ms.
                if (!isShow) {
                    TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0f, 500.0f, 0.0f, 0.0f);
                    translateAnimation1.setDuration(animationTime);
                    translateAnimation1.setRepeatCount(0);
                    translateAnimation1.setFillAfter(true);
                    view.startAnimation(translateAnimation1);
                    // The delay matches the slide-out duration, so GONE takes effect about when
                    // the view leaves the screen; fillAfter keeps it off-screen until then.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.GONE);
                        }
                    }, animationTime);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dealResAnim(CanObtailCoin.CanObtailCoinData responseData) {
        // A null response or a false obtainFlag hides the tag at once with no animation. Only the
        // show path, with true, reaches showRPAnimation.
        if (responseData != null && responseData.obtainFlag) {
            showRPAnimation(tv_left_resume_point, responseData.obtainFlag);
        } else {
            tv_left_resume_point.setVisibility(View.GONE);
        }

    }

    /**
     * EventBus delivers this on the main thread, so the views can be touched directly. A
     * failed-login event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(final EventManager.LoginSuccessEvent event) {

        if (event.isLoginSuccess) {
            setMeMessage();
            //首次加载头像
            if (StrUtil.isEmpty(UserInstance.getUserInstance().photoPath)) {
                me_img_user.setImageResource(R.drawable.company_default_image);
            } else {
                ImageLoader.getInstance().displayImage(UserInstance.getUserInstance().photoPath, me_img_user, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.company_default_image, R.drawable.company_default_image, R.drawable.company_default_image));
            }
        }

    }

    /**
     * Non-static inner class, so it can reach me_img_user. It is registered with a filter for a
     * single action in onViewCreated.
     */
    private final class PhotoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The clipped image path arrives with the "com.midavik.photo.change" broadcast and is
            // shown on the avatar at once.
            String imagePath = intent.getStringExtra("clip_image_path");
            // Unlike the other avatar loads, this one uses the no-argument rounded options, with
            // no default image named here.
            ImageLoader.getInstance().displayImage(imagePath, me_img_user, BitmapUtil.buildDisplayImageOptionsWithRound());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics click hooks run before the switch, and the matching exit call runs after
        // super.onClick, so every tap is bracketed.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.me_b_img_user:
                // The stored path is passed as-is, even when empty; PhotoPreviewActivity also
                // receives the "role_b" role marker.
                String photoPath = UserInstance.getUserInstance().photoPath;
                Intent photoPreviewIntent = new Intent(getActivity(), PhotoPreviewActivity.class);
                photoPreviewIntent.putExtra("photoPath", photoPath).putExtra("role","role_b");
                startActivity(photoPreviewIntent);
                break;
            case R.id.iv_resume_point://简历点
                LogUtil.e("lz", "iv_resume_point");

                DisPatcher.open(getActivity(), "midavik://common/weex?url=respoint/ResPoint.js");
                break;
            case R.id.me_b_name_ll:
                LegoUtil.writeClientLog("cmyhome", "edit");
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class).putExtra("source", "me"));
                break;
            // Only reachable when Switch.ISDEVELOPED is set, since initListener attaches the
            // listener to this view only in that case.
            case R.id.me_b_tv_companyName:
                startActivity(new Intent(getActivity(), PostJobSuccessActivity.class));
                break;
            case R.id.my_hiring_page://微招聘
                // Every micro-hiring tap stores the share flag, tells other listeners to hide
                // their red dot, and hides the local one, whatever branch follows.
                SPUtil.putBFirstShare(true);
                PostEventManager.postRefBRedHitEvent();//发送隐藏RedHit事件
                isShowRedhit();
                // hasJob of 0 or less (including the 0 before any data arrives) shows a two-button
                // dialog. Its positive button asks the presenter for post-job settings, and
                // okPostJob then opens PostJobFirstActivity with the returned data.
                if (hasJob <= 0) {
                    DialogUtil.showTwoButtonDialog(getActivity(), "发布一个职位并通过审核就可以分享炫酷主页啦~", "稍后再说", "去发布", null, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            WmdaAgent.onViewClick(v);
                            //发布职位
                            if (getActivity() != null)
                                mePersenter.getPostJobSetting(new PostJobSettingPersenter.PostJobListener() {
                                    @Override
                                    public void okPostJob(PreparePostJobJson preparePostJobJson) {
                                        Intent intent = new Intent(getActivity(), PostJobFirstActivity.class);
                                        intent.putExtra("PreparePostJson", preparePostJobJson);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void noPostJob() {
                                        DialogUtil.showNoPostJob(getActivity(), "", "", "", "", "");
                                    }
                                }, getActivity());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                } else if (hasCom > 0 && !TextUtils.isEmpty(microUrl)) {
                    startActivity(new Intent(getActivity(), MicroHireH5Activity.class).putExtra("url", "https://" + microUrl));
                }
                break;
            case R.id.me_b_jobManager:
                LegoUtil.writeClientLog("cmyhome", "post");
                startActivity(new Intent(getActivity(), JobManageActivity.class));
                break;
            case R.id.me_b_companyMessage:
                LegoUtil.writeClientLog("cmyhome", "cominfo");
                Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("comId", UserInstance.getUserInstance().comId);
                startActivity(intent);
                break;
            case R.id.me_b_setting:
                LegoUtil.writeClientLog("cmyhome", "set");
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
        // Runs after the switch for every view id, including the default branch.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params from the XML are not
        // applied. Registering here lets onShow receive popups for this tab.
        View view = inflater.inflate(R.layout.fragment_b_me, null);
        ShowActiviePopupInstance.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the receiver and EventBus registration, then drops the references so the
        // receiver no longer holds the fragment.
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(photoReceiver);
        EventBus.getDefault().unregister(this);
        photoReceiver = null;
        localBroadcastManager = null;
    }

    @Override
    public void onDestroyView() {
        // Lets the presenter clean up before the view hierarchy goes away.
        mePersenter.onDestory();
        localBroadcastManager.unregisterReceiver(photoReceiver);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mePersenter.getMicroCount();//查询微招聘数据
            mePersenter.canObtainCoin(); //简历点
        }
    }

    @Override
    public void onMicroCountSuccess(MicroCountBean bean) {
        if (bean != null) {
            hasJob = bean.hasJob;
            hasCom = bean.hasCom;
            microUrl = bean.microJobUrl;
            // Threshold example: exposureCount 11 switches to the numbers panel and permanently
            // clears the red dot, while 10 or less keeps the default tip and redraws the 30% text.
            if (bean.exposureCount > 10) {
                SPUtil.putBFirstShare(true);
                PostEventManager.postRefBRedHitEvent();//发送隐藏RedHit事件
                isShowRedhit();
                share_tip_default_ll.setVisibility(View.GONE);
                num_ll.setVisibility(View.VISIBLE);
                share_tip_tv.setVisibility(View.VISIBLE);
                // "%s" turns each count into its plain decimal text.
                num1_tv.setText(String.format("%s", bean.exposureCount));
                num2_tv.setText(String.format("%s", bean.interestedCount));
                num3_tv.setText(String.format("%s", bean.supportCount));
            } else {
                share_tip_default_ll.setVisibility(View.VISIBLE);
                num_ll.setVisibility(View.GONE);
                share_tip_tv.setVisibility(View.GONE);
                showHireResult();
            }
        }
    }

    @Override
    public void onNetSuccess(boolean isRefreshUserInfo) {
        // The isRefreshUserInfo argument is ignored; every success refreshes the header from
        // UserInstance.
        setMeMessage();
    }

    @Override
    public void onResume() {
        LegoUtil.writeClientLog("cmycom", "home");
        // Each resume issues three presenter requests, after writing the client log; their results
        // return through the MeView callbacks.
        mePersenter.meBaseMessage();//招聘者基本信息
        mePersenter.getMicroCount();//查询微招聘数据
        mePersenter.canObtainCoin(); //简历点

        super.onResume();
    }

    @Override
    public void onShow(int handleId, String s, String targetId) {
        //打开tab
        if (handleId == SHOWTAB || handleId == 0) {
            DialogUtil.showActivePopup(getActivity(), s, targetId, null);
        }
    }

    @Override
    public void onTabClick() {
        // Re-registers on every tab tap, so popups target this fragment after switching back to
        // it.
        ShowActiviePopupInstance.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must come first, because initListener and setMeMessage use the fields it
        // assigns.
        initViews(view);
        initListener();
        registerEventBus();
        setMeMessage();
        localBroadcastManager = LocalBroadcastManager.getInstance(ChrApplication.mContext);
        photoReceiver = new PhotoReceiver();
        // Only broadcasts with this exact action reach PhotoReceiver; the image path comes in the
        // intent extra it reads.
        IntentFilter intentFilter = new IntentFilter("com.midavik.photo.change");
        localBroadcastManager.registerReceiver(photoReceiver, intentFilter);
        // Requested here as well as in onResume, so the resume-point state is fetched on both
        // paths.
        mePersenter.canObtainCoin(); //简历点

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void pbiCreate(Activity activity, View rootView) {
        // Maps five view ids on this screen to tracking constants under the B_ME page key.
        PBIManager pbiManager = new PBIManager(activity, PBIConstant.B_ME);
        pbiManager.put(new PBIPointer(R.id.me_b_img_user).putPBI(PBIConstant.B_ME_PHOTO));
        pbiManager.put(new PBIPointer(R.id.me_b_name_ll).putPBI(PBIConstant.B_ME_NAME));
        pbiManager.put(new PBIPointer(R.id.me_b_jobManager).putPBI(PBIConstant.B_ME_JOB_MANAGE));
        pbiManager.put(new PBIPointer(R.id.me_b_companyMessage).putPBI(PBIConstant.B_ME_COMPANY_INFO));
        pbiManager.put(new PBIPointer(R.id.me_b_setting).putPBI(PBIConstant.B_ME_SETTING));
    }

    /**
     * Fragment EventBus 注册
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
}
