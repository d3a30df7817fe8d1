/*
 * Wires the WeChat and QQ login buttons of a login screen to a NewLoginPresenter and turns the
 * presenter's callbacks into dialogs, toasts and navigation. bind must run first, because it
 * stores the host activity, creates the presenter and sets the click listeners. A QQ tap starts
 * Tencent authorization, and its result arrives through listener, which onActivityResult feeds. A
 * WeChat tap asks the presenter to start WeChat login and registers a local broadcast receiver;
 * that receiver's success action fetches an access token and calls thirdLogin. onDestroy
 * unregisters the receiver, releases the presenter and clears the shared instance.
 */
package com.midavik.android.m.newlogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.extralib.TencentAuthLogin;
import com.midavik.android.m.extralib.WXAuthLogin;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.main.MainActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChrThirdLoginContainer implements NewLoginView {

	/**
	 * Shared singleton; onDestroy resets it to null, so the next getInstance builds a new
	 * container that needs bind again.
	 */
	public static ChrThirdLoginContainer instance;
	private ChrThirdLoginContainer() {

	}
	public static ChrThirdLoginContainer getInstance() {
		if (instance == null){
			instance = new ChrThirdLoginContainer();
		}
		return instance;
	}

	public Activity hostActivity;
	private View uiContainer;
	private LinearLayout login_weixin_container;
	private LinearLayout login_qq_container;

	private LoginBroadCast loginBroadCast;
	/**
	 * Reused by every WeChat success broadcast: each token response is parsed into this same
	 * object before its ids are read.
	 */
	WXAuthLogin.AccessTokenBean accessTokenBean = new WXAuthLogin.AccessTokenBean();
	NewLoginPresenter newLoginPresenter;

	void bind(Activity hostActivity, View uiContainer) {
		this.hostActivity = hostActivity;
		newLoginPresenter = new NewLoginPresenter(this);
		this.uiContainer = uiContainer;
		login_weixin_container = (LinearLayout) this.uiContainer.findViewById(R.id.login_weixin_container);
		login_qq_container = (LinearLayout) this.uiContainer.findViewById(R.id.login_qq_container);
		
		login_weixin_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//埋点
				PBIManager.updatePoint(new PBIPointer("1401").putPBI("06"));
				// Fast repeated taps are ignored, so a double tap neither opens two dialogs nor
				// registers the receiver twice.
				if (!DoubleClickUtil.isFastMiniDoubleClick()) {
					DialogUtil.showProgress(hostActivity);
					// The progress dialog is closed after 2000 ms whatever the outcome; the
					// presenter can still show or close it later through startProcess and
					// finishProcess.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							DialogUtil.closeProgress();
						}
					}, 2000); // 延时2秒
				 //微信登录
					LegoUtil.writeClientLog("phonelogin","wx");
					newLoginPresenter.wxLogin();

					//注册广播
					registerWXLoginBroadcast();
				}

			}
		});
		login_qq_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LegoUtil.writeClientLog("phonelogin","qq");
				//埋点
				PBIManager.updatePoint(new PBIPointer("1401").putPBI("07"));
				if (!DoubleClickUtil.isFastMiniDoubleClick()) {
					getQQAccessToken();
				}
			}
		});

	}

	View getContentView() {
		return uiContainer;
	}


	public IUiListener listener = new IUiListener() {

		@Override
		public void onError(UiError e) {
			LogUtil.e("等三方登陆错误");
		}

		@Override
		public void onComplete(Object response) {
			LogUtil.e("Response ==>> " + response.toString());
			try {
				JSONObject json = new JSONObject(response.toString());
				String openid = json.optString("openid");
				String accesstoken = json.optString("access_token");
				LogUtil.e("QQ登陆时候的openid" + json.optString("openid"));
				if (openid != null) {
					try {
						// QQ results use login type "1" with an empty unionid, while the WeChat
						// broadcast path uses "2" and passes its unionid.
						newLoginPresenter.thirdLogin("1", openid, "", accesstoken);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
		}

	};
	final void getQQAccessToken() {
		TencentAuthLogin.initTencent(hostActivity);
		// A still-valid Tencent session is logged out first, so both branches end in a fresh
		// loginWithOEM whose result goes to listener.
		if (!TencentAuthLogin.mTencent.isSessionValid()) {
			TencentAuthLogin.mTencent.loginWithOEM(hostActivity, "all", listener, "10000144",
					"10000144", "xxxx");
		} else {
			TencentAuthLogin.logoutTencent(hostActivity);
			TencentAuthLogin.mTencent.loginWithOEM(hostActivity, "all", listener, "10000144",
					"10000144", "xxxx");
		}
	}

	final void registerWXLoginBroadcast() {
		// Any earlier receiver is removed before a new one is registered, so repeated WeChat taps
		// leave exactly one receiver listening.
		if (loginBroadCast != null) {
			LocalBroadcastManager.getInstance(ChrApplication.mContext).unregisterReceiver(loginBroadCast);
		}
		loginBroadCast = new LoginBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("wx_login_success_action");
		filter.addAction("wx_login_cancel_action");
		filter.addAction("wx_login_denide_action");
		filter.addAction("wx_login_back_action");
		LocalBroadcastManager.getInstance(ChrApplication.mContext).registerReceiver(loginBroadCast, filter);

	}

	//第三方登陆的回调
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 腾讯登录回调
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}
	//登陆广播，处理回调
	class LoginBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action))
			{ switch (action) {
				case "wx_login_success_action":

					// The success action only signals that authorization finished; the token
					// request made here supplies the openid, unionid and access token used for the
					// server login.
					WXAuthLogin.getInstance(ChrApplication.mContext).getWXAccessToken(new MidaVikCallBack<String>() {
						@Override
						public void onSuccess(Call<String> call, Response<String> response) {
							try {
								String s = response.body();
								accessTokenBean.parseJson(new JSONObject(s));
								String openId = accessTokenBean.openid;
								String unionId = accessTokenBean.unionid;

								String accessToken = accessTokenBean.accessToken;
								// Login proceeds when at least one of the three values is
								// non-empty; any parse or login exception closes the progress
								// dialog and shows a failure toast.
								if (!TextUtils.isEmpty(openId) || !TextUtils.isEmpty(unionId) || !TextUtils.isEmpty(accessToken)) {
									//微信登陆处理
									newLoginPresenter.thirdLogin("2", openId, unionId, accessToken);

								}
							} catch (Exception e) {
								e.printStackTrace();
								DialogUtil.closeProgress();
								ToastUtil.showShortToast(hostActivity, "微信登录失败");
							}

						}

						@Override
						public void onFail(Call<String> call, Throwable t) {
							ToastUtil.showShortToast(hostActivity, "微信登录失败");

						}
					});
					break;

				// The cancel, denied and back actions all just close the progress dialog, with no
				// message.
				case "wx_login_cancel_action":

					DialogUtil.closeProgress();
					break;
				case "wx_login_denide_action":

					DialogUtil.closeProgress();
					break;
				case "wx_login_back_action":

					DialogUtil.closeProgress();
					break;
			}
			}
		}
	}
	@Override
	public void startProcess() {
		DialogUtil.showProgress(hostActivity);
	}

	@Override
	public void finishProcess() {
		DialogUtil.closeProgress();
	}

	@Override
	public void loginShowMsg(String msg) {
		ToastUtil.showShortToast(hostActivity,msg);
	}

	@Override
	public void thirdLoginSuccess() {
		// The flag is set before CV creation starts, and the host activity is finished so that
		// pressing back does not return to login.
		SPUtil.putFROM_LOGIN(true);
		IntentUtil.startCreateCV(hostActivity);
		hostActivity.finish();

	}
	/**
	 * Chooses the next screen from the stored CV flag: without a complete CV it follows the same
	 * path as thirdLoginSuccess, otherwise it opens MainActivity.
	 */
	@Override
	public void startCreateresumeActivity() {
		//如果没有简历的话则走创建简历流程
		if (!SPUtil.gethasCompleteCv()) {
			SPUtil.putFROM_LOGIN(true);
			IntentUtil.startCreateCV(hostActivity);
			hostActivity.finish();
		} else {
			//已经有简历走主页
			Intent intent = new Intent(hostActivity,MainActivity.class);
			// NEW_TASK with CLEAR_TASK drops the existing back stack, including the login screen,
			// so the host is not finished explicitly here.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			hostActivity.startActivity(intent);
		}
	}


	//退出时调用
	public void onDestroy() {
		LocalBroadcastManager.getInstance(ChrApplication.mContext).unregisterReceiver(loginBroadCast);
		newLoginPresenter.onDestory();
		instance = null;
	}




}
