/*
 * Exposes the shared CertifyApp session values and device identifiers to the hybrid page engine.
 * Only the threaded handler does any work. A "get" command, in any letter case, gathers ppu, user,
 * app and page ids, the module version and three DeviceIdSDK identifiers into one JSON object. It
 * passes that JSON to the callback when one is given and also returns it. Any other command goes
 * to the base plugin.
 */
package com.dortefen.certify;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Args extends BasePlugin {
	public Args(Engine jsEngine, PageInterface pageInterface) {
		super(jsEngine, pageInterface);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String handleCommand(String cmd, JSONObject object, CallBackFunction callback) {


		return "";
	}

	@Override
	public String handleCommandThread(String cmd, JSONObject object, CallBackFunction callback) {

		// Values are read at call time, so they reflect whatever config, init or loadSession last
		// stored; a null value leaves its key out of the JSON.
		if(cmd.equalsIgnoreCase("get")){
			String ppu = CertifyApp.getInstance().getPPU();
			String userId = CertifyApp.getInstance().userId;
			String appId = CertifyApp.getInstance().appId;
			String pageId = CertifyApp.getInstance().pageId;
			String cerV = CertifyApp.getVersion();
			JSONObject mJs = new JSONObject();
			try {
				mJs.put("ppu",ppu);
				mJs.put("uid",userId);
				mJs.put("appid",appId);
				mJs.put("pid",pageId);
				mJs.put("cerV",cerV);
				mJs.put("smartId", DeviceIdSDK.getSmartId(getActivity()));
				mJs.put("cid",DeviceIdSDK.getCid(getActivity()));
				mJs.put("deviceId",DeviceIdSDK.getDeviceId(getActivity()));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (callback != null) {
				callback.onCallBack(mJs.toString());
			}
			return mJs.toString();
		}



		return super.handleCommandThread(cmd, object, callback);
	}
}
