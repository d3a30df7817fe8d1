/*
 * Drives the job-intention step of a resume-creation flow. It collects the wanted position, city,
 * salary range and work state, starting from the shared LocalCreateResumeVo that
 * ApplyResumeManager holds. On the complete button it checks the shown values, writes them back to
 * that shared object and submits through CreateResumeTask. Position and city come from routed
 * picker screens and arrive through setExpectPosition and setExpectCity, while salary and work
 * state use in-page dialogs. A ResumeWatch times the stay on the page and is started, paused and
 * resumed across the lifecycle, steered by the timeOut and isReport flags.
 */
package com.midavik.android.m.c.resume.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.c.resume.config.ResumeDataUtils;
import com.midavik.android.m.c.resume.config.SalaryPickerBuilder;
import com.midavik.android.m.c.resume.config.WorkStatePickerBuilder;
import com.midavik.android.m.c.resume.dialog.SalaryPickerDialog;
import com.midavik.android.m.c.resume.dialog.WorkStatePickerDialog;
import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.task.CreateResumeTask;
import com.midavik.android.m.c.resume.utils.ResumePickerDataUtils;
import com.midavik.android.m.c.resume.utils.ResumeWatch;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.CreateResumeVo;
import com.midavik.android.m.c.resume.vo.DataPickerVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.c.resume.vo.PositionDataVo;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.BaseFragment;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class ApplyJobIntentionFragment extends RxFragment implements View.OnClickListener {
    private RelativeLayout mRlResumeWantCity;
    private TextView mResumeWantCity;
    private RelativeLayout mRlResumeWantPost;
    private TextView mResumeWantPost;
    private TextView mResumeIntentionTitle;
    private Button mAddIntention;
    private RelativeLayout mRlResumeWorkState;
    private TextView mResumeWorkState;
    private List<PositionDataVo> positionVoList;
    private String mCityId;
    private RelativeLayout mRlResumeSalay;
    private TextView mResumeSalay;
    private TextView mGuessWantPost;
    private PositionDataVo mGuessPositionVo;
    private LinearLayout mllResumeServicePhone;
    private TextView mResumeServicePhone;
    private Button btnComplete;
    /**
     * Codes sent as the error_tips trace parameter by checkWorkData, one per field that was left
     * empty.
     */
    public String POST_IS_NULL = "1";
    public String SALARY_IS_NULL = "2";
    public String CITY_IS_NULL = "3";
    public String START_IS_NULL = "4";
    private LocalCreateResumeVo resumeVo;
    private SalaryPickerBuilder salaryPickerBuilder;
    private WorkStatePickerBuilder statePickerBuilder;
    private String TAG = "ApplyJobIntentionFragment";
    /**
     * -1 until a work state is loaded in initData or confirmed in the picker, and passed to the
     * picker builder as the preselected row.
     */
    private int indexState = -1;
    /**
     * Accumulates time spent on this page; its totalTime is reported in seconds after a successful
     * submit.
     */
    private  ResumeWatch resumeWatch = new ResumeWatch();
    /**
     * Cleared before routing to the position or city picker, so the next onPause and onResume
     * leave the watch running while the picker is in front; onResume then sets it back to true.
     */
    private boolean timeOut = true;
    /**
     * Once page 6 is marked reported in ApplyResumeManager, the watch handling in onStartShow,
     * onResume and onPause is skipped.
     */
    private boolean isReport = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // Only the first onCreate of this instance loads the shared resume object and builds the
        // salary picker, seeded with the saved low and high indexes.
        if (null == resumeVo) {
            resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
            salaryPickerBuilder = ResumePickerDataUtils.salaryPickerBuilder(resumeVo.getIndexSalaryLow(), resumeVo.getIndexSalaryHigh());
        }

        // Recreated on each onCreate; initData refills it from the saved position list.
        positionVoList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_apply_job_intention, container, false);
        // Views must be bound before initData writes into them, and setGuessPost runs last so the
        // guess hint only appears when no saved position filled the post text.
        initView(view);
        initData();
        setGuessPost();
        return view;
    }

    /**
     * Re-checks the guess hint and reads whether this page's stay time was already reported. If it
     * was not, the watch restarts from zero.
     */
    public void onStartShow() {
        Log.d(TAG, "onStartShow: ");
        setGuessPost();
        isReport = ApplyResumeManager.getInstance().getReportPageTime(6);
        if(isReport){
            return;
        }
        resumeWatch.clear();
        resumeWatch.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isReport){
            return;
        }

        // The cast assumes this fragment is hosted by ApplyResumeActivity; the watch is only
        // touched while this fragment is that activity's current one.
        BaseFragment rebindFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
        if (rebindFragment != null && rebindFragment instanceof ApplyJobIntentionFragment) {
            Log.d(TAG, "onResumeFragment: ");
            // A false timeOut means the pause came from opening a picker from this page, so the
            // watch was never paused and must not be resumed twice.
            if(timeOut){
                resumeWatch.resume();
            }

            timeOut = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isReport){
            return;
        }
        // Skips pausing when leaving for a position or city picker, so that time keeps counting
        // toward the stay.
        if(timeOut){
            BaseFragment rebindFragment = ((ApplyResumeActivity) getActivity()).getCurrentFragment();
            if (rebindFragment != null && rebindFragment instanceof ApplyJobIntentionFragment) {
                Log.d(TAG, "onPauseFragment:");
                resumeWatch.pause();
            }
        }
    }

    private void initView(View view) {
        mResumeIntentionTitle = (TextView) view.findViewById(R.id.tv_resume_intention_title);
        // The title string is parsed as HTML, so markup in the resource is rendered rather than
        // shown as text.
        mResumeIntentionTitle.setText(Html.fromHtml(String.format(getString(R.string.resume_intention_title))));
        mRlResumeWantPost = (RelativeLayout) view.findViewById(R.id.rl_resume_want_post);
        mRlResumeWantPost.setOnClickListener(this);
        mResumeWantPost = (TextView) view.findViewById(R.id.tv_resume_want_post);
        mAddIntention = (Button) view.findViewById(R.id.btn_add_intention);
        mAddIntention.setOnClickListener(this);
        mGuessWantPost = (TextView) view.findViewById(R.id.tv_guess_want_post);
        mGuessWantPost.setOnClickListener(this);
        mRlResumeWantCity = (RelativeLayout) view.findViewById(R.id.rl_resume_want_city);
        mRlResumeWantCity.setOnClickListener(this);
        mResumeWantCity = (TextView) view.findViewById(R.id.tv_resume_want_city);
        mRlResumeWorkState = (RelativeLayout) view.findViewById(R.id.rl_resume_work_state);
        mRlResumeWorkState.setOnClickListener(this);
        mResumeWorkState = (TextView) view.findViewById(R.id.tv_resume_work_state);
        mRlResumeSalay = (RelativeLayout) view.findViewById(R.id.rl_resume_salay);
        mRlResumeSalay.setOnClickListener(this);
        mResumeSalay = (TextView) view.findViewById(R.id.tv_resume_salay);
        mllResumeServicePhone = (LinearLayout) view.findViewById(R.id.ll_resume_service_phone);
        mResumeServicePhone = (TextView) view.findViewById(R.id.tv_resume_service_phone);
        mResumeServicePhone.setOnClickListener(this);
        btnComplete = (Button) view.findViewById(R.id.btn_complete);
        btnComplete.setOnClickListener(this);
    }

    private void initData() {
        // The shared resume object may be missing, in which case the fields stay empty.
        if (null == resumeVo) return;
        // Joins saved position names with commas, for example positions A and B show as "A,B". The
        // same entries are copied into positionVoList so a resubmit keeps them.
        if (resumeVo.getPositionDataList() != null && resumeVo.getPositionDataList().size() > 0) {
            positionVoList.addAll(resumeVo.getPositionDataList());
            StringBuilder sp = new StringBuilder();
            for (int i = 0; i < resumeVo.getPositionDataList().size(); i++) {
                if (i == 0)
                    sp.append(resumeVo.getPositionDataList().get(i).positonName);
                else
                    sp.append("," + resumeVo.getPositionDataList().get(i).positonName);
            }
            mResumeWantPost.setText(sp.toString());
        }

        if (!TextUtils.isEmpty(resumeVo.getTargetArea())) {
            mResumeWantCity.setText(resumeVo.getTargetArea());
        }

        if (!TextUtils.isEmpty(resumeVo.getTargetAreaID())) {
            mCityId = resumeVo.getTargetAreaID();
        }

        // Salary is restored only when both ends are set, shown for example as "3000 - 5000". The
        // picker builder is seeded too, so saveResumeData writes the same values back if the user
        // does not pick again.
        if (!TextUtils.isEmpty(resumeVo.getSalaryHigh()) && !TextUtils.isEmpty(resumeVo.getSalaryLow())) {
            mResumeSalay.setText(resumeVo.getSalaryLow() + " - " + resumeVo.getSalaryHigh());
            salaryPickerBuilder.oneData = resumeVo.getSalaryLow();
            salaryPickerBuilder.tweData = resumeVo.getSalaryHigh();
        }

        // Restores the shown state together with its index so the picker reopens on the saved row.
        if (!TextUtils.isEmpty(resumeVo.getJobState())) {
            mResumeWorkState.setText(resumeVo.getJobState());
            indexState = resumeVo.getIndexJobState();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_complete) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "next_click", "click").
                    appendParam("role_id", ResumeDataUtils.identity).
                    trace();
            // Validation reads the visible texts; only when all four are filled are the values
            // saved to the shared object and the resume submitted.
            if (checkWorkData()) {
                new ActionTrace.Builder(pageInfo()).
                        with("fabu_exppage", "next_finalyes_succ", "success").
                        appendParam("role_id", ResumeDataUtils.identity).
                        appendParam("nums", String.valueOf(positionVoList.size())).
                        trace();
                saveResumeData();
                submitResume();
            }
        } else if (id == R.id.rl_resume_want_post) {
            // Request code 101 distinguishes the position selector result from the city chooser's
            // 102.
            timeOut = false;
            ZRouterPacket packet = new ZRouterPacket("/cjob/jobSelect").putParams("scene", "jlPublish_intention");
            ZRouter.navigation(getActivity(), packet, 101);
        } else if (id == R.id.rl_resume_want_city) {
            timeOut = false;
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "info_targetcatecity_click", "click").
                    appendParam("role_id", ResumeDataUtils.identity).
                    trace();
            ZRouterPacket packet = new ZRouterPacket("/cjob/citychoose").putParams("scene", "jlPublish_intention").putParams("sourceType", "1");
            ZRouter.navigation(getActivity(), packet, 102);
        } else if (id == R.id.rl_resume_work_state) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "info_workstate_click", "click").
                    appendParam("role_id", ResumeDataUtils.identity)
                    .trace();
            showWorkStatePickerDialog();
        } else if (id == R.id.rl_resume_salay) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "info_targetsalary_click", "click").
                    appendParam("role_id", ResumeDataUtils.identity).
                    trace();
            showSalaryPickerDialog();
        } else if (id == R.id.btn_add_intention) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "info_add_click", "click").
                    appendParam("role_id", ResumeDataUtils.identity).
                    trace();
            // This path does not clear timeOut, so the next onPause pauses the watch as a normal
            // leave would.
            ZRouter.navigation(getActivity(), "/cjob/jobSelect", 101);
        } else if (id == R.id.tv_guess_want_post) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "tip_click", "click").
                    trace();
            mGuessWantPost.setVisibility(View.GONE);
            // Accepting the guess replaces any chosen positions with the single guessed one.
            if (mGuessPositionVo != null && !TextUtils.isEmpty(mGuessPositionVo.positonName)) {
                mResumeWantPost.setText(mGuessPositionVo.positonName);
                positionVoList.clear();
                positionVoList.add(mGuessPositionVo);
            }
        } else if(id == R.id.tv_resume_service_phone){
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "phone_click", "click").
                    trace();
            // Spaces are stripped before building the tel URI, for example "400 123 4567" dials
            // "tel:4001234567"; the dialer is only opened, nothing is called.
            String tele = mResumeServicePhone.getText().toString().trim();
            tele = tele.replaceAll(" ", "");
            Intent intent=new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:"+tele));
            startActivity(intent);
        }
    }

    /**
     * Shows the busy state, runs CreateResumeTask and registers the subscription with the
     * fragment. Every result or error clears the busy state first.
     */
    private void submitResume() {
        setOnBusy(true);
        addSubscription(new CreateResumeTask().exeForObservable().subscribe(new SimpleSubscriber<CreateResumeVo>() {
            @Override
            public void onNext(CreateResumeVo createResumeVo) {
                setOnBusy(false);
                // A null result clears the busy state and shows nothing.
                if (createResumeVo == null) {
                    return;
                } else {
                    // A non-zero code shows the server's message as-is. Code 0 then splits on
                    // whether a phone number is on file.
                    if (createResumeVo.code != 0) {
                        IMCustomToast.show(ServiceProvider.getApplication(), createResumeVo.msg);
                    } else {
                        // Without a phone number the submit counts as failed. A service phone from
                        // the response, if any, is revealed so the user can dial it, and a retry
                        // toast is shown.
                        if ((!createResumeVo.hasPhoneNumber) && createResumeVo.code == 0) {
                            new ActionTrace.Builder(pageInfo()).
                                    with("fabu_phonepage", "fail_toast_show", "viewshow").
                                    trace();
                            if (!TextUtils.isEmpty(createResumeVo.telephone)) {
                                new ActionTrace.Builder(pageInfo()).
                                        with("fabu_exppage", "phone_show", "viewshow").
                                        trace();
                                mllResumeServicePhone.setVisibility(View.VISIBLE);
                                mResumeServicePhone.setText(createResumeVo.telephone);
                            }
                            IMCustomToast.show(ServiceProvider.getApplication(), "操作异常，请重试");
                        } else if (!TextUtils.isEmpty(createResumeVo.resumeId) && createResumeVo.code == 0) {
                            new ActionTrace.Builder(pageInfo()).
                                    with("fabu_success", "fabu_succ", "success").
                                    appendParam("role_id", ResumeDataUtils.identity).
                                    trace();
                            ZRouterPacket packet = new ZRouterPacket("/cmain/home").putParams("shouldShowMainGuide", true);
                            ZRouter.navigation(getActivity(), packet);
                            ApplyResumeManager.getInstance().setReportPageTime(6);
                            // isReport was read in onStartShow, before the mark just set, so the
                            // first successful submit still reports.
                            if(!isReport){
                                new ActionTrace.Builder(pageInfo()).
                                        with("fabu_exppage", "time_stay", "stay").
                                        appendParam("time", String.valueOf(resumeWatch.totalTime() / 1000)).
                                        trace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                setOnBusy(false);
                IMCustomToast.show(ServiceProvider.getApplication(), "操作异常，请重试");
            }
        }));
    }


    public void saveResumeData() {
        // Re-reads the shared object instead of trusting the cached field, writes every field into
        // it and stores it back, so later steps see this page's values.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        resumeVo.setPositionDataList(positionVoList);
        // The city name comes from the shown text while its id comes from mCityId; the two stay
        // paired only through setExpectCity and initData.
        resumeVo.setTargetArea(mResumeWantCity.getText().toString());
        resumeVo.setTargetAreaID(mCityId);
        resumeVo.setSalaryLow(salaryPickerBuilder.oneData);
        resumeVo.setSalaryHigh(salaryPickerBuilder.tweData);
        // The picker indexes are saved alongside the values so onCreate can rebuild the salary
        // picker at the same rows.
        resumeVo.setIndexSalaryLow(salaryPickerBuilder.indexTime1);
        resumeVo.setIndexSalaryHigh(salaryPickerBuilder.indexTime2);
        resumeVo.setJobState(mResumeWorkState.getText().toString());
        resumeVo.setIndexJobState(indexState);
        ApplyResumeManager.getInstance().setApplyResumeVo(resumeVo);
    }

    /**
     * Checks post, city, salary and work state in that order. Only the first empty one is traced
     * with its code and toasted, and false is returned. It judges the shown text, not
     * positionVoList or the stored ids.
     */
    public boolean checkWorkData() {
        if (TextUtils.isEmpty(mResumeWantPost.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "next_reson_show", "viewshow").
                    appendParam("error_tips", POST_IS_NULL).
                    trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择期望职位啦");
            return false;
        }
        if (TextUtils.isEmpty(mResumeWantCity.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "next_reson_show", "viewshow").
                    appendParam("error_tips", CITY_IS_NULL).
                    trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择期望城市啦");
            return false;
        }
        if (TextUtils.isEmpty(mResumeSalay.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "next_reson_show", "viewshow").
                    appendParam("error_tips", SALARY_IS_NULL).
                    trace();

            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择意向薪资啦");
            return false;
        }
        if (TextUtils.isEmpty(mResumeWorkState.getText().toString())) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "next_reson_show", "viewshow").
                    appendParam("error_tips", START_IS_NULL).
                    trace();
            IMCustomToast.show(ServiceProvider.getApplication(), "忘记选择求职状态啦");
            return false;
        }
        return true;
    }

    private void setGuessPost() {
        // The guess comes from a static in ResumeDataUtils. When that is null, any guess cached
        // earlier is kept.
        if (ResumeDataUtils.positionDataVo != null) {
            mGuessPositionVo = ResumeDataUtils.positionDataVo;
        }
        // onStartShow can run before onCreateView has bound the views, so this stops after the
        // guess is cached. onCreateView calls this again once the views and saved data are in place.
        if (null == mResumeWantPost)
            return;
        // The hint is only offered while no position is shown.
        if (!TextUtils.isEmpty(mResumeWantPost.getText().toString())) {
            return;
        }

        // The null check on the hint view and the non-empty name decide whether the hint becomes
        // visible; otherwise it keeps its layout visibility.
        if (mGuessWantPost != null && mGuessPositionVo != null && !TextUtils.isEmpty(mGuessPositionVo.positonName)) {
            new ActionTrace.Builder(pageInfo()).
                    with("fabu_exppage", "tip_show", "viewshow").
                    trace();
            mGuessWantPost.setVisibility(View.VISIBLE);
            mGuessWantPost.setText("猜你想选 " + mGuessPositionVo.positonName);
        }
    }

    private void showSalaryPickerDialog() {
        new ActionTrace.Builder(pageInfo()).
                with("fabu_exppage", "targetsalary_widget_show", "viewshow").
                trace();
        // The same builder is handed to every opening, carrying the last confirmed indexes and
        // values, so the dialog can start from the previous choice.
        new SalaryPickerDialog(getActivity(), salaryPickerBuilder, new SalaryPickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo dpVo) {
                new ActionTrace.Builder(pageInfo()).
                        with("fabu_exppage", "targetsalary_widgetyes_click", "click").
                        trace();
                // A confirm without display text leaves the stored salary and the shown text
                // unchanged.
                if (null == dpVo || TextUtils.isEmpty(dpVo.strData))
                    return;
                salaryPickerBuilder.indexTime1 = dpVo.indexTime1;
                salaryPickerBuilder.indexTime2 = dpVo.indexTime2;
                salaryPickerBuilder.oneData = dpVo.oneData;
                salaryPickerBuilder.tweData = dpVo.tweData;
                mResumeSalay.setText(dpVo.strData);
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).
                        with("fabu_exppage", "targetsalary_widgetno_click", "click").
                        trace();
            }
        }).show();
    }

    private void showWorkStatePickerDialog() {
        new ActionTrace.Builder(pageInfo()).
                with("fabu_exppage", "workstate_widget_show", "viewshow").
                trace();
        // The builder is rebuilt on each opening from the current indexState and the identity
        // stored in the shared resume object, so the offered states follow that identity.
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
        statePickerBuilder = ResumePickerDataUtils.workStatePickerBuilder(indexState, resumeVo.getRdoIdentity());
        new WorkStatePickerDialog(getActivity(), statePickerBuilder, new WorkStatePickerDialog.OnCallBackListener() {
            @Override
            public void onConfirmClick(DataPickerVo dpVo) {
                new ActionTrace.Builder(pageInfo()).
                        with("fabu_exppage", "workstate_widgetyes_click", "click").
                        trace();
                if (null == dpVo || TextUtils.isEmpty(dpVo.strData))
                    return;

                // Only the first index is kept; it becomes the preselected row next time and is
                // saved by saveResumeData.
                indexState = dpVo.indexTime1;
                mResumeWorkState.setText(dpVo.strData);
            }

            @Override
            public void onCancelClick() {
                new ActionTrace.Builder(pageInfo()).
                        with("fabu_exppage", "workstate_widgetno_click", "click").
                        trace();
            }
        }).show();
    }

    /**
     * Entry point for a chosen position. Blank names are ignored, and the shown text is always set
     * to this one name.
     */
    public void setExpectPosition(PositionDataVo positionDataVo) {
        if (positionDataVo == null || TextUtils.isEmpty(positionDataVo.positonName)) {
            return;
        }

        // A position not yet in the list replaces the whole list; one already present leaves the
        // list untouched, even if it holds several entries.
        if (!YCResumeUtils.isExistPositionData(positionVoList, positionDataVo)) {
            positionVoList.clear();
            positionVoList.add(positionDataVo);
        }

        mResumeWantPost.setText(positionDataVo.positonName);
        mGuessWantPost.setVisibility(View.GONE);
    }

    /**
     * Both code and name are required, so the id and the shown name are always updated together.
     */
    public void setExpectCity(String cityCode, String cityName) {
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityName))
            return;

        mCityId = cityCode;
        mResumeWantCity.setText(cityName);
    }
}
