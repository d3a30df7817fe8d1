/*
 * Runs the second step of résumé creation. It collects the degree, school, major and graduation
 * month, validates them, and submits them through CreateSecondPresenter, which answers through
 * onNetSuccess or onNetFail. Prefilled values arrive from the first step as a sticky event and
 * land in the *Post fields, which setViewData copies into the views each time the page is built or
 * shown again. School and major are picked on a separate activity and come back as a KeyWordEvent,
 * while degree and graduation use wheel dialogs. The host activity drives page changes: the end of
 * an exit animation tells it which page to show, and a successful submit moves on to page 3.
 */
package com.midavik.android.m.me.cv.createcv;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.me.cv.ResumeMessage;
import com.midavik.android.m.newdb.FilterDBManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建简历第二页
 */
public class CreateSecondFragment extends BaseCreateFragment implements Animation.AnimationListener, ICreateSecondView {
    /**
     * Request keys shared with CreateSecondPresenter, which reads them by index, so their order
     * must match clickNext: 0 degree id, 1 school, 2 major, 3 graduation text, 4 cvid, 5 eduid.
     */
    public static String[] keyArray = {"degree", "college", "major", "eduFinishYear", "cvid", "eduid"};

    private TextView schoolTv;
    /**
     * The exit animations are kept so onAnimationEnd can tell them apart by reference, since only
     * the container's exit animation gets this fragment as listener.
     */
    private TranslateAnimation leftOut;
    private TranslateAnimation rightOut;
    private Map<String, String> fieldMap;
    private LinearLayout degreeLl;
    private LinearLayout schoolLl;
    private LinearLayout majorLl;
    private LinearLayout graduateLl;

    private TextView degreeErrorTv;//学历 空提示
    private TextView schoolErrorTv;
    TextView majorErrorTv;
    private TextView graduateErrorTv;//毕业时间 空提示

    TextView degreeTv;
    TextView majorTv;
    TextView majorTitleTv;
    TextView graduateTv;

    private String requestEduid = "";//接口网络请求返回eduid
    private String cvidPost = "";//从onFirstPostvent接收到的上个页面的cvid

    /**
     * Values that setViewData restores into the views; onFirstPostvent fills them first, and a
     * successful request overwrites them with the submitted values.
     */
    private String degreeNamePost;
    private String collegePost;
    private String majorPost;
    private String endTimePost;
    /**
     * Snapshot of the view texts taken by getAllContent; checkAll and clickNext read these fields,
     * not the views.
     */
    private String degree;
    private String school;
    private String major;
    private String graduate;

    /**
     * Degree id sent in the request; it is set only when a degree is picked on the wheel or when
     * the event's degree id resolves to a name in the local filter database.
     */
    String degreeId = "";
    /**
     * False while the chosen degree is one of the two names without a major; the major row then
     * ignores clicks, checkAll skips it and an empty major is sent.
     */
    boolean hasMajor = true;
    private CreateSecondPresenter presenter;//业务处理者
    private CreateCVActivity activityRef;
    private CountDownTimer codeTimer;
    private ImageView titleTv;
    private ImageView titleSmallTv;
    private LinearLayout containerLl;

    /**
     * Chooses the entry animation when the page is shown again: true uses the right-in slide,
     * false the left-in one.
     */
    public boolean isFromFirst;

