/*
 * Lets the hybrid page start a certification flow natively. handleCommand reads "type", "url" and
 * an optional "ext" object from the command and converts ext to a Bundle. It hands all three to
 * CertifyApp.startCertify, then at once reports code 0 to the callback, before the flow has any
 * outcome. startInternal builds the same CertifyActivity intent as CertifyApp.startActivity,
 * without the transition animation, and stores the session values in CertifyPrefs.
 */
package com.dortefen.certify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.certify.face.CertifyPrefs;
import com.dortefen.certify.face.CertifyResponse;
import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.common.utils.JsonObjectHelper;

import org.json.JSONObject;

public class CerNative extends BasePlugin {
	public CerNative(Engine jsEngine, PageInterface pageInterface) {
		super(jsEngine, pageInterface);
	}

	@Override
	public String handleCommand(String cmd, JSONObject object, CallBackFunction callback) {

		CertifyItem startItem = CertifyItem.value(object.optString("type"));
		Bundle extraData = null;
		extraData = JsonObjectHelper.json2bundle(object.optJSONObject("ext"));
		CertifyApp.startCertify(getActivity(), object.optString("type"), object.optString("url"), extraData);
		CertifyResponse response = new CertifyResponse(0, "唤醒");
		callback.onCallBack(response.toString());


		return "";
	}

	@Override
	public String getName() {
		return null;
	}
	/**
	 * The fragment name of startItem becomes the URI fragment, which
	 * CertifyActivity.createFragment resolves to a class, so startItem must be non-null. The prefs
	 * are written after launching so a recreated CertifyActivity can restore them through
	 * loadSession.
	 */
	private static void startInternal(Activity activity, CertifyItem startItem, String jsonStr, Bundle extraData) {
		Intent intent = new Intent(activity, CertifyActivity.class);
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("wubacer").path("main.com")
				.fragment(startItem.getFragment());
		if (!TextUtils.isEmpty(jsonStr)) {
			intent.putExtra("q", jsonStr);
		}
		intent.setData(builder.build());
		if (extraData != null) {
			intent.putExtra("bundle", extraData);
		}
		activity.startActivityForResult(intent, CertifyApp.REQUEST_CODE_CERTIFY);
		//记录
		CertifyPrefs.getInstance(activity).setPpu(CertifyApp.getInstance().ppu);
		CertifyPrefs.getInstance(activity).setAppId(CertifyApp.getInstance().appId);
		CertifyPrefs.getInstance(activity).setUserId(CertifyApp.getInstance().userId);
		CertifyPrefs.getInstance(activity).setPageId(CertifyApp.getInstance().pageId);
	}
}
