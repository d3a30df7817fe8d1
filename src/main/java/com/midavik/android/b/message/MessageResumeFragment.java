/*
 * Shows one tab of candidate resumes for the job chosen in the host MessageResumeManagerActivity;
 * reusmeManagerType picks the tab (1, 2, INTERVIEW = 3, NOGOOD = 4). lazyLoad waits until the
 * views exist and the tab is visible. It then reads the type, job id and a per-tab refresh flag
 * from the activity. Next it either asks ResumeManagerPersenter for page 1, or puts in front of
 * the list any resumes the activity holds for this tab. The presenter answers through the
 * ResumeManagerView callbacks (netStatusSuccess, netStatusFailed, netStatusNodata and others),
 * which update the list, the pull-to-refresh layout and the base class's load states. Resumes that
 * leave this tab are removed here and handed to the activity, so the target tab can insert them on
 * its next lazyLoad.
 */
package com.midavik.android.b.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.b.base.BaseNetFragment;
import com.midavik.android.b.main.MainActivity;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.b.message.MessageResumeManagerActivity.ListviewLoadStyle;
import com.midavik.android.b.message.MessageResumeManagerAdapter.ResumeHandleCallbackListener;
import com.midavik.android.b.recommend.RecommendBrocastReceiver;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.event.EventManager.EditRefreshResumeEvent;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MidaVikListView.OnUpLoadListener;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择了职位后显示当前选择职位的候选人
 *
 */
@SuppressLint("ValidFragment")
public class MessageResumeFragment extends BaseNetFragment implements OnClickListener,OnItemClickListener,ResumeManagerView{
	/**
	 * Page requested by pull-up loading and by the reload button; it starts at 1 and is replaced
	 * by the page number passed to netStatusSuccess.
	 */
	int page = 1;
	/**
	 * A new presenter is created on each initData call, so this stays null until the first full
	 * load; the EventBus handler and onDestroy check for null.
	 */
	ResumeManagerPersenter resumeManagerPersenter;
	/**
	 * Tab shown by this fragment: 1 and 2 appear as literals, 3 and 4 as INTERVIEW and NOGOOD;
	 * lazyLoad and onResume copy it from the activity.
	 */
	int reusmeManagerType = 1;
	private ImageView message_resumemanager_img_error;
	private MidaVikListView listviewview;
	private MaterialDesignPtrFrameLayout listviewlayout;
	private MessageResumeManagerAdapter messageResumeManagerAdapter;
	private RelativeLayout message_resumemanager_lv_limits;
	private TextView message_resumemanager_tv_error;
	/**
	 * Job whose candidates are listed; getMessageResumeActivity copies it from the activity before
	 * the requests made from lazyLoad and the refresh event.
	 */
	String jobId = "";
	/**
	 * Set once getChildView has built the views; until then lazyLoad returns at once.
	 */
	private boolean isPrepared;
	/**
	 * Copy of this tab's refresh flag from the activity; when true, lazyLoad reloads from the
	 * server even if the list already has rows.
	 */
	private boolean isRefresh;
	/**
	 * Analytics page holder, chosen per tab in lazyLoad.
	 */
	private PBIManager pbiManager;
	@Override
	protected void lazyLoad() {
		// isVisible comes from the base class. Both conditions must hold, so nothing loads before
		// the views exist or while the tab is hidden.
		if(!isVisible || !isPrepared){
			return;
		}
		// When no activity is attached, the type keeps its previous value, which is 1 by default.
		MessageResumeManagerActivity messageResumeManagerActivity = (MessageResumeManagerActivity) getActivity();
		if (messageResumeManagerActivity!= null) {
			reusmeManagerType = messageResumeManagerActivity.getReusmeManagerType();
		}
		// Each known type picks its own analytics page and client log tag.
		switch (reusmeManagerType) {
		case 1:
			pbiManager = new PBIManager(messageResumeManagerActivity, PBIConstant.RESUMEMANAGER_WAITHOOSE);
			LegoUtil.writeClientLog("cmessage", "wait");
			break;
		case 2:
			pbiManager = new PBIManager(messageResumeManagerActivity, PBIConstant.RESUMEMANAGER_WAITHANDLE);
			LegoUtil.writeClientLog("cmessage", "handle");
			break;
		case INTERVIEW:
			pbiManager = new PBIManager(messageResumeManagerActivity, PBIConstant.RESUMEMANAGER_INTERVIEW);
			LegoUtil.writeClientLog("cmessage", "employ");
			break;
		case NOGOOD:
			pbiManager = new PBIManager(messageResumeManagerActivity, PBIConstant.RESUMEMANAGER_NOGOOD);
			LegoUtil.writeClientLog("cmessage", "nosuit");
			break;

		default:
			break;
		}
		// Registers the close button of the limits banner under this tab's analytics page.
		pbiManager.put(new PBIPointer(R.id.message_resumemanager_img_error).putPBI(PBIConstant.RESUMEMANAGER_LIMITSCLOSE));
		// Reads the job id and this tab's refresh flag before deciding, and resets the flag in the
		// activity so it causes only one reload.
		getMessageResumeActivity();
		// An empty list or a pending refresh means a full reload of page 1. Any resumes the
		// activity holds for this tab are then cleared, so they are not put in front of the fresh
		// rows later.
		if (messageResumeManagerAdapter.dataSource.isEmpty() || isRefresh) {
			initData();
			if ((MessageResumeManagerActivity) getActivity()!= null) {
				switch (reusmeManagerType) {
				case 2:
					((MessageResumeManagerActivity) MessageResumeFragment.this.getActivity()).clearWaitHandlerList();
					break;
				case INTERVIEW:
					((MessageResumeManagerActivity) MessageResumeFragment.this.getActivity()).clearInterviewResumeList();
					break;
				case NOGOOD:
					((MessageResumeManagerActivity) MessageResumeFragment.this.getActivity()).clearNogoodResumeList();
					break;

				default:
					break;
				}}
		}else {
			if ((MessageResumeManagerActivity) getActivity()!= null) {
				MessageResumeManagerActivity messageManagerActivity = (MessageResumeManagerActivity) getActivity();
				switch (reusmeManagerType) {
				case 2:
					getWaitHandlerList(messageManagerActivity);
					break;
				case INTERVIEW:
					getInterviewResumeList(messageManagerActivity);
					break;
				case NOGOOD:
					getNogoodResumeList(messageManagerActivity);
					break;
				default:
					initData();
					break;
				}
			}
		}
	}