    public static CreateSecondFragment newInstance() {
        return new CreateSecondFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_second, container, false);


    }

    /**
     * Order matters here: views must be bound before listeners and data, and setViewData relies on
     * the post fields that the sticky event filled during registration in onCreate.
     */
    @Override
    public void onViewCreated(View fragmentV, Bundle savedInstanceState) {

        assignViews(fragmentV);
        initListener();
        initData();
        setViewData();
        startRightInAnimation();

    }

    private void assignViews(View fragment) {

        //各个布局
        titleTv=(ImageView)fragment.findViewById(R.id.title_tv);
        titleSmallTv=(ImageView)fragment.findViewById(R.id.title_small_tv);
        containerLl=(LinearLayout)fragment.findViewById(R.id.container_ll);
        //学历行
        degreeLl = fragment.findViewById(R.id.degree_ll);
        degreeErrorTv = fragment.findViewById(R.id.degree_error_tv);
        degreeTv = fragment.findViewById(R.id.degree_tv);

        //所在院校行
        schoolLl = fragment.findViewById(R.id.school_ll);
        schoolErrorTv = fragment.findViewById(R.id.school_error_tv);
        schoolTv = fragment.findViewById(R.id.school_tv);

        //专业行
        majorLl = fragment.findViewById(R.id.major_ll);
        majorTitleTv = fragment.findViewById(R.id.major_title_tv);
        majorErrorTv = fragment.findViewById(R.id.major_error_tv);
        majorTv = fragment.findViewById(R.id.major_tv);

        //毕业时间行
        graduateLl = fragment.findViewById(R.id.graduate_ll);
        graduateErrorTv = fragment.findViewById(R.id.graduate_error_tv);
        graduateTv = fragment.findViewById(R.id.graduate_tv);

    }

    private void initListener() {
        degreeLl.setOnClickListener(this);
        schoolLl.setOnClickListener(this);
        majorLl.setOnClickListener(this);
        graduateLl.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hooks wrap the dispatch; the exit call at the end must stay paired with this
        // enter call.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.degree_ll://选择学历
                clickDegree();
                break;
            case R.id.school_ll://所在院校
                clickSchool();
                break;
            case R.id.major_ll://专业
                // While a no-major degree is chosen, taps on the major row do nothing.
                if (hasMajor) {
                    clickMajor();
                }
                break;
            case R.id.graduate_ll://毕业时间
                // A fast repeated tap is dropped, so the graduation wheel is not opened twice.
                if (!DoubleClickUtil.isFastMiniDoubleClick()) {
                    clickGraduate();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initData() {
        // The cast assumes the host is CreateCVActivity; the reference is used to toggle button
        // loading and switch pages, and onDestroy clears it.
        activityRef = (CreateCVActivity) getActivity();//操作该activity会使用它
        fieldMap = new HashMap<>();
        presenter = new CreateSecondPresenter(this);//初始化数据操作者

    }

    private void setViewData() {
        if (!TextUtils.isEmpty(degreeNamePost)) {
            degreeTv.setText(degreeNamePost);
        }
        if (!TextUtils.isEmpty(collegePost)) {
            schoolTv.setText(collegePost);
        }

        //如果上次选择里专业，则展示，否则不展示
        if (TextUtils.equals("高中", degreeNamePost) || TextUtils.equals("初中", degreeNamePost)) {
            majorTitleTv.setTextColor(Color.parseColor("#cccccc"));
            majorErrorTv.setVisibility(View.GONE);
            majorTv.setText("");
            hasMajor = false;
        } else if (!TextUtils.isEmpty(majorPost)) {
            majorTv.setText(majorPost);
            majorTitleTv.setTextColor(Color.parseColor("#333333"));
            hasMajor = true;
        }
        if (!TextUtils.isEmpty(endTimePost)) {
            graduateTv.setText(endTimePost);
        }

    }


    /**
     * 点击选择学位按钮
     */
    private void clickDegree() {
        degreeErrorTv.setVisibility(View.GONE);
        String curDegree = degreeTv.getText().toString().trim();
        if (TextUtils.isEmpty(curDegree)) {
            // Preselects a default degree on the wheel when none has been chosen yet.
            curDegree = "本科";
        }
        DialogUtil.degreeWheel(getActivity(), curDegree, new OnSingleWheelWithIdOkClickListener() {
            @Override
            public void onSingleWheelOkClick(int index, String degreename, int id) {
                degreeTv.setText(degreename);
                degreeId = id + "";
                // Same no-major rule as setViewData; picking such a degree also wipes any major
                // already entered, and picking any other degree re-enables the row.
                if (TextUtils.equals("高中", degreename) || TextUtils.equals("初中", degreename)) {
                    majorTitleTv.setTextColor(Color.parseColor("#cccccc"));
                    majorErrorTv.setVisibility(View.GONE);
                    majorTv.setText("");
                    hasMajor = false;
                } else {
                    majorTitleTv.setTextColor(Color.parseColor("#333333"));
                    hasMajor = true;
                }
            }
        });
    }


    /**
     * 点击选择毕业时间
     */
    private void clickGraduate() {
        graduateErrorTv.setVisibility(View.GONE);
        String curTimeStr = graduateTv.getText().toString().trim();
        String year = "";
        String mouth = "";
        // Empty text preselects a default year and month. Otherwise the text is split on the year
        // marker, so 2016年6月 gives 2016年 and 6月; text without the marker, such as the fixed label
        // set in onFirstPostvent, leaves both empty.
        if (TextUtils.isEmpty(curTimeStr)) {
            year = "2014年";
            mouth = "7月";
        } else {
            String[] curTimeArr = curTimeStr.split("年");
            if (curTimeArr.length > 1) {
                year = curTimeArr[0] + "年";
                mouth = curTimeArr[1];
            }
        }

        DialogUtil.endSchoolTimeWheel(getActivity(), year, mouth, new OnDoubleWheelOkClickListener() {
            @Override
            public void onDoubleWheelOkClick(int yearPosition, String year, int mouthPosition, String mouth) {
                // Stores year and month joined together, the same form that clickGraduate later
                // splits and the presenter converts for upload.
                graduateTv.setText(String.format("%s", year + mouth));
            }
        });

    }


    /**
     * 跳转专业选择
     */
    private void clickMajor() {
        majorErrorTv.setVisibility(View.GONE);
        // The item type and current text go through static fields, not intent extras; type 2
        // matches the keyType that onSelectedEvent writes into the major field.
        AssociationalWordActivity.itemType = 2;
        AssociationalWordActivity.oldContent = majorTv.getText().toString().trim();
        startActivity(new Intent(getActivity(), AssociationalWordActivity.class));


    }

    /**
     * 跳转院校选择
     */
    private void clickSchool() {
        schoolErrorTv.setVisibility(View.GONE);
        // Type 1 matches the keyType that onSelectedEvent writes into the school field.
        AssociationalWordActivity.itemType = 1;
        AssociationalWordActivity.oldContent = schoolTv.getText().toString().trim();
        startActivity(new Intent(getActivity(), AssociationalWordActivity.class));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown stops the slide animations and the timer, then drops the map and the activity
        // reference.
        titleTv.clearAnimation();
        titleSmallTv.clearAnimation();
        containerLl.clearAnimation();
        if (null != leftOut) {
            leftOut.cancel();
        }
        leftOut = null;
        if (null != rightOut) {
            rightOut.cancel();
        }
        rightOut = null;

        if (null != codeTimer) {
            codeTimer.cancel();
        }
        codeTimer = null;
        if (null != fieldMap) {
            fieldMap.clear();
        }
        fieldMap = null;
        // Unregisters from EventBus and removes the sticky first-step event, so a later instance
        // does not receive this stale data on registration.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(EventManager.CreateFirstToSecondEvent.class);
        activityRef = null;

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏时清除并取消动画
        if (hidden) {
            // Hiding stops the slide animations; the stored exit animation is cancelled and
            // cleared, with leftOut checked first.
            if (null != titleTv) {
                titleTv.clearAnimation();
            }
            if (null != titleSmallTv) {
                titleSmallTv.clearAnimation();
            }
            if (null != containerLl) {
                containerLl.clearAnimation();
            }
            if (null != leftOut) {
                leftOut.cancel();
                leftOut = null;
            } else if (null != rightOut) {
                rightOut.cancel();
                rightOut = null;
            }
        } else {
            // Showing again refreshes the rows from the post fields, which hold the last submitted
            // values after a successful request, then slides in from the side chosen by
            // isFromFirst.
            setViewData();
            if (isFromFirst) {
                startRightInAnimation();
            } else {
                startLeftInAnimation();
            }
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the two stored exit animations switch pages: leftOut leads to page 3 and rightOut
        // back to page 1; nothing happens once activityRef has been cleared.
        if (null != activityRef) {
            if (leftOut == animation) {//向左离场动画结束
                activityRef.showFragment(3);
            } else if (rightOut == animation) {//向右离场动画结束
                activityRef.showFragment(1);
            }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /*
    * 点击下一步 getAllContent-->checkAll-->commitFields-->接口回调
     */
    public void clickNext() {
        // Reads the views into the snapshot fields first, because checkAll validates those fields.
        // When the check passes, the loading indicator stays on until onNetSuccess or onNetFail
        // turns it off.
        getAllContent();
        if (checkAll()) {
            activityRef.showHideBtnLoading(true,"");//显示按钮上的加载圈
            fieldMap.put(keyArray[0], degreeId);
            fieldMap.put(keyArray[1], school);
            fieldMap.put(keyArray[2], major);
            fieldMap.put(keyArray[3], graduate);

            // cvid comes from the first step's event; eduid stays empty until that event or a
            // successful submit supplies one.
            fieldMap.put(keyArray[4], cvidPost);
            fieldMap.put(keyArray[5], requestEduid);
            presenter.commitFields(fieldMap);//调用业务者完成任务
        }
    }

    @Override
    public boolean checkAll() {
        // Every check runs without stopping early, so all empty rows show their error at once; the
        // major check is skipped entirely when hasMajor is false.
        boolean flag = true;
        if (TextUtils.isEmpty(degree)) {
            degreeErrorTv.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            degreeErrorTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(school)) {
            schoolErrorTv.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            schoolErrorTv.setVisibility(View.GONE);
        }
        if (hasMajor) {
            if (TextUtils.isEmpty(major)) {
                majorErrorTv.setVisibility(View.VISIBLE);
                flag = false;
            } else {
                majorErrorTv.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(graduate)) {
            graduateErrorTv.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            graduateErrorTv.setVisibility(View.GONE);
        }
        return flag;
    }


    @Override
    public void getAllContent() {
        degree = degreeTv.getText().toString().trim();
        school = schoolTv.getText().toString().trim();
        // While hasMajor is false, major is sent empty instead of being read from the view.
        if (hasMajor) {
            major = majorTv.getText().toString().trim();
        } else {
            major = "";
        }
        graduate = graduateTv.getText().toString().trim();

    }


    @Override
    void startRightInAnimation() {
        // Entry animations carry no listener, so their end never switches pages.
        titleTv.startAnimation(AnimationHelper.setAnimation(true, false, false, false));
        titleSmallTv.startAnimation(AnimationHelper.setAnimation(true, false, true, true));
        containerLl.startAnimation(AnimationHelper.setAnimation(true, false, true, false));
    }

    @Override
    void startRightOutAnimation() {
        titleTv.startAnimation(AnimationHelper.setAnimation(false, false, false, false));
        titleSmallTv.startAnimation(AnimationHelper.setAnimation(false, false, true,true));
        // Only the container's exit animation gets the listener; its end triggers the page switch
        // in onAnimationEnd.
        rightOut = AnimationHelper.setAnimation(false, false, true, false);
        rightOut.setAnimationListener(this);
        containerLl.startAnimation(rightOut);
    }

    @Override
    void startLeftInAnimation() {
        titleTv.startAnimation(AnimationHelper.setAnimation(true, true, false, false));
        titleSmallTv.startAnimation(AnimationHelper.setAnimation(true, true, true, true));
        containerLl.startAnimation(AnimationHelper.setAnimation(true, true, true, false));
    }

    @Override
    void startLeftOutAnimation() {
        titleTv.startAnimation(AnimationHelper.setAnimation(false, true, false, false));
        titleSmallTv.startAnimation(AnimationHelper.setAnimation(false, true, true,true));
        // Same as startRightOutAnimation, but stored as leftOut, whose end leads to page 3.
        leftOut = AnimationHelper.setAnimation(false, true, true, false);
        leftOut.setAnimationListener(this);
        containerLl.startAnimation(leftOut);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the view exists lets the sticky first-step event fill the post fields
        // ahead of setViewData in onViewCreated.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onNetFail(String toastStr) {
        ToastUtil.showShortToast(toastStr);
        if (null != activityRef) {
            // Restores the button label and stops its loading indicator, so the user can submit
            // again.
            activityRef.showHideBtnLoading(false, "下一步");
        }
    }

    @Override
    public void onNetSuccess(String eduid) {
        // Kept so a later submit from this page sends the returned eduid instead of an empty one.
        requestEduid = eduid;
        // The create-resume message is posted only when SPUtil reports the flow did not start from
        // login.
        if (!SPUtil.getFROM_LOGIN()) {
            EventBus.getDefault().post(ResumeMessage.MesssageType.CREATE_RESUME);
        }
        // Copies the submitted snapshot into the post fields, so setViewData restores these values
        // when this page is shown again.
        degreeNamePost = degree;
        collegePost = school;
        majorPost = major;
        endTimePost = graduate;
        if (null != activityRef) {
            activityRef.showHideBtnLoading(false, "完 成");
            activityRef.startNextPage(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedEvent(EventManager.KeyWordEvent event) {
        // keyType 1 and 2 mirror the item types set in clickSchool and clickMajor; any other type
        // is ignored.
        if (event.keyType == 1) {
            this.schoolTv.setText(event.keyWord);
        } else if (event.keyType == 2) {
            this.majorTv.setText(event.keyWord);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFirstPostvent(EventManager.CreateFirstToSecondEvent event) {
        // Null data or a null education leaves the post fields untouched; a missing education id
        // becomes an empty eduid.
        if (null != event.data) {
            cvidPost = event.data.cvid;
            if (null != event.data.education) {
                requestEduid = TextUtils.isEmpty(event.data.education.id) ? "" : event.data.education.id;
                collegePost = event.data.education.college;
                String degreeIdStr = event.data.education.degreeId + "";
                // The numeric degree id is resolved to its name in the local filter database; if
                // no row matches, neither the name nor degreeId is set.
                FilterBean degreeBean = FilterDBManager.getInstance(ChrApplication.mContext).queryDegreeNameById(degreeIdStr);
                if (null != degreeBean) {
                    degreeNamePost = degreeBean.name;
                    degreeId = degreeIdStr;
                }
                // This exact end value is shown as a fixed label instead of a date; any other
                // timestamp becomes year-month text through DateTimeUtil.
                if (event.data.education.end == 4000000000000l) {
                    endTimePost = "至今";
                } else {
                    endTimePost = DateTimeUtil.getYM(event.data.education.end);//时间戳转换成年月显示
                }
                majorPost = event.data.education.major;
            }
        }

    }
}
