/*
 * Shows the chat conversation list with extra headers: a title bar with the IM connection state, a
 * network or system tip, two entry rows with unread badges, and an empty-list prompt. initView
 * inflates and wires the header views, and initData attaches them around the base list. Connection
 * changes reach the fragment through the status listener and EventBus events, and each one calls
 * updateTitle and showDisplayMsg. The badge counts come from the server, with SPUtil as the
 * fallback. SPUtil also keeps the last acknowledged counts, which decide whether each badge shows.
 */
package com.midavik.android.m.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gmacs.event.RecentTalksEvent;
import com.android.gmacs.fragment.ConversationListFragment;
import com.android.gmacs.logic.TalkLogic;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.im.adapter.MessageConversationListAdapter;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.im.listener.IMContectionStatusChangedListener;
import com.midavik.android.common.instance.ShowActiviePopupInstance;
import com.midavik.android.common.instance.ShowSystemTipInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.listener.OnActivePopupListener;
import com.midavik.android.common.listener.OnSystemTipListener;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.common.gmacs.parse.talk.Talk;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MessageClientFragment extends ConversationListFragment implements View.OnClickListener,
		ViewTreeObserver.OnPreDrawListener, IMContectionStatusChangedListener, OnActivePopupListener, OnSystemTipListener,
		OnTabClickListener
{
	/**
	 * Created in initData over the base class's mTalks, so the adapter and the base list share one
	 * talk list.
	 */
	private MessageConversationListAdapter       messageConversationListAdapter;

	private View                                 new_message_top;
	private View                                 new_message_hidden;
	private LinearLayout                         new_message_top_deliver;
	private View                                 new_message_top_deliver_count;
	private TextView                             new_message_top_deliver_tv;
	private LinearLayout                         new_message_top_who_look_me;
	private View                                 new_message_top_who_look_me_count;
	private TextView                             new_message_top_who_look_me_tv;
	private LinearLayout                         new_message_top_empty_container;
	private Button                               new_message_top_empty_button;

	/**
	 * Shown in the system tip when the network is up but IM is not connected; onClick compares the
	 * tip text to this string to decide whether a tap should reconnect.
	 */
	private String                               IMCONNECTRFAIL  = "网络连接失败，请点击尝试重新连接";
	String                                       title           = "消 息";
	/**
	 * Created in initData and used only by updateTitle's dot animation; onDestroy clears it.
	 */
	Handler                                      handler;
	/**
	 * Never reset, so the dot animation resumes from wherever the last run stopped.
	 */
	int                                          animIndex;
	View                                         new_message_system_tip;
	private TextView                             new_message_system_tip_tv;
	private View                                 new_message_top_title;
	private TextView                             tv_title;
	private TextView                             new_message_top_recent_tip;

	/**
	 * Latest counts and newest tip texts for the two entry rows, filled from SPUtil or the server;
	 * updateDeliveryAndFeedback compares the counts with the acknowledged counts in SPUtil.
	 */
	int                                          deliveryCount;
	String                                       deliveryTip;
	int                                          enterpriseCount;
	String                                       enterpriseTip;

	/**
	 * The button label depends on login state, and onClick branches on the same isCLogin check to
	 * open either the job list or the login screen.
	 */
	private void changeEmptyView()
	{
		if (UserInstance.getUserInstance().isCLogin())
		{
			LegoUtil.writeClientLog("app_nomes", "show");
			new_message_top_empty_button.setText("查找合适的职位");
		}
		else
		{
			new_message_top_empty_button.setText("登录");
		}

	}

	/**
	 * Needs the views from initView; the pre-draw listener removes itself on its first call in
	 * onPreDraw.
	 */
	private void initListener()
	{
		new_message_top_deliver.setOnClickListener(this);
		new_message_system_tip.setOnClickListener(this);
		new_message_top_who_look_me.setOnClickListener(this);
		new_message_top_empty_button.setOnClickListener(this);
		ShowActiviePopupInstance.getInstance().register(this);
		IMMessageManager.getInstance().setIMContectionStatusChangedListener(this);
		new_message_system_tip.getViewTreeObserver().addOnPreDrawListener(this);
	}

	/**
	 * After this runs, the counts equal the stored acknowledged counts, so a following
	 * updateDeliveryAndFeedback hides both badges.
	 */
	final void readLocalDeliveryAndFeedback()
	{
		deliveryCount = SPUtil.getDeliveryfeedbackCount();
		deliveryTip = SPUtil.getDeliveryfeedbackNewest();
		enterpriseCount = SPUtil.getEnterpriseinviteCount();
		enterpriseTip = SPUtil.getEnterpriseinviteNewest();
	}

	/**
	 * On success with a data object, the server values replace the fields. A reply with no data,
	 * or a failed request, falls back to the stored values. An exception while parsing is caught
	 * with no UI update, so the rows keep their previous state. Missing keys give 0 or an empty
	 * string through optInt and optString.
	 */
	private void requestDeliveryAndFeedback()
	{
		ApiUtils.getMyApiService().getDeliveryAndFeedback().enqueue(new MidaVikCallBack<String>()
		{
			@Override
			public void onSuccess(Call<String> call, Response<String> response)
			{
				try
				{
					JSONObject json = NBSJSONObjectInstrumentation.init(response.body()).optJSONObject("data");
					if (json != null)
					{
						deliveryCount = json.optInt("DeliveryFeedbackAll");
						enterpriseCount = json.optInt("EnterpriseInviteAll");
						deliveryTip = json.optString("NewestDeliveryFeedback");
						enterpriseTip = json.optString("NewestMessageEnterprise");
						updateDeliveryAndFeedback();
					}
					else
					{
						readLocalDeliveryAndFeedback();
						updateDeliveryAndFeedback();
					}
				}
				catch (Exception e)
				{

				}
			}

			@Override
			public void onFail(Call<String> call, Throwable t)
			{
				readLocalDeliveryAndFeedback();
				updateDeliveryAndFeedback();
			}
		});
	}

	/**
	 * Empty or null titles are ignored, so the title keeps its previous text.
	 */
	final void setTitle(String title)
	{
		if (!TextUtils.isEmpty(title))
			tv_title.setText(title);
	}

	/**
	 * The tip is hidden first, and then at most one case shows it again. Offline with a logged-in
	 * user gives the network text. Online but with IM disconnected gives IMCONNECTRFAIL, which
	 * makes the tip tappable for reconnect. Any other state registers for a system tip of type 3,
	 * which arrives later through onShow(String).
	 */
	final void showDisplayMsg()
	{
		String errorMsg = "";
		new_message_system_tip.setVisibility(View.GONE);
		if (UserInstance.getUserInstance().isCLogin() && !Constants.Check_Net)
		{
			new_message_system_tip.setVisibility(View.VISIBLE);
			new_message_system_tip_tv.setText("当前网络不可用，请检查网络设置");
		}
		else if (UserInstance.getUserInstance().isCLogin() && Constants.Check_Net
				&& !IMMessageManager.getInstance().isImConnected())
		{
			errorMsg = IMCONNECTRFAIL;
			new_message_system_tip.setVisibility(View.VISIBLE);
			new_message_system_tip_tv.setText(errorMsg);
		}
		else
		{
			ShowSystemTipInstance.getInstance().register(this, 3);
		}
	}

	/**
	 * Each badge shows only when the current count is above the count stored in SPUtil, which
	 * onClick stores when the user opens that row. For example, stored 5 and current 7 shows the
	 * badge, and after a tap the stored value becomes 7, so it stays hidden until the count rises
	 * again. The tips are written back so that readLocalDeliveryAndFeedback can restore them
	 * offline.
	 */
	final void updateDeliveryAndFeedback()
	{
		int deliveryCountFromServer = SPUtil.getDeliveryfeedbackCount();
		int enterpriseCountCountFromServer = SPUtil.getEnterpriseinviteCount();
		if (deliveryCountFromServer >= deliveryCount)
		{
			new_message_top_deliver_count.setVisibility(View.GONE);
		}
		else
		{
			new_message_top_deliver_count.setVisibility(View.VISIBLE);
		}
		if (enterpriseCountCountFromServer >= enterpriseCount)
		{
			new_message_top_who_look_me_count.setVisibility(View.GONE);
		}
		else
		{
			new_message_top_who_look_me_count.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(deliveryTip))
		{
			new_message_top_deliver_tv.setText("暂无新消息");
		}
		else
		{
			new_message_top_deliver_tv.setText(deliveryTip);
		}
		if (TextUtils.isEmpty(enterpriseTip))
		{
			new_message_top_who_look_me_tv.setText("暂无新消息");
		}
		else
		{
			new_message_top_who_look_me_tv.setText(enterpriseTip);
		}
		SPUtil.putEnterpriseinviteNewest(enterpriseTip);
		SPUtil.putDeliveryfeedbackNewest(deliveryTip);
	}

	/**
	 * Pending callbacks are removed first, so a previous dot animation stops before a new state is
	 * drawn and only one loop runs at a time.
	 */
	private void updateTitle()
	{
		handler.removeCallbacksAndMessages(null);
		// 0 and 1: not connected, 2: connecting (animated dots), 3: connected
		switch (IMMessageManager.getInstance().getIMConnectionStatus())
		{
		case 0:
			title = "消 息（未连接）";
			setTitle(title);
			break;
		case 1:
			title = "消 息（未连接）";
			setTitle(title);
			break;
		case 2:
			// Reposts itself every 500 ms and cycles through the three dot texts by animIndex % 3
			// (for example, 4 gives index 1, two dots). It runs until the next updateTitle or
			// onDestroy clears the handler.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					switch (animIndex % 3)
					{
					case 0:
						title = "消 息（连接中.  ）";
						break;
					case 1:
						title = "消 息（连接中.. ）";
						break;
					case 2:
						title = "消 息（连接中...）";
						break;
					default:
						break;
					}
					animIndex++;
					setTitle(title);
					handler.postDelayed(this, 500);
				}
			}, 500);
			break;
		case 3:
			title = "消 息";
			setTitle(title);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData()
	{
		super.initData();
		LogUtil.e("lz", "initData");
		// Must be created before updateTitle, which calls removeCallbacksAndMessages on it.
		handler = new Handler();
		messageConversationListAdapter = new MessageConversationListAdapter(getActivity(), mTalks, false);
		setAdapter(messageConversationListAdapter);
		setTitle(title);
		updateTitle();
		// The header views inflated in initView are attached here: the title above the base list,
		// the top and the empty prompt as the list's headers.
		((ViewGroup) mListView.getParent()).addView(new_message_top_title, 0);
		// Header order matters: the entry rows come first, then the empty-list prompt.
		mListView.addHeaderView(new_message_top);
		mListView.addHeaderView(new_message_hidden);
		if (Switch.ISDEVELOPED)
		{
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void notifyMessageEventBus(EventManager.IMConnectStatusChangeEvent event)
	{
		LogUtil.e("lz", "Status:" + IMMessageManager.getInstance().getIMConnectionStatus());
		LogUtil.e("lz", "isImConnected:" + IMMessageManager.getInstance().isImConnected());
		updateTitle();
		showDisplayMsg();
		// Recent talks are fetched only once connected, and the result arrives through
		// onTalkListChanged.
		if (IMMessageManager.getInstance().isImConnected())
		{
			TalkLogic.getInstance().getRecentTalks();
		}
	}

	/**
	 * As a sticky subscription, this also receives the last network event when the subscriber
	 * registers.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void notifyMessageEventBus(EventManager.NetStatusChangeEvent event)
	{
		// The 300 ms delay lets the connection flags settle before the tip is recomputed. When the
		// network is up but IM is not connected, this hides the tip that showDisplayMsg has just
		// shown.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				LogUtil.e("lz", "notifyMessageEventBus");
				showDisplayMsg();
				if (Constants.Check_Net && !IMMessageManager.getInstance().isImConnected())
				{
					LogUtil.e("lz", "notifyMessageEventBus inner");
					new_message_system_tip.setVisibility(View.GONE);
				}
			}
		}, 300);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void notifyMessageEventBus(EventManager.NotifyMessageEvent event)
	{
		LogUtil.e("lz", "changeTabEventBus");
	}

	/**
	 * Called through the IMMessageManager status listener registered in initListener; it does the
	 * same title and tip refresh as the EventBus handler.
	 */
	@Override
	public void onChanged()
	{
		LogUtil.e("onChanged=" + IMMessageManager.getInstance().getIMConnectionStatus());
		LogUtil.e("lz", "onChanged:" + IMMessageManager.getInstance().isImConnected());
		updateTitle();
		showDisplayMsg();
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WmdaAgent.onViewClick(v);
		switch (v.getId())
		{
		case R.id.new_message_system_tip:
			// Only the reconnect-failure text triggers a re-login, so taps on the
			// network-unavailable text or on a system tip do nothing.
			if (!TextUtils.isEmpty(new_message_system_tip_tv.getText().toString().trim())
					&& new_message_system_tip_tv.getText().toString().trim().equals(IMCONNECTRFAIL))
			{
				IMMessageManager.getInstance().reLoginIm();
			}
			break;
		case R.id.new_message_top_empty_button:
			if (UserInstance.getUserInstance().isCLogin())
			{
				PBIManager.updatePoint(
						new PBIPointer(PBIConstant.C_IM_MESSAGE).putPBI(PBIConstant.C_IM_MESSAGE_FINDJOB));
				startActivity(new Intent(getActivity(), ResultListActivity.class));
				LegoUtil.writeClientLog("message", "looksuit");
			}
			else
			{
				PBIManager.updatePoint(
						new PBIPointer(PBIConstant.C_IM_MESSAGE).putPBI(PBIConstant.C_IM_MESSAGE_NEEDLOGIN));
				startActivity(new Intent(getActivity(), NewLoginActivity.class));
				LegoUtil.writeClientLog("message", "login");
			}
			break;
		case R.id.new_message_top_deliver:
			LegoUtil.writeClientLog("message", "submit");
			Intent deliverIntent = new Intent(getActivity(), MessageDeliverActivity.class);
			// Storing the current count as acknowledged keeps the badge hidden in later
			// updateDeliveryAndFeedback calls until the count grows.
			SPUtil.putDeliveryfeedbackCount(deliveryCount);
			new_message_top_deliver_count.setVisibility(View.GONE);
			startActivity(deliverIntent);
			break;
		case R.id.new_message_top_who_look_me:
			LegoUtil.writeClientLog("message", "look");
			Intent attentionIntent = new Intent(getActivity(), MessageAttentionActivity.class);
			// Same acknowledgement as for the delivery row, applied to the enterprise count.
			SPUtil.putEnterpriseinviteCount(enterpriseCount);
			new_message_top_who_look_me_count.setVisibility(View.GONE);
			startActivity(attentionIntent);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtil.e("lz", "onCreate");
		// Loads the stored values before any view exists, so the fields hold the last known state
		// until a request completes.
		readLocalDeliveryAndFeedback();
	}

	@Override
	protected void initView()
	{
		super.initView();
		LogUtil.e("lz", "initView");
		new_message_top = getActivity().getLayoutInflater().inflate(R.layout.fragment_new_message_top, null);

		new_message_top_title = getActivity().getLayoutInflater().inflate(R.layout.chat_headertitle, null);
		new_message_top_title.findViewById(R.id.back).setVisibility(View.GONE);
		new_message_top_title.findViewById(R.id.edit).setVisibility(View.GONE);
		tv_title = (TextView) new_message_top_title.findViewById(R.id.title);
		new_message_system_tip = new_message_top.findViewById(R.id.new_message_system_tip);
		new_message_system_tip_tv = (TextView) new_message_system_tip.findViewById(R.id.tv_system_tip);
		new_message_hidden = getActivity().getLayoutInflater().inflate(R.layout.fragment_new_message_hidden, null);

		new_message_top_deliver = (LinearLayout) new_message_top.findViewById(R.id.new_message_top_deliver);
		new_message_top_deliver_count = new_message_top.findViewById(R.id.new_message_top_deliver_count);
		new_message_top_deliver_tv = (TextView) new_message_top.findViewById(R.id.new_message_top_deliver_tv);
		new_message_top_who_look_me = (LinearLayout) new_message_top.findViewById(R.id.new_message_top_who_look_me);
		new_message_top_who_look_me_count = new_message_top.findViewById(R.id.new_message_top_who_look_me_count);
		new_message_top_who_look_me_tv = (TextView) new_message_top.findViewById(R.id.new_message_top_who_look_me_tv);
		new_message_top_recent_tip = (TextView) new_message_top.findViewById(R.id.new_message_top_recent_tip);
		new_message_top_empty_container = (LinearLayout) new_message_hidden
				.findViewById(R.id.new_message_top_empty_container);
		new_message_top_empty_button = (Button) new_message_hidden.findViewById(R.id.new_message_top_empty_button);
		initListener();
	}

	/**
	 * Suppresses the base class's disconnect header, because this fragment reports connection
	 * state in its own title and tip.
	 */
	@Override
	protected boolean showDisconnectedHeader()
	{
		return false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Undoes the registrations made in initListener and stops any dot animation still posted
		// on the handler.
		IMMessageManager.getInstance().setIMContectionStatusChangedListener(null);
		ShowActiviePopupInstance.getInstance().unregister(this);
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public boolean onPreDraw()
	{
		// Removing the listener makes this run once, on the first draw. A multi-line tip is
		// aligned to the default, and a single line is centred. Returning true lets the draw go
		// ahead.
		new_message_system_tip.getViewTreeObserver().removeOnPreDrawListener(this);
		if (new_message_system_tip_tv.getLineCount() > 1)
			new_message_system_tip_tv.setGravity(Gravity.NO_GRAVITY);
		else
			new_message_system_tip_tv.setGravity(Gravity.CENTER);
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		LegoUtil.writeClientLog("message", "show");
		// Refreshes the empty-prompt label, since login state may have changed while the fragment
		// was away.
		if (mTalks.isEmpty())
			changeEmptyView();
		// Only logged-in users fetch counts here, while onTabClick fetches regardless of login.
		if (UserInstance.getUserInstance().isCLogin())
			requestDeliveryAndFeedback();
		showDisplayMsg();
	}

	@Override
	public void onShow(int type, String title, String content)
	{
		// Only popup types 3 and 0 open a dialog; other types are ignored.
		if (type == 3 || type == 0)
			DialogUtil.showActivePopup(getActivity(), title, content, null);
	}

	/**
	 * Callback from the registration in showDisplayMsg's last branch.
	 */
	@Override
	public void onShow(String tip)
	{
		new_message_system_tip.setVisibility(View.VISIBLE);
		new_message_system_tip_tv.setText(tip);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		LogUtil.e("lz", "onStart");
		// Maps the two entry rows and one more view id to their tracking points for this page.
		PBIManager financeManager = new PBIManager(getActivity(), PBIConstant.C_IM_MESSAGE);
		financeManager.put(new PBIPointer(R.id.new_message_top_deliver)
				.putPBI(PBIConstant.C_IM_MESSAGE_DELIVERRECORD));
		financeManager.put(
				new PBIPointer(R.id.new_message_top_who_look_me).putPBI(PBIConstant.C_IM_MESSAGE_WHOSEEME));
		financeManager.put(new PBIPointer(R.id.b_resume_detail_preview_ll)
				.putPBI(PBIConstant.B_CV_DETAIL_FILE_CV));
	}

	@Override
	public void onTabClick()
	{
		if (mTalks.isEmpty())
			changeEmptyView();
		requestDeliveryAndFeedback();
		// Registers again on each tab click, so popups are received even after an earlier
		// unregister.
		ShowActiviePopupInstance.getInstance().register(this);
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTalkListChanged(RecentTalksEvent event)
	{
		// The base class updates mTalks first, and the emptiness check below depends on that
		// result.
		super.onTalkListChanged(event);
		if (mTalks.isEmpty())
		{
			new_message_top_recent_tip.setVisibility(View.GONE);
			new_message_top_empty_container.setVisibility(View.VISIBLE);
			changeEmptyView();
		}
		else
		{
			new_message_top_recent_tip.setVisibility(View.VISIBLE);
			new_message_top_empty_container.setVisibility(View.GONE);
		}
	}
}