	/**
	 * The activity's getters and setters are used as read-then-clear. A flag that another tab set
	 * is therefore used by only one load of this tab.
	 */
	private void getMessageResumeActivity() {
		if ((MessageResumeManagerActivity) getActivity()!= null) {
			MessageResumeManagerActivity messageResumeManagerActivity = (MessageResumeManagerActivity) getActivity();
			jobId = messageResumeManagerActivity.getJobId();
			switch (reusmeManagerType) {
			case 1:
				isRefresh = messageResumeManagerActivity.getWaitChooseRefresh();
				messageResumeManagerActivity.setWaitChooseRefresh(false);
				break;
			case 2:
				isRefresh = messageResumeManagerActivity.getWaitHandleRefresh();
				messageResumeManagerActivity.setWaitHandleRefresh(false);
				break;
			case INTERVIEW:
				isRefresh = messageResumeManagerActivity.getInterviewRefresh();
				messageResumeManagerActivity.setInterviewRefresh(false);
				break;
			case NOGOOD:
				isRefresh = messageResumeManagerActivity.getNogoodRefresh();
				messageResumeManagerActivity.setNogoodRefresh(false);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Each held resume is inserted at index i, so held resumes keep their order and come before
	 * the existing rows: with rows [A,B] and held [X,Y], the list becomes [X,Y,A,B]. The
	 * activity's list is cleared afterwards so a later lazyLoad does not insert them twice. When
	 * nothing is held, the tab reloads through initData.
	 */
	private void getInterviewResumeList(
			MessageResumeManagerActivity messageResumeManagerActivity) {
		List<ResumeManagerBean> interviewResumeList = messageResumeManagerActivity.getInterviewResumeList();
		if (!interviewResumeList.isEmpty()) {
			int size = interviewResumeList.size();
			for (int i = 0; i < size; i++) {
				MessageResumeFragment.this.messageResumeManagerAdapter.dataSource.add(i, interviewResumeList.get(i));
			}
			messageResumeManagerAdapter.notifyDataSetChanged();
			messageResumeManagerActivity.clearInterviewResumeList();
		}else {
			initData();
		}
	}

	/**
	 * Same insert-at-front then clear flow as getInterviewResumeList, using the activity's list
	 * for the NOGOOD tab.
	 */
	private void getNogoodResumeList(
			MessageResumeManagerActivity messageResumeManagerActivity) {
		List<ResumeManagerBean> nogoodResumeList = messageResumeManagerActivity.getNogoodResumeList();
		if (!nogoodResumeList.isEmpty()) {
			int size = nogoodResumeList.size();
			for (int i = 0; i < size; i++) {
				MessageResumeFragment.this.messageResumeManagerAdapter.dataSource.add(i, nogoodResumeList.get(i));
			}
			messageResumeManagerAdapter.notifyDataSetChanged();
			messageResumeManagerActivity.clearNogoodResumeList();
		}else {
			initData();
		}
	}
	/**
	 * Same insert-at-front then clear flow, using the activity's list for tab 2.
	 */
	private void getWaitHandlerList(
			MessageResumeManagerActivity messageResumeManagerActivity) {
		List<ResumeManagerBean> waitHandlerResumeList = messageResumeManagerActivity.getWaitHandlerList();
		if (!waitHandlerResumeList.isEmpty()) {
			int size = waitHandlerResumeList.size();
			for (int i = 0; i < size; i++) {
				MessageResumeFragment.this.messageResumeManagerAdapter.dataSource.add(i, waitHandlerResumeList.get(i));
			}
			messageResumeManagerAdapter.notifyDataSetChanged();
			messageResumeManagerActivity.clearWaitHandlerList();
		}else {
			initData();
		}
	}
	/**
	 * Order matters here. isPrepared must be true before the final lazyLoad, or that call returns
	 * early. initListener needs the adapter that initView creates.
	 */
	@Override
	protected void getChildView(View view) {
		isPrepared = true;
		initView(view);
		initListener();
		lazyLoad();
	}

	/**
	 * The adapter is built only when an activity is attached. lazyLoad, initListener and the list
	 * callbacks use messageResumeManagerAdapter directly.
	 */
	private void initView(View view) {
		message_resumemanager_lv_limits = (RelativeLayout) view.findViewById(R.id.message_resumemanager_lv_limits);
		message_resumemanager_img_error = (ImageView) view.findViewById(R.id.message_resumemanager_img_error);
		message_resumemanager_tv_error = (TextView) view.findViewById(R.id.messge_resumemanager_tv_error);
		listviewlayout = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.message_resumemanager_listview_waitchooselayout);
		listviewview = (MidaVikListView) view.findViewById(R.id.message_resumemanager_listview_waitchooseview);
		MessageResumeManagerActivity mMessageResumeManagerActivity = (MessageResumeManagerActivity) getActivity();
		if (mMessageResumeManagerActivity != null) {
			messageResumeManagerAdapter = new MessageResumeManagerAdapter(mMessageResumeManagerActivity);
		}
		listviewview.setAdapter(messageResumeManagerAdapter);
	}

	/**
	 * Full reload of page 1: a new presenter, the loading state, the end-of-list footer text for
	 * this tab, then the request.
	 */
	private void initData() {
		resumeManagerPersenter = new ResumeManagerPersenter(this);
		netStatusLoading();
		switch (reusmeManagerType) {
		case 1:
			// Tab 1 also sets the banner text, and shows the banner while the stored splash flag
			// is true. Closing the banner in onClick clears that flag, so later loads leave the
			// banner hidden.
			message_resumemanager_tv_error.setText("10\u5929\u5185\u672a\u8fdb\u5165\u6c9f\u901a\u7684\u7b80\u5386\uff0c\u7cfb\u7edf\u5c06\u81ea\u52a8\u56de\u7edd");
			listviewview.setLoadAllViewText("\u5f85\u6c9f\u901a\u7b80\u5386\u5c31\u8fd9\u4e48\u591a\u4e86");
			listviewview.setLoadAllViewVisible(true);
			if (SPUtil.getIsSplashed()) {
				isShowLimits();
			}
			break;
		case 2:
			message_resumemanager_tv_error.setText("\u5f85\u5904\u7406\u7b80\u5386\u5df2\u8fbe\u4e0a\u965050\u4efd\uff0c\u8bf7\u53ca\u65f6\u5904\u7406");
			listviewview.setLoadAllViewText("\u5f85\u5904\u7406\u7b80\u5386\u5c31\u8fd9\u4e48\u591a\u4e86");
			listviewview.setLoadAllViewVisible(true);
			break;
		case INTERVIEW:
			listviewview.setLoadAllViewText("\u53ef\u9762\u8bd5\u7b80\u5386\u5c31\u8fd9\u4e48\u591a\u4e86");
			listviewview.setLoadAllViewVisible(true);
			break;
		case NOGOOD:
			listviewview.setLoadAllViewText("\u4e0d\u5408\u9002\u7b80\u5386\u5c31\u8fd9\u4e48\u591a\u4e86");
			listviewview.setLoadAllViewVisible(true);
		default:
			break;
		}
		// Always asks for page 1 with LISTVIEW_NORMAL, so the answer lands in the normal branch of
		// netStatusSuccess or in the error page of netStatusFailed.
		resumeManagerPersenter.getresumeManagerList(jobId,1, ListviewLoadStyle.LISTVIEW_NORMAL,reusmeManagerType);
		// Clears this tab's refresh flag in the activity so the same pending refresh does not
		// cause a second reload.
		if ((MessageResumeManagerActivity) getActivity()!= null) {
			MessageResumeManagerActivity messageResumeManagerActivity = (MessageResumeManagerActivity) getActivity();
			switch (reusmeManagerType) {
			case 1:
				messageResumeManagerActivity.setWaitChooseRefresh(false);
				break;
			case 2:
				messageResumeManagerActivity.setWaitHandleRefresh(false);
				break;
			case INTERVIEW:
				messageResumeManagerActivity.setInterviewRefresh(false);
				break;
			case NOGOOD:
				messageResumeManagerActivity.setNogoodRefresh(false);
				break;

			default:
				break;
			}
		}
	}
	/**
	 * 网络请求的回调
	 */
	/**
	 * 成功后更新列表数据
	 */
	@Override
	public void netStatusSuccess(
			List<ResumeManagerBean> resumeManagerList,
			ListviewLoadStyle loadStyle,int netpage) {
		// Only a pull-to-refresh has a header to close. The normal and pull-up styles need no
		// extra step here.
		switch (loadStyle) {
		case LISTVIEW_NORMAL:
			break;
		case LISTVIEW_REFERSH:
			listviewlayout.refreshComplete();
			break;
		case LISTVIEW_PULLUP:
			LogUtil.e("调用加载更多成功了！！！！");
			break;
		default:
			break;
		}
		// Stores the page number from the presenter; the next pull-up or reload asks for that
		// page.
		page = netpage;
		// Turns pull-up loading back on; netStatusSuccessNoNextData turns it off when no further
		// page exists.
		listviewview.setHasLoadMore(true);
		listviewview.setLoading(false);
		// Across this class, sendLoadMessage gets 0 when loading starts, 1 on success, 2 when a
		// first load fails and 3 when there is no data.
		sendLoadMessage(1);
		// The adapter's list is replaced with the presenter's list, not appended to, so the rows
		// shown are exactly the list passed in, for pull-ups as well.
		messageResumeManagerAdapter.dataSource = resumeManagerList;
		messageResumeManagerAdapter.notifyDataSetChanged();
	}
	/**
	 * 成功没有下一页数据显示全部加载完毕
	 */
	@Override
	public void netStatusSuccessNoNextData() {
		// Shows the end-of-list footer, ends the loading spinner and stops further pull-up
		// requests.
		listviewview.setLoadAllViewVisible(true);
		listviewview.setLoading(false);
		listviewview.setHasLoadMore(false);
	}
	/**
	 * 请求失败
	 * @param loadStyle
	 */
	@Override
	public void netStatusFailed(ListviewLoadStyle loadStyle) {

		// Only a failed first-page load switches the screen to the error state. A failed refresh
		// keeps the rows, closes the header and shows a toast. A failed pull-up only ends its
		// spinner.
		switch (loadStyle) {
		case LISTVIEW_NORMAL:
			sendLoadMessage(2);
			break;
		case LISTVIEW_REFERSH:
			listviewlayout.refreshComplete();
			toastRefreshFail();
			break;
		case LISTVIEW_PULLUP:
			listviewview.setLoading(false);
			break;

		default:
			break;
		}
	}
	/**
	 * 加载中
	 */
	@Override
	public void netStatusLoading() {
		sendLoadMessage(0);
	}
	/**
	 * Passes the no-permission state to the host activity when one is attached.
	 */
	@Override
	public void netStatusNoPrivacy() {
		MessageResumeManagerActivity mMessageResumeManagerActivity = (MessageResumeManagerActivity) getActivity();
		if (mMessageResumeManagerActivity != null) {
			mMessageResumeManagerActivity.netStatusNoPrivacy();
		}
	}
	/**
	 * Each tab writes its own log tag and shows its own empty-page text. Only tab 1 uses the style
	 * with a button, which matches getNoDataShowStyle.
	 */
	@Override
	public void netStatusNodata() {
		switch (reusmeManagerType) {
		case 1:
			LegoUtil.writeClientLog("cmessage", "wait_nomes");
			setResumemessageText("\u76ee\u524d\u6ca1\u6709\u5f85\u7b5b\u9009\u7b80\u5386", "\u5bfb\u627e\u5408\u9002\u5019\u9009\u4eba");
			setCommonNoDataPage(NoDataShowStyle.IMAGE_TEXT_BUTTON);
			sendLoadMessage(3);
			break;
		case 2:
			LegoUtil.writeClientLog("cmessage", "handle_nomes");
			setResumemessageText("\u76ee\u524d\u6ca1\u6709\u5f85\u5904\u7406\u7b80\u5386", "");
			setCommonNoDataPage(NoDataShowStyle.IMAGE_TEXT);
			sendLoadMessage(3);
			break;
		case INTERVIEW:
			LegoUtil.writeClientLog("cmessage", "employ_nomes");
			setResumemessageText("\u76ee\u524d\u6ca1\u6709\u53ef\u9762\u8bd5\u7b80\u5386", "");
			setCommonNoDataPage(NoDataShowStyle.IMAGE_TEXT);
			sendLoadMessage(3);
			break;
		case NOGOOD:
			LegoUtil.writeClientLog("cmessage", "nosuit_nomes");
			setResumemessageText("\u76ee\u524d\u6ca1\u6709\u4e0d\u5408\u9002\u7b80\u5386", "");
			setCommonNoDataPage(NoDataShowStyle.IMAGE_TEXT);
			sendLoadMessage(3);
			break;

		default:
			break;
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.fragment_b_waitchoose;
	}

	/**
	 * 设置监听事件
	 */
	private void initListener() {
		//暂无数据被点击
		setOnclickNoDateBtn(new OnClickListener() {
			// The empty-page button appears only in tab 1's style. It records the click,
			// broadcasts the activity's current job with "recommend_success", then opens
			// MainActivity with the "activity" extra set to "recommedFragment".
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				WmdaAgent.onViewClick(v);
				if ((MessageResumeManagerActivity) getActivity() != null) {
					PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHOOSE).putPBI(PBIConstant.RESUMEMANAGER_SEARCHPEOPLE));
					new RecommendBrocastReceiver().sendRecommendBrocast(getActivity(), "recommend_success", ((MessageResumeManagerActivity) getActivity()).getJobManagerBean());
					Intent intent = new Intent((MessageResumeManagerActivity) getActivity(),MainActivity.class);
					intent.putExtra("activity", "recommedFragment");
					startActivity(intent);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		//简历处理操作交给presenter
		messageResumeManagerAdapter.setOnclickResumeHandle(new ResumeHandleCallbackListener() {

			// Status changes chosen through the adapter's row buttons go straight to the
			// presenter, which reports results through this view's callbacks.
			@Override
			public void setOnclickResumeHandle(ResumeManagerBean bean,int status) {
				resumeManagerPersenter.setResumeWaithandleStatus(bean,status);
			}
		});
		setReloadOnClickListener(new OnClickListener() {
			/**
			 * 重新加载
			 */
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				WmdaAgent.onViewClick(v);
				netStatusLoading();
				// Retries with the stored page, which stays 1 until a success stores another
				// number.
				resumeManagerPersenter.getresumeManagerList(jobId,page, ListviewLoadStyle.LISTVIEW_NORMAL,reusmeManagerType);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		message_resumemanager_img_error.setOnClickListener(this);
		listviewview.setOnItemClickListener(this);
		// Pull-up asks for the stored page with LISTVIEW_PULLUP; listviewLoading, called first,
		// has an empty body.
		listviewview.setOnUpLoadListener(new OnUpLoadListener() {
			@Override
			public void onUpLoad() {
				listviewLoading();
				resumeManagerPersenter.getresumeManagerList(jobId,page, ListviewLoadStyle.LISTVIEW_PULLUP,reusmeManagerType);
			}
		});
		// Pull-to-refresh always asks for page 1; netStatusSuccess or netStatusFailed then closes
		// the header.
		listviewlayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				resumeManagerPersenter.getresumeManagerList(jobId,1, ListviewLoadStyle.LISTVIEW_REFERSH,reusmeManagerType);
			}
		});
	}
	/**
	 * 上拉加载更多
	 */
	final void listviewLoading(){
	}
	/**
	 * Closing the limits banner hides it and clears the stored splash flag, so initData does not
	 * show it again. All clicks are then passed to the base class.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WmdaAgent.onViewClick(v);
		switch (v.getId()) {
		case R.id.message_resumemanager_img_error:
			SPUtil.putIsSplashed(false);
			message_resumemanager_lv_limits.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		super.onClick(v);
		NBSEventTraceEngine.onClickEventExit();
	};

	/**显示条件筛选提示
	 */
	@Override
	public void isShowLimits() {
		// Tab 2 also writes a client log when the banner is shown.
		message_resumemanager_lv_limits.setVisibility(View.VISIBLE);
		switch (reusmeManagerType) {
		case 1:
			break;
		case 2:
			LegoUtil.writeClientLog("csearcvdetail", "cvover");
			break;
		default:
			break;
		}
	}
	//简历刷新成功后重新加载列表
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void exitLoginEventBus(EditRefreshResumeEvent mEditRefreshResumeEvent){
		// Reloads page 1 after a resume was edited successfully. The check skips the reload until
		// the first full load has created a presenter. getMessageResumeActivity first refreshes
		// jobId and uses up this tab's refresh flag.
		if (mEditRefreshResumeEvent.refreshResumeSuccess && resumeManagerPersenter != null) {
				getMessageResumeActivity();
				resumeManagerPersenter.getresumeManagerList(jobId, 1, ListviewLoadStyle.LISTVIEW_NORMAL,reusmeManagerType);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Copies the tab type from the activity again each time the fragment resumes.
		MessageResumeManagerActivity mMessageResumeManagerActivity = (MessageResumeManagerActivity) getActivity();
		if (mMessageResumeManagerActivity != null) {
			reusmeManagerType = mMessageResumeManagerActivity.getReusmeManagerType();
		}
		switch (reusmeManagerType) {
		case 1:
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		switch (reusmeManagerType) {
		case 1:
			break;

		default:
			break;
		}
	}
	/**
	 * Tab type values, also used by the activity's parked lists; types 1 and 2 have no constant
	 * here and appear as literals.
	 */
	public static final int INTERVIEW = 3;
	public static final int NOGOOD = 4;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles returns from ResumeDetailActivity, which onItemClick starts with request code 5.
		// RESULT_OK tells the activity through setChooseHandle. Result 2 moves the returned resume
		// to the NOGOOD tab. Result 3 moves it to tab 2, but only when an id came back.
		if ((MessageResumeManagerActivity) getActivity() != null) {
			getActivity();
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 5:
					if ((MessageResumeManagerActivity) getActivity() != null) {
						((MessageResumeManagerActivity) getActivity()).setChooseHandle();
					}
					break;

				default:
					break;
				}
			}else if (resultCode == 2) {
				switch (requestCode) {
				case 5:
					if ((MessageResumeManagerActivity) getActivity() != null) {
						// The detail screen returns the resume id under the "cvId" extra.
						String cv_id = data.getStringExtra("cvId");
						removeWaitChooseResume(cv_id,MessageResumeFragment.NOGOOD);
					}
					break;
				default:
					break;
				}
			}else if (resultCode == 3) {
				String cv_id = data.getStringExtra("cvId");
				if (!StrUtil.isEmpty(cv_id)) {
					removeWaitChooseResume(cv_id,2);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Finds the row whose resumeId matches cv_id. Type 2 sets isDeliverHandle to 1 and NOGOOD sets
	 * it to 0; both set isRedIcon to 1 and hand the bean to the activity's list for that tab.
	 * Example: rows [A,B], cv_id of B, type 2 gives rows [A], and B is inserted into tab 2 on its
	 * next lazyLoad.
	 */
	public void removeWaitChooseResume(String cv_id, int resumeType) {
		int size = messageResumeManagerAdapter.dataSource.size();
		for (int i = 0; i < size; i++) {
			ResumeManagerBean resumeManagerBean = messageResumeManagerAdapter.dataSource.get(i);
			if (resumeManagerBean.resumeId.equals(cv_id)) {
				messageResumeManagerAdapter.dataSource.remove(resumeManagerBean);
				switch (resumeType) {
				case 2:
					resumeManagerBean.isDeliverHandle = 1;
					resumeManagerBean.isRedIcon = 1;
					((MessageResumeManagerActivity) getActivity()).setWaitHandlerResumeList(resumeManagerBean);
					break;
				case MessageResumeFragment.NOGOOD:
					resumeManagerBean.isDeliverHandle = 0;
					resumeManagerBean.isRedIcon = 1;
					((MessageResumeManagerActivity) getActivity()).setNogoodResumeList(resumeManagerBean);
					break;

				default:
					break;
				}
				// The emptiness check runs after the removal, so removing the last row switches
				// the screen to the no-data page.
				if (messageResumeManagerAdapter.dataSource.isEmpty()) {
					netStatusNodata();
			}
				messageResumeManagerAdapter.notifyDataSetChanged();
			// Stopping at the first match means the removal never shifts indexes for later loop
			// steps; any duplicate ids after it stay in the list.
			break;
		}
	}
	}
	 /**
	  * 单个简历信息删除 1.删除本页面的 2.设置管理器 3.删除另一个页面的
	  */
	@Override
	public void removeResumeManagerBean(ResumeManagerBean resumeManagerBean,int resumeType) {
		// Acts only if the bean is still listed. It resets isDeliverHandle to 0 and, for INTERVIEW
		// or NOGOOD, hands the bean to that tab's list in the activity. Other types are only
		// removed.
		if (messageResumeManagerAdapter.dataSource.contains(resumeManagerBean)) {
			messageResumeManagerAdapter.dataSource.remove(resumeManagerBean);
			resumeManagerBean.isDeliverHandle = 0;
			if ((MessageResumeManagerActivity) getActivity() != null) {
				switch (resumeType) {
				case MessageResumeFragment.INTERVIEW:
					((MessageResumeManagerActivity) MessageResumeFragment.this.getActivity()).setInterviewResumeList(resumeManagerBean);
					break;
				case MessageResumeFragment.NOGOOD:
					((MessageResumeManagerActivity) MessageResumeFragment.this.getActivity()).setNogoodResumeList(resumeManagerBean);
					break;

				default:
					break;
				}
			}
			if (messageResumeManagerAdapter.dataSource.isEmpty()) {
					netStatusNodata();
			}
			messageResumeManagerAdapter.notifyDataSetChanged();
	}
	}

	@Override
	protected BaseNetFragment.NoDataShowStyle getNoDataShowStyle() {
		// Matches netStatusNodata: tab 1 gets the no-data style with a button and every other tab
		// gets image and text only.
		if (reusmeManagerType == 1) {
			return NoDataShowStyle.IMAGE_TEXT_BUTTON;
		}else {
			return NoDataShowStyle.IMAGE_TEXT;
		}
	}

	@Override
	public void onDestroy() {
		// The presenter is null when no full load ever ran. Unregistering pairs with
		// registerEventBus in onCreate.
		if (resumeManagerPersenter!= null) {
			resumeManagerPersenter.onDestory();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

	@Override
	public void showNetMsg(String msg) {
		MessageResumeManagerActivity mMessageResumeManagerActivity = (MessageResumeManagerActivity) getActivity();
		if (mMessageResumeManagerActivity != null) {
			ToastUtil.showShortToast(mMessageResumeManagerActivity, msg);
		}
	}

	@Override
	public void showProcess() {
		// The progress dialog is shown only while an activity is attached.
		if ((MessageResumeManagerActivity) getActivity() != null) {
			DialogUtil.showProgress(MessageResumeFragment.this.getActivity());
		}
	}

	@Override
	public void closeProcess() {
		DialogUtil.closeProgress();
	}
	/**
	 * 列表项点击，跳转到简历详情
	 */
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		WmdaAgent.onItemClick(parent, view, position, id);
		if ((MessageResumeManagerActivity) getActivity() != null) {
			if (!(messageResumeManagerAdapter.dataSource.isEmpty())) {
				// The click is ignored unless position is below the data size, so get(position)
				// stays in range.
				if (position < messageResumeManagerAdapter.dataSource.size()) {
				switch (reusmeManagerType) {
				case 1:
					PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHOOSE)
					.putPBI(PBIConstant.RESUMEMANAGER_ITEM, position,messageResumeManagerAdapter.dataSource.get(position).resumeId, PBIConstant.RESUME_TYPE));
					LegoUtil.writeClientLog("cappcvs", "choosecvs");
					break;
				case 2:
					PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHANDLE)
					.putPBI(PBIConstant.RESUMEMANAGER_ITEM, position,messageResumeManagerAdapter.dataSource.get(position).resumeId, PBIConstant.RESUME_TYPE));
					LegoUtil.writeClientLog("cappcvs", "handlecvs");
					break;
				case INTERVIEW:
					PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_INTERVIEW)
					.putPBI(PBIConstant.RESUMEMANAGER_ITEM, position,messageResumeManagerAdapter.dataSource.get(position).resumeId, PBIConstant.RESUME_TYPE));
					LegoUtil.writeClientLog("cappcvs", "interviewcvs");
					break;
				case NOGOOD:
					PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_NOGOOD)
					.putPBI(PBIConstant.RESUMEMANAGER_ITEM, position,messageResumeManagerAdapter.dataSource.get(position).resumeId, PBIConstant.RESUME_TYPE));
					LegoUtil.writeClientLog("cappcvs", "nosuitcvs");
					break;

				default:
					break;
				}
				// Marks the row with isRedIcon = 1 and redraws it before leaving. The job fields
				// on the resume are copied into a new JobManagerBean for the detail screen.
				ResumeManagerBean resumeManagerBean = messageResumeManagerAdapter.dataSource.get(position);
				Intent intent = new Intent(getActivity(),ResumeDetailActivity.class);
				JobManagerBean jobManager = new JobManagerBean();
				resumeManagerBean.isRedIcon = 1;
				messageResumeManagerAdapter.notifyDataSetChanged();
				jobManager.jobId = resumeManagerBean.jobId;
				jobManager.degree = resumeManagerBean.jobDegree;
				jobManager.city = resumeManagerBean.jobworkPlaces;
				jobManager.jobName = resumeManagerBean.resumeDeliverName;
				jobManager.salary = resumeManagerBean.jobSalary;
				jobManager.worktime = resumeManagerBean.jobExperience;
				intent.putExtra("id", resumeManagerBean.resumeId);
				intent.putExtra("jobManagerBean", jobManager);
				// Only the NOGOOD tab adds the "no_good" extra to the detail intent.
				if (reusmeManagerType == NOGOOD) {
					intent.putExtra("no_good", "no_good");
				}
				ResumeSingleton.getInstance().setSource("1");
				// Request code 5 is the one onActivityResult checks when the detail screen
				// returns.
				startActivityForResult(intent,5);
				}
			}
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	public void registerEventBus(){
		EventBus.getDefault().register(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before any view or presenter exists. The event handler
        // therefore checks resumeManagerPersenter for null.
        registerEventBus();
	}
}
