/*
 * Runs one step of the resume-creation flow: a form for a practice or internship experience
 * (company, job, start and end time), up to three desired jobs, and an email, which is checked and
 * then sent through CreateThirdPresenter. Values reach the form in several ways: the sticky
 * CreateFirstToThirdEvent fills cvid, the intern flag and email; company, job and mail come back
 * as KeyWordEvent posts from AssociationalWordActivity; desired jobs come back through
 * onActivityResult; times come from wheel dialogs. clickNext copies the views into fields with
 * getAllContent, runs checkAll, builds fieldMap under keyArr names and commits it. The presenter
 * then calls onNetSuccess or onNetFail.
 */
package com.midavik.android.m.me.cv.createcv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ChooseJWorkBean;
import com.midavik.android.m.bean.createcv.CreateThirdBean;
import com.midavik.android.m.extralib.MidavikEncodeUtil;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.me.ChooseWorkActivity;
import com.midavik.android.m.me.cv.ResumeMessage;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateThirdFragment extends BaseCreateFragment implements Animation.AnimationListener, ICreateThirdView {
	//期望工作requestcode
	private static final int REQUESTCODE_CREATE_RESUME_FIRST = 199;
	/**
	 * Request field names that clickNext reads by index: 0 intern flag, 1 experience flag, 2
	 * company, 3 job, 4 start, 5 end, 6 job ids, 7 mail, 8 cvid, 9 expid. Reordering entries sends
	 * values under the wrong names.
	 */
	public static String[] keyArr = {
			"isInternShip",
			"noPractice",
			"comName",
			"JobName",
			"starDate",
			"endDate",
			"expJob",
			"email",
			"cvid",
			"expid",
	};
	
	/**
	 * Set in initData and nulled in onDestroy, so the network callbacks null-check it before use.
	 */
	private CreateCVActivity activityRef;
	private CreateThirdPresenter presenter;
	/**
	 * Request map reused across submits; onDestroy clears it and sets it to null.
	 */
	private Map<String, String> fieldMap;
	
	/**
	 * Whether the experience fields are required and editable; showHideCompanyInfo sets it from
	 * the checkbox, and checkAll, clickNext and onClick read it.
	 */
	private boolean hasPraExperience = true;// 有实习经历
	/**
	 * compantyName through mail are snapshots of view text filled by getAllContent; checkAll and
	 * clickNext read these, not the views, so getAllContent must run first.
	 */
	private String compantyName;
	private String jobName;
	private String startTime;
	private String endTime;
	private String exceptJob;
	private String mail;
	/**
	 * True when the sticky event's hasExperience is 0; it hides the checkbox row and keeps the
	 * experience rows tappable whatever hasPraExperience is.
	 */
	private boolean isInternShip;
	/**
	 * Scratch buffer for joining job names in onActivityResult; reset to "" after each use so
	 * names from earlier results are not appended.
	 */
	private String workSelectList = "";
	private List<ChooseJWorkBean> workSelectLists;// 工作item列表
	/**
	 * IDs of the chosen desired jobs; passed to ChooseWorkActivity to preselect them and joined
	 * with commas in clickNext.
	 */
	private ArrayList<Integer> workIdList;
	/**
	 * Email from the sticky event; setViewData writes it into the mail field every time the
	 * fragment is shown.
	 */
	private String email = "";
	
	/**
	 * Container out-animation, kept so onDestroy and onHiddenChanged can cancel it before its end
	 * callback switches fragments.
	 */
	private TranslateAnimation rightOut;
	private String cvid;
	/**
	 * Empty until onNetSuccess stores the server's expid; clickNext sends it on any later submit.
	 */
	private String expid;
	private ImageView titleTv;
	private ImageView titleSmallTv;
	private LinearLayout containerLl;
	private LinearLayout practiceCbLl;
	CheckBox practiceCb;
	private LinearLayout companyLl;
	private TextView companyTitleTv;
	private TextView companyErrorTv;
	private TextView companyTv;
	private LinearLayout jobLl;
	private TextView jobTitleTv;
	private TextView jobErrorTv;
	private TextView jobTv;
	private LinearLayout timeLl;
	private TextView timeErrorTv;
	TextView startTimeTv;
	TextView endTimeTv;
	private LinearLayout exceptJobLl;
	private TextView exceptJobErrorTv;
	private TextView exceptJobTv;
	private LinearLayout mailLl;
	private TextView mailErrorTv;
	private TextView mailTv;
	private TextView timeTitleTv;
	private TextView timeSeparatorTv;
	private ImageView top_div;
	
	/**
	 * Must run before initListener and setViewData, which use these views; onViewCreated keeps
	 * that order.
	 */
	private void assignViews(View parentView) {
		titleTv = (ImageView) parentView.findViewById(R.id.title_tv);
		titleSmallTv = (ImageView) parentView.findViewById(R.id.title_small_tv);
		containerLl = (LinearLayout) parentView.findViewById(R.id.container_ll);
		practiceCbLl = (LinearLayout) parentView.findViewById(R.id.practice_cb_ll);
		practiceCb = (CheckBox) parentView.findViewById(R.id.practice_cb);
		companyLl = (LinearLayout) parentView.findViewById(R.id.company_ll);
		companyTitleTv = (TextView) parentView.findViewById(R.id.company_title_tv);
		companyErrorTv = (TextView) parentView.findViewById(R.id.company_error_tv);
		companyTv = (TextView) parentView.findViewById(R.id.company_tv);
		jobLl = (LinearLayout) parentView.findViewById(R.id.job_ll);
		jobTitleTv = (TextView) parentView.findViewById(R.id.job_title_tv);
		jobErrorTv = (TextView) parentView.findViewById(R.id.job_error_tv);
		jobTv = (TextView) parentView.findViewById(R.id.job_tv);
		timeLl = (LinearLayout) parentView.findViewById(R.id.time_ll);
		timeErrorTv = (TextView) parentView.findViewById(R.id.time_error_tv);
		startTimeTv = (TextView) parentView.findViewById(R.id.start_time_tv);
		endTimeTv = (TextView) parentView.findViewById(R.id.end_time_tv);
		exceptJobLl = (LinearLayout) parentView.findViewById(R.id.except_job_ll);
		exceptJobErrorTv = (TextView) parentView.findViewById(R.id.except_job_error_tv);
		exceptJobTv = (TextView) parentView.findViewById(R.id.except_job_tv);
		mailLl = (LinearLayout) parentView.findViewById(R.id.mail_ll);
		mailErrorTv = (TextView) parentView.findViewById(R.id.mail_error_tv);
		mailTv = (TextView) parentView.findViewById(R.id.mail_tv);
		timeTitleTv = (TextView) parentView.findViewById(R.id.time_title_tv);
		timeSeparatorTv = (TextView) parentView.findViewById(R.id.time_separator_tv);
		top_div = (ImageView) parentView.findViewById(R.id.top_div);
	}
	
	/**
	 * The picker's choice returns through onSelectedEvent with keyType 3 and is written into
	 * companyTv.
	 */
	private void clickCompany() {
		companyErrorTv.setVisibility(View.GONE);
		// Static fields must be set before startActivity; itemType is the value that comes back as
		// the event's keyType.
		AssociationalWordActivity.itemType = 3;
		AssociationalWordActivity.oldContent = companyTv.getText().toString().trim();
		startActivity(new Intent(getActivity(), AssociationalWordActivity.class));
	}
	
	/**
	 * With no start time yet, this falls back to clickTime so the start is picked first; otherwise
	 * the end wheel opens on the current end value.
	 */
	private void clickEndTime() {
		startTime = startTimeTv.getText().toString().trim();
		if (TextUtils.isEmpty(startTime)) {
			clickTime();
		} else {
			endTime = endTimeTv.getText().toString().trim();
			// Defaults used when there is no end text or the text has no "年" part, such as an
			// existing "至今".
			String firstYear = "至今";
			String secondMonth = "至今";
			if (!TextUtils.isEmpty(endTime)) {
				// Splitting "2016年9月" on "年" gives ["2016", "9月"], so the wheels start at "2016年"
				// and "9月"; a one-part result keeps the defaults.
				String[] split = endTime.split("年");
				if (split.length > 1) {
					firstYear = split[0] + "年";
					secondMonth = split[1];
				}
			}
			DialogUtil.endJobTimeWheel(getActivity(), firstYear, secondMonth, new OnDoubleWheelOkClickListener() {
				@Override
				public void onDoubleWheelOkClick(int index1, String firstContent, int index2, String secondContent) {
					String content = firstContent + secondContent;
					String startTime = startTimeTv.getText().toString().trim();
					// An end date before the shown start is rejected with a toast, and the old end
					// text stays.
					boolean checkStartEndDate = DateTimeUtil.checkStartEndDate(startTime, content, true, true);
					if (checkStartEndDate) {
						endTimeTv.setText(content);
					} else {
						ToastUtil.showShortToast(getActivity(), "离职时间不能早于入职时间");
					}
				}
			});
		}
	}
	
	/**
	 * The result comes back through onActivityResult under REQUESTCODE_CREATE_RESUME_FIRST;
	 * workMaxSize limits the choice to 3 jobs.
	 */
	private void clickExceptJob() {
		exceptJobErrorTv.setVisibility(View.GONE);
		Intent intent = new Intent(getActivity(), ChooseWorkActivity.class);
		String exceptJob = exceptJobTv.getText().toString().trim();
		intent.putExtra("workStrings", exceptJob);
		intent.putExtra("workIdStrings", workIdList);
		intent.putExtra("workMaxSize", 3);
		intent.putExtra("workTitle", "期望工作");
		startActivityForResult(intent, REQUESTCODE_CREATE_RESUME_FIRST);
		getActivity().overridePendingTransition(R.anim.intent_job_in, R.anim.intent_job_out);
	}
	
	private void clickJob() {
		jobErrorTv.setVisibility(View.GONE);
		AssociationalWordActivity.itemType = 4;
		AssociationalWordActivity.oldContent = jobTv.getText().toString().trim();
		startActivity(new Intent(getActivity(), AssociationalWordActivity.class));
	}
	
	private void clickMail() {
		mailErrorTv.setVisibility(View.GONE);
		AssociationalWordActivity.itemType = 5;
		AssociationalWordActivity.oldContent = mailTv.getText().toString().trim();
		startActivity(new Intent(getActivity(), AssociationalWordActivity.class));
	}
	
	/**
	 * Unlike clickEndTime, a start text without "年" opens the wheel with empty preselections
	 * rather than defaults.
	 */
	private void clickStartTime() {
		startTime = startTimeTv.getText().toString().trim();
		if (TextUtils.isEmpty(startTime)) {
			clickTime();
		} else {
			String firstYear = "";
			String secondMonth = "";
			String[] split = startTime.split("年");
			if (split.length > 1) {
				firstYear = split[0] + "年";
				secondMonth = split[1];
			}
			DialogUtil.startJobTimeWheel(getActivity(), firstYear, secondMonth, new OnDoubleWheelOkClickListener() {
				@Override
				public void onDoubleWheelOkClick(int index1, String firstContent, int index2, String secondContent) {
					String content = firstContent + secondContent;
					String endTime = endTimeTv.getText().toString().trim();
					// The new start is checked against the end text shown now and applied only if
					// the check passes.
					boolean checkStartEndDate = DateTimeUtil.checkStartEndDate(content, endTime, true, true);
					if (checkStartEndDate) {
						startTimeTv.setText(String.format("%s", content));
					} else {
						ToastUtil.showShortToast(getActivity(), "离职时间不能早于入职时间");
					}
				}
			});
		}
	}
	
	/**
	 * Opens wheels based on which times are filled; when start is filled and end is not, only the
	 * end wheel opens; any other mix opens nothing here.
	 */
	private void clickTime() {
		timeErrorTv.setVisibility(View.GONE);
		final String startTime = startTimeTv.getText().toString().trim();
		final String endTime = endTimeTv.getText().toString().trim();
		// Both empty: the start wheel opens at 2015年7月; its pick is written without a check, then
		// an end wheel opens at "至今" and is checked against that pick.
		if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
			String firstYear = "2015年";
			String secondMonth = "7月";
			DialogUtil.startJobTimeWheel(getActivity(), firstYear, secondMonth, new OnDoubleWheelOkClickListener() {
				@Override
				public void onDoubleWheelOkClick(int index1, String firstContent, int index2, String secondContent) {
					final String startTime = firstContent + secondContent;
					startTimeTv.setText(String.format("%s", startTime));
					
					String firstYear = "至今";
					String secondMonth = "至今";
					DialogUtil.endJobTimeWheel(getActivity(), firstYear, secondMonth, new OnDoubleWheelOkClickListener() {
						@Override
						public void onDoubleWheelOkClick(int index1, String firstContent, int index2, String secondContent) {
							String endTime = firstContent + secondContent;
							boolean checkStartEndDate = DateTimeUtil.checkStartEndDate(startTime, endTime, true, true);
							if (checkStartEndDate) {
								endTimeTv.setText(String.format("%s", firstContent + secondContent));
							} else {
								ToastUtil.showShortToast("离职时间不能早于入职时间");
							}
						}
					});
					
				}
			});
		} else if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
			// Start filled, end empty: only the end wheel opens, and it is checked against the
			// start captured when clickTime began.
			String firstYear = "至今";
			String secondMonth = "至今";
			DialogUtil.endJobTimeWheel(getActivity(), firstYear, secondMonth, new OnDoubleWheelOkClickListener() {
				@Override
				public void onDoubleWheelOkClick(int index1, String firstContent, int index2, String secondContent) {
					String endTime = firstContent + secondContent;
					boolean checkStartEndDate = DateTimeUtil.checkStartEndDate(startTime, endTime, true, true);
					if (checkStartEndDate) {
						endTimeTv.setText(String.format("%s", firstContent + secondContent));
					} else {
						ToastUtil.showShortToast("离职时间不能早于入职时间");
					}
				}
			});
		}
	}
	
	/**
	 * Runs after initListener in onViewCreated; the listeners only read these objects when they
	 * fire, which is after this has run.
	 */
	private void initData() {
		activityRef = (CreateCVActivity) getActivity();
		fieldMap = new HashMap<>();
		presenter = new CreateThirdPresenter(this);
		workSelectLists = new ArrayList<>();
		workIdList = new ArrayList<>();
	}
	
	private void initListener() {
		// Each toggle swaps the checkbox drawable and enables or disables the experience fields.
		practiceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				VdsAgent.onCheckedChanged(this, compoundButton, b);
				practiceCb.setBackgroundResource(b ? R.drawable.setting_tabup : R.drawable.setting_taboff);
				showHideCompanyInfo(b);
			}
		});
		companyLl.setOnClickListener(this);
		jobLl.setOnClickListener(this);
		timeLl.setOnClickListener(this);
		startTimeTv.setOnClickListener(this);
		endTimeTv.setOnClickListener(this);
		exceptJobLl.setOnClickListener(this);
		mailLl.setOnClickListener(this);
	}
	
	public static CreateThirdFragment newInstance() {
		return new CreateThirdFragment();
	}
	
	/**
	 * Type 5 gives top_div a 17dp bottom margin and type 6 gives 0; any other value also gives 0.
	 */
	private void setTopSpace(int resumeType) {
		int bottomMar = 0;
		switch (resumeType) {
			case 5:
				bottomMar = ScreenUtil.dip2px(activityRef, 17);
				break;
			case 6:
				bottomMar = 0;
				break;
		}
		((LinearLayout.LayoutParams) top_div.getLayoutParams()).bottomMargin = bottomMar;
	}
	
	/**
	 * For interns the checkbox row is hidden and hasPraExperience keeps its current value. For
	 * others the box is checked; setChecked fires the listener only when the state changes, so an
	 * unchecked box re-enables the fields. The mail text is replaced by the event email each time
	 * this runs.
	 */
	private void setViewData() {
		if (isInternShip) {
			practiceCbLl.setVisibility(View.GONE);
			setTopSpace(5);
		} else {
			practiceCbLl.setVisibility(View.VISIBLE);
			practiceCb.setChecked(true);
			setTopSpace(6);
		}
		
		mailTv.setText(email);
	}
	
	/**
	 * 实习经验是否，是隐藏和显示项目
	 */
	final void showHideCompanyInfo(boolean show) {
		// Disabling clears company, job and both times and greys their titles, so the values are
		// lost and must be entered again when re-enabled.
		hasPraExperience = show;
		if (show) {
			companyTitleTv.setTextColor(Color.parseColor("#333333"));
			jobTitleTv.setTextColor(Color.parseColor("#333333"));
			timeTitleTv.setTextColor(Color.parseColor("#333333"));
			
			timeSeparatorTv.setTextColor(Color.parseColor("#333333"));
		} else {
			companyErrorTv.setVisibility(View.GONE);
			jobErrorTv.setVisibility(View.GONE);
			timeErrorTv.setVisibility(View.GONE);
			
			companyTitleTv.setTextColor(Color.parseColor("#cccccc"));
			companyTv.setText("");
			jobTitleTv.setTextColor(Color.parseColor("#cccccc"));
			jobTv.setText("");
			timeTitleTv.setTextColor(Color.parseColor("#cccccc"));
			startTimeTv.setText("");
			endTimeTv.setText("");
			timeSeparatorTv.setTextColor(Color.parseColor("#cccccc"));
		}
	}
	
	// -------------------------implement父类方法------------------------
	@Override
	void startRightInAnimation() {
		titleTv.startAnimation(AnimationHelper.setAnimation(true, false, false, false));
		titleSmallTv.startAnimation(AnimationHelper.setAnimation(true, false, true, true));
		containerLl.startAnimation(AnimationHelper.setAnimation(true, false, true, false));
	}
	
	@Override
	void startRightOutAnimation() {
		titleTv.startAnimation(AnimationHelper.setAnimation(false, false, false, false));
		titleSmallTv.startAnimation(AnimationHelper.setAnimation(false, false, true, true));
		// Only the container's out-animation gets this fragment as its listener, so onAnimationEnd
		// runs once per right-out.
		rightOut = AnimationHelper.setAnimation(false, false, true, false);
		rightOut.setAnimationListener(this);
		containerLl.startAnimation(rightOut);
	}
	
	@Override
	void startLeftInAnimation() {
	
	}
	
	@Override
	void startLeftOutAnimation() {
	
	}
	
	// -------------------------ICreateThirdView------------------------
	@Override
	public boolean checkAll() {
		boolean check = true;
		if (hasPraExperience) {
			if (TextUtils.isEmpty(compantyName)) {
				companyErrorTv.setVisibility(View.VISIBLE);
				check = false;
			} else {
				companyErrorTv.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(jobName)) {
				jobErrorTv.setVisibility(View.VISIBLE);
				check = false;
			} else {
				jobErrorTv.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
				timeErrorTv.setVisibility(View.VISIBLE);
				check = false;
			} else {
				timeErrorTv.setVisibility(View.GONE);
			}
		}
		if (TextUtils.isEmpty(exceptJob)) {
			exceptJobErrorTv.setVisibility(View.VISIBLE);
			check = false;
		} else {
			exceptJobErrorTv.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(mail)) {
			mailErrorTv.setVisibility(View.VISIBLE);
			check = false;
		} else {
			mailErrorTv.setVisibility(View.GONE);
		}
		return check;
	}
	
	/**
	 * getAllContent must run before checkAll, because checkAll reads the snapshots rather than the
	 * views.
	 */
	public void clickNext() {
		getAllContent();
		if (checkAll()) {
			// The button shows a loading state before the commit; onNetFail restores the label "完
			// 成".
			activityRef.showHideBtnLoading(true, "");
			// An intern sends "0" and a non-intern "1"; enabled experience sends "1" and disabled
			// sends "0".
			fieldMap.put(keyArr[0], isInternShip ? "0" : "1");
			fieldMap.put(keyArr[1], hasPraExperience ? "1" : "0");
			fieldMap.put(keyArr[2], compantyName);
			fieldMap.put(keyArr[3], jobName);
			fieldMap.put(keyArr[4], startTime);
			fieldMap.put(keyArr[5], endTime);
			// IDs [12, 7, 30] build "12,7,30," and the trailing comma is then cut to give
			// "12,7,30"; an empty list sends "".
			Iterator<Integer> iterator = workIdList.iterator();
			String workIds = "";
			while (iterator.hasNext()) {
				Integer next = iterator.next();
				workIds += next + ",";
			}
			if (workIds.length() > 0)
				workIds = workIds.substring(0, workIds.length() - 1);
			fieldMap.put(keyArr[6], workIds);
			// Only the mail goes through MidavikEncodeUtil.encodeDes; the other values are sent as
			// read.
			fieldMap.put(keyArr[7], MidavikEncodeUtil.encodeDes(mail));
			fieldMap.put(keyArr[8], cvid);
			fieldMap.put(keyArr[9], expid);
			presenter.commitFields(fieldMap);
		}
	}
	
	@Override
	public void getAllContent() {
		compantyName = companyTv.getText().toString().trim();
		jobName = jobTv.getText().toString().trim();
		startTime = startTimeTv.getText().toString().trim();
		endTime = endTimeTv.getText().toString().trim();
		exceptJob = exceptJobTv.getText().toString().trim();
		mail = mailTv.getText().toString().trim();
	}
	
	// -------------------------Override------------------------
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and only for the desired-job request.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUESTCODE_CREATE_RESUME_FIRST:
					workSelectLists.clear();
					workIdList.clear();
					try {
						// The lists are replaced by the returned extras; job names "A" and "B"
						// join into "A,B,", which the substring trims to "A,B".
						workSelectLists = (List<ChooseJWorkBean>) data.getSerializableExtra("workList");
						workIdList = (ArrayList<Integer>) data.getSerializableExtra("workIdList");
						if (!workSelectLists.isEmpty()) {
							for (ChooseJWorkBean chooseJWorkBean : workSelectLists) {
								workSelectList = workSelectList + chooseJWorkBean.jName + ",";
							}
							workSelectList = workSelectList.substring(0, workSelectList.length() - 1);
							exceptJobTv.setText(workSelectList);
							workSelectList = "";
						} else {
							exceptJobTv.setText("");
							workSelectList = "";
						}
					} catch (Exception e) {
						LogUtil.e(e.getMessage());
						CrashReport.postCatchedException(e);
					}
					
					break;
			}
		}
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The end of the container's right-out animation tells the host to show fragment 2;
		// getActivity is null once the fragment is detached.
		CreateCVActivity activity = (CreateCVActivity) getActivity();
		if (activity != null) {
			activity.showFragment(2);
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// Analytics hooks wrap the dispatch; onClickEventExit at the end pairs with this enter
		// call.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WmdaAgent.onViewClick(v);
		switch (v.getId()) {
			case R.id.company_ll:
				// Experience rows respond only when experience is enabled or the user is an
				// intern.
				if (hasPraExperience || isInternShip)
					clickCompany();
				break;
			case R.id.job_ll:
				if (hasPraExperience || isInternShip)
					clickJob();
				break;
			case R.id.time_ll:
				// Time rows are also debounced so a fast double tap does not open two wheel
				// dialogs.
				if ((hasPraExperience || isInternShip) && !DoubleClickUtil.isFastMiniDoubleClick())
					clickTime();
				break;
			case R.id.start_time_tv:
				if ((hasPraExperience || isInternShip) && !DoubleClickUtil.isFastMiniDoubleClick())
					clickStartTime();
				break;
			case R.id.end_time_tv:
				if ((hasPraExperience || isInternShip) && !DoubleClickUtil.isFastMiniDoubleClick())
					clickEndTime();
				break;
			case R.id.except_job_ll:
				clickExceptJob();
				break;
			case R.id.mail_ll:
				clickMail();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering in onCreate means a sticky CreateFirstToThirdEvent that was already posted
		// is delivered on registration, before onViewCreated's setViewData reads isInternShip and
		// email.
		EventBus.getDefault().register(this);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_create_third, container, false);
	}
	
	@Override
	public void onDestroy() {
		// Stops the animations so no end callback calls showFragment after destroy. Removing the
		// sticky event keeps it from being delivered to later subscribers.
		super.onDestroy();
		titleTv.clearAnimation();
		titleSmallTv.clearAnimation();
		containerLl.clearAnimation();
		if (rightOut != null) {
			rightOut.cancel();
		}
		rightOut = null;
		if (fieldMap != null)
			fieldMap.clear();
		fieldMap = null;
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().removeStickyEvent(EventManager.CreateFirstToThirdEvent.class);
		activityRef = null;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onFirstPostEvent(EventManager.CreateFirstToThirdEvent createFirstToThirdEvent) {
		// A null or empty cvId is stored as ""; a hasExperience of 0 marks the user as an intern.
		cvid = TextUtils.isEmpty(createFirstToThirdEvent.cvId) ? "" : createFirstToThirdEvent.cvId;
		isInternShip = createFirstToThirdEvent.hasExperience == 0;
		email = createFirstToThirdEvent.email;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			titleTv.clearAnimation();
			titleSmallTv.clearAnimation();
			containerLl.clearAnimation();
			if (rightOut != null) {
				rightOut.cancel();
			}
			rightOut = null;
		} else {
			setViewData();
			startRightInAnimation();
		}
	}
	
	@Override
	public void onNetFail(String message) {
		// Clears the button's loading state and shows the server message; the entered values stay
		// for a retry.
		if (activityRef != null)
			activityRef.showHideBtnLoading(false, "完 成");
		ToastUtil.showShortToast(message);
	}
	
	@Override
	public void onNetSuccess(CreateThirdBean.DataBean data) {
		// Reads the displayed job text, not the snapshot. "Sales/Retail(Full),Cook" splits on ","
		// and keeps the text before any "/" and "(", which gives "Sales Cook " with a trailing
		// space.
		if (SPUtil.getFROM_LOGIN()) {//来自登录创建简历时，更新想找工作
			String toString = exceptJobTv.getText().toString();
			if (!TextUtils.isEmpty(toString)) {
				String[] split = toString.split(",");
				String jobName = "";
				for (String aSplit : split) {
					jobName += aSplit.split("/")[0].split("\\(")[0] + " ";
				}
				SPUtil.putJobName(jobName);
			}
			SPUtil.puthasCompleteCv(true);
			SPUtil.puthasFullCv(false);
			UserInstance.getUserInstance().hasCompleteCv = true;
			UserInstance.getUserInstance().hasFullCv = false;
			if (!TextUtils.isEmpty(cvid)) {
				UserInstance.getUserInstance().notFullCvid = cvid;
				SPUtil.putToFullCvid(cvid);
			}
		} else {
			// When not coming from login, other screens are told a resume was created through
			// EventBus.
			EventBus.getDefault().post(ResumeMessage.MesssageType.CREATE_RESUME);
		}
		if (data != null) {
			// Puts the returned ids into CreateSuccessActivity's static fields and keeps expid for
			// a later resubmit, then the host moves to page 4.
			CreateSuccessActivity.cvid = data.cvid;
			CreateSuccessActivity.expid = data.expid;
			expid = data.expid;
		}
		if (activityRef != null)
			activityRef.startNextPage(4);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectedEvent(EventManager.KeyWordEvent keyWordEvent) {
		if (keyWordEvent.keyType == 3)
			companyTv.setText(keyWordEvent.keyWord);
		else if (keyWordEvent.keyType == 4)
			jobTv.setText(keyWordEvent.keyWord);
		else if (keyWordEvent.keyType == 5)
			mailTv.setText(keyWordEvent.keyWord);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views must be bound before listeners and data use them; setViewData then applies the
		// sticky event data and the in-animation starts.
		assignViews(view);
		initListener();
		initData();
		setViewData();
		startRightInAnimation();
	}
}
