/*
 * Hosts the multi-step resume form as six fragments stacked in one container, with one shown at a
 * time. onCreate loads the saved draft from ApplyResumeManager and recreates the fragments. It
 * then restores identity, birthday and expected position into ResumeDataUtils statics and opens
 * the page that YCResumeUtils picks. Back navigation walks the steps in reverse; students return
 * from education to internship and others to work experience, and backing out of basic information
 * logs the user out. Results from child screens with request codes 100 to 102 go to whichever
 * fragment is current.
 */
package com.midavik.android.m.c.resume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.config.ResumeDataUtils;
import com.midavik.android.m.c.resume.fragment.ApplyBasicInformationFragment;
import com.midavik.android.m.c.resume.fragment.ApplyEduExperienceFragment;
import com.midavik.android.m.c.resume.fragment.ApplyIntroduceFragment;
import com.midavik.android.m.c.resume.fragment.ApplyJobIntentionFragment;
import com.midavik.android.m.c.resume.fragment.ApplyPracticeExperienceFragment;
import com.midavik.android.m.c.resume.fragment.ApplyWorkExperienceFragment;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.c.resume.vo.PositionDataVo;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client.framework.protoconfig.job.vo.PositionEntity;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.base.BaseFragment;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserLoginListener;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class ApplyResumeActivity extends RxActivity {

    private IMHeadBar mHeadBar;
    private LocalCreateResumeVo resumeVo;

    private ApplyBasicInformationFragment mBasicInformationFragment;//基础信息
    private ApplyWorkExperienceFragment mWorkExperienceFragment;//工作经历
    private ApplyPracticeExperienceFragment mPracticeExperienceFragment;//实习经历
    private ApplyEduExperienceFragment mEducationExperienceFragment;//教育经历
    private ApplyIntroduceFragment mIntroduceFragment;//自我介绍
    private ApplyJobIntentionFragment mJobIntentionFragment;//求职意向

    private List<BaseFragment> fragments ;

    private BaseFragment currentFragment;

    private String TAG = ApplyResumeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChinaTinkerApplication.applicationInit(getApplication());
        setContentView(R.layout.activity_apply_resume);
        ARouter.getInstance().inject(this);
        // The draft is read once here for initData; backEvent reads it again at the education
        // step, so an identity held by the manager at that time decides the route.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        initView();
        initData();
    }

    private void initView() {
        mHeadBar = findViewById(R.id.create_resume_header_bar);
        mHeadBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                backEvent();
            }
        });
    }

    /**
     * Fragments are created fresh on each onCreate. The list order only drives the hide loop in
     * switchToFragment; page choice uses the named fields, not list positions.
     */
    private void initData() {
        fragments = new ArrayList<>();
        mBasicInformationFragment = new ApplyBasicInformationFragment();
        mWorkExperienceFragment = new ApplyWorkExperienceFragment();
        mPracticeExperienceFragment = new ApplyPracticeExperienceFragment();
        mEducationExperienceFragment = new ApplyEduExperienceFragment();
        mIntroduceFragment = new ApplyIntroduceFragment();
        mJobIntentionFragment = new ApplyJobIntentionFragment();

        fragments.add(mBasicInformationFragment);
        fragments.add(mWorkExperienceFragment);
        fragments.add(mPracticeExperienceFragment);
        fragments.add(mEducationExperienceFragment);
        fragments.add(mIntroduceFragment);
        fragments.add(mJobIntentionFragment);
        // Fragments the FragmentManager restored into the container after a recreation are removed
        // first. Otherwise the six new ones would be added on top, and the restored copies, which
        // are not in fragments, would never be hidden.
        FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.apply_resume_container) {
                removeTransaction.remove(restored);
            }
        }
        removeTransaction.commit();
        // Each add is its own commit. Commits are queued in call order, so the removal runs first
        // and the hide/show transaction from switchToFragment runs after all adds.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.apply_resume_container, fragments.get(i));
            transaction.commit();
        }

        //恢复身份
        if (resumeVo.getRdoIdentity() == 0) {
            // Only 0 and 1 are copied into ResumeDataUtils.identity; any other value leaves the
            // static as it was.
            ResumeDataUtils.identity = "0";
        }
        if (resumeVo.getRdoIdentity() == 1) {
            ResumeDataUtils.identity = "1";
        }

        //恢复出生日期
        if (!TextUtils.isEmpty(resumeVo.getBirthDay())) {
            // The static keeps its previous value when the draft has no birthday.
            ResumeDataUtils.brith = resumeVo.getBirthDay();
        }

        //恢复期望职位
        if (!TextUtils.isEmpty(resumeVo.getPositionName()) && !TextUtils.isEmpty(resumeVo.getCategoryID())
                && !TextUtils.isEmpty(resumeVo.getIndustryId())) {
            // All three draft fields must be non-empty. The category and industry ids are parsed
            // with Long.valueOf, which throws NumberFormatException for non-numeric text, and the
            // fourth PositionDataVo field is left empty here.
            ResumeDataUtils.positionDataVo = new PositionDataVo(Long.valueOf(resumeVo.getCategoryID()), resumeVo.getPositionName(), Long.valueOf(resumeVo.getIndustryId()), "");
        }

        // The start page comes from the saved page and the draft; an index outside 1 to 6 falls to
        // the default branch and opens basic information.
        switchToFragment(YCResumeUtils.getResumePageIndex(ApplyResumeManager.getInstance().getApplyResumePage(), resumeVo), false); //第一次跳转到哪个页面
    }


    /**
     * 跳转相应的fragment
     */
    public void switchToFragment(int tag, boolean isBack) {
        // All fragments are hidden and exactly one is shown in a single transaction, so the
        // container never shows two steps. Pages 2 and 3 log the same trace event, and every
        // traced page but 1 adds role_id.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.hide(fragments.get(i));
        }
        Logger.dn(TAG, "switchToFragment  tag :" + tag);
        switch (tag) {
            case 1:
                new ActionTrace.Builder(pageInfo()).with("fabu_basicpage", "info_show", "pageshow").trace();
                transaction.show(mBasicInformationFragment);
                currentFragment = mBasicInformationFragment;
                mBasicInformationFragment.onStartShow();
                break;
            case 2:
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_show", "pageshow").appendParam("role_id", ResumeDataUtils.identity).trace();
                transaction.show(mWorkExperienceFragment);
                currentFragment = mWorkExperienceFragment;
                mWorkExperienceFragment.onStartShow();
                break;
            case 3:
                new ActionTrace.Builder(pageInfo()).with("fabu_jobpage", "info_show", "pageshow").appendParam("role_id", ResumeDataUtils.identity).trace();
                transaction.show(mPracticeExperienceFragment);
                currentFragment = mPracticeExperienceFragment;
                mPracticeExperienceFragment.onStartShow();
                break;
            case 4:
                new ActionTrace.Builder(pageInfo()).with("fabu_edupage", "page_show", "pageshow").appendParam("role_id", ResumeDataUtils.identity).trace();
                transaction.show(mEducationExperienceFragment);
                currentFragment = mEducationExperienceFragment;
                mEducationExperienceFragment.onStartShow();
                break;
            case 5:
                new ActionTrace.Builder(pageInfo()).with("fabu_selfpage", "show", "pageshow").appendParam("role_id", ResumeDataUtils.identity).trace();
                transaction.show(mIntroduceFragment);
                currentFragment = mIntroduceFragment;
                mIntroduceFragment.onStartShow();
                break;
            case 6:
                new ActionTrace.Builder(pageInfo()).with("fabu_exppage", "show", "pageshow").appendParam("role_id", ResumeDataUtils.identity).trace();
                transaction.show(mJobIntentionFragment);
                currentFragment = mJobIntentionFragment;
                mJobIntentionFragment.onStartShow();
                break;

            // The default branch shows basic information but logs no trace event.
            default:
                transaction.show(mBasicInformationFragment);
                currentFragment = mBasicInformationFragment;
                mBasicInformationFragment.onStartShow();
        }
        transaction.commit();

    }

    /**
     * Each branch's target is tested earlier in this sequence, so after a switch the later
     * instanceof checks no longer match and one back press moves exactly one step. Example: from
     * introduction (5) it goes to education (4), from education to 2 or 3 by identity, from 2 or 3
     * to 1, and from 1 it logs out.
     */
    private void backEvent() {
        if (currentFragment instanceof ApplyBasicInformationFragment) {
            finishResumeToLogout();
        }
        if (currentFragment instanceof ApplyPracticeExperienceFragment) {
            switchToFragment(1, false);
        }
        if (currentFragment instanceof ApplyWorkExperienceFragment) {
            switchToFragment(1, false);
        }
        if (currentFragment instanceof ApplyEduExperienceFragment) {
            // The draft is re-read so the choice uses the identity the manager holds now: 0
            // returns to work experience, and any other value returns to internship.
            resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
            if (resumeVo.getRdoIdentity() == 0) {//社会人士
                switchToFragment(2, false);
            } else {//学生
                switchToFragment(3, false);
            }
        }
        if (currentFragment instanceof ApplyIntroduceFragment) {
            switchToFragment(4, false);
        }
        if (currentFragment instanceof ApplyJobIntentionFragment) {
            switchToFragment(5, false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is never checked; handling depends only on whether a data intent came back.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 100:
                // The key matches the extra that ApplyCreateWorkContentActivity returns; the text
                // reaches only a current work or internship fragment.
                String workStr = data.getStringExtra("create_work_content_key");
                setResultWorkContent(workStr);
                break;
            case 101:
                if (data.getSerializableExtra("position_result") instanceof PositionEntity) {
                    PositionEntity positionEntity = (PositionEntity) data.getSerializableExtra("position_result");
                    // A position is accepted only with a name, a non-zero id and a non-zero parent
                    // id. The parent's id and name fill the last two PositionDataVo fields, the
                    // slot where initData puts the industry id.
                    if (positionEntity != null && !TextUtils.isEmpty(positionEntity.name) && positionEntity.id != 0 && positionEntity.parent.id != 0) {
                        PositionDataVo dataVo = new PositionDataVo(positionEntity.id, positionEntity.name, positionEntity.parent.id, positionEntity.parent.name);
                        setResultExpectPosition(dataVo);
                    }

                }
                break;
            case 102:
                if (data.getSerializableExtra("city") instanceof CityBean) {
                    CityBean cityBean = (CityBean) data.getSerializableExtra("city");
                    // Both city id and name must be non-empty; only the job-intention fragment
                    // takes them.
                    if (cityBean != null && !TextUtils.isEmpty(cityBean.getId())&& !TextUtils.isEmpty(cityBean.getName())) {
                        setResultExpectCity(cityBean.getId(), cityBean.getName());
                    }
                }
                break;
        }

    }


    //设置intent 工作内容返回值

    private void setResultWorkContent(String content) {
        // Results reach only the fragment that is current when they arrive; if another step is
        // shown, the value is dropped.
        if (currentFragment instanceof ApplyWorkExperienceFragment) {
            ((ApplyWorkExperienceFragment) currentFragment).setWorkContent(content);
        }
        if (currentFragment instanceof ApplyPracticeExperienceFragment) {
            ((ApplyPracticeExperienceFragment) currentFragment).setWorkContent(content);
        }
    }

    //设置intent 期望职位返回值
    private void setResultExpectPosition(PositionDataVo dataVo) {
        // Job intention takes the value as the expected position, while the work and internship
        // fragments take it as the position of the entry being edited.
        if (currentFragment instanceof ApplyJobIntentionFragment) {
            ((ApplyJobIntentionFragment) currentFragment).setExpectPosition(dataVo);
        }
        if (currentFragment instanceof ApplyWorkExperienceFragment) {
            ((ApplyWorkExperienceFragment) currentFragment).setPositionData(dataVo);
        }
        if (currentFragment instanceof ApplyPracticeExperienceFragment) {
            ((ApplyPracticeExperienceFragment) currentFragment).setPositionData(dataVo);
        }

    }

    //设置intent 期望城市
    private void setResultExpectCity(String id, String cityName) {
        if (currentFragment instanceof ApplyJobIntentionFragment) {
            ((ApplyJobIntentionFragment) currentFragment).setExpectCity(id, cityName);
        }
    }


    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the head bar's back button.
        backEvent();
    }

    /**
     * 填写简历没有完成就直接退出App 需退出当前登录
     */
    private void finishResumeToLogout() {
        // Leaving the form from its first step logs the user out and starts LoginActivity with
        // NEW_TASK and CLEAR_TASK, so no resume screen remains on the back stack.
        ServiceProvider.getService(UserLoginListener.class).uiLogout();
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
