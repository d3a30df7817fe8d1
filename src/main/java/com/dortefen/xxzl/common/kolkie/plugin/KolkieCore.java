/*
 * Dispatches "Core" commands by name to act on the host activity: launch intents, check or request
 * permissions, finish or set a result, press back, or open another page. checkPermission and
 * requestPermission answer through the callback; the other commands act only through side effects.
 * The overrideBack command sets a flag that onBack later reads, and onBack then forwards back
 * presses to the page as an "onBack" event.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;
import com.dortefen.xxzl.common.utils.PermissionCheck;

import org.json.JSONArray;
import org.json.JSONObject;

public class KolkieCore extends BasePlugin {
    public static final String NAME = "com.dortefen.xxzl.common.kolkie.plugin.KolkieCore";
    /**
     * False until the page sends overrideBack; read by onBack.
     */
    private boolean overrideBack = false;

    public KolkieCore(Engine engine,PageInterface gapInterface){
        super(engine,gapInterface);
    }

    /**
     * Below API 23 it reports PERMISSION_GRANTED without asking the system.
     */
    private int checkSelfPermission(String permission) {
        int checkResult = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkResult =  getActivity().checkSelfPermission(permission);
        }
        return checkResult;
    }

    /**
     * Launches through the page's fragment, so the result goes to that fragment; with no fragment
     * the intent is dropped.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        Fragment fragment =  getGapInterface().getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public String getName() {
        return "Core";
    }

    @Override
    public String handleCommand(String command, JSONObject params, CallBackFunction callBack) {
        // Every command is a no-op while no activity is attached.
        if (getActivity() == null){
            return  "";
        }
        // The first five commands match in any case; "back" and "startWeb" need an exact match.
        if ("startActivity".equalsIgnoreCase(command)){
            int requestCode =  params.optInt("requestCode");
            Intent intent = new Intent();
            String className = params.optString("class");
            // Each intent part is set only when non-empty; e.g. only actionName and data give an
            // implicit intent. A missing requestCode means 0.
            if (!TextUtils.isEmpty(className)) {
                intent.setClassName(getActivity(), className);
            }
            String actionName = params.optString("actionName");
            if (!TextUtils.isEmpty(actionName)) {
                intent.setAction(actionName);
            }
            String type = params.optString("type");
            if(!TextUtils.isEmpty(type)) {
                intent.setType(type);
            }
            JSONArray jsonArray = params.optJSONArray("category");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    intent.addCategory(jsonArray.optString(i));
                }
            }
            String data = params.optString("data");
            if (!TextUtils.isEmpty(data)) {
                intent.setData(Uri.parse(data));
            }
            startActivityForResult(intent, requestCode);
        } else if ("checkPermission".equalsIgnoreCase(command)){
            String permission = params.optString("permission");
            // Sent as a decimal string, e.g. "0" for granted or "-1" for denied.
            callBack.onCallBack(""+checkSelfPermission(permission));
        } else if ("overrideBack".equalsIgnoreCase(command)){
            overrideBack = params.optBoolean("override");
        } else if ("requestPermission".equalsIgnoreCase(command)) {
            JSONArray jsonArray = params.optJSONArray("permission");
            // A permission value that is not an array returns without calling the callback.
            if (jsonArray == null) {
                return  "";
            }
            String[] permissions = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                permissions[i] =  jsonArray.optString(i);
            }
            // Both paths report the outcome as the string "true" or "false".
            if (BusinessPermissionApply.permissionApplyEnabled()) {
                PermissionResultCallback permissionResultCallback = new PermissionResultCallback(callBack);
                BusinessPermissionApply.applyPermission(mEngine.getActivity(), permissions, permissionResultCallback);
            } else {
                PermissionCheck.checkAndrequestPermission(mEngine.getActivity(), new PermissionCheck.PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        callBack.onCallBack(String.valueOf(result));
                    }
                }, permissions);
            }
        } else if ("finish".equalsIgnoreCase(command)) {
            if (getActivity() != null) {
                // Without params the activity finishes with no result set. With params, the
                // launching intent's extKolkie bundle is copied back along with msg and ext, and
                // code defaults to 0.
                if (params != null) {
                    Intent intent = new Intent();
                    if (getActivity().getIntent().getBundleExtra("extKolkie") != null) {
                        intent.putExtras(getActivity().getIntent().getBundleExtra("extKolkie"));
                    }
                    intent.putExtra("msg", params.optString("msg"));
                    intent.putExtra("ext", params.optString("ext"));
                    getActivity().setResult(params.optInt("code"), intent);
                }
                getActivity().finish();
            }
        } else if ("setResult".equalsIgnoreCase(command)) {
            // Same result as finish builds, but the activity stays open.
            if (getActivity() != null && params != null) {
                Intent intent = new Intent();
                if (getActivity().getIntent().getBundleExtra("extKolkie") != null) {
                    intent.putExtras(getActivity().getIntent().getBundleExtra("extKolkie"));
                }
                intent.putExtra("msg", params.optString("msg"));
                intent.putExtra("ext", params.optString("ext"));
                getActivity().setResult(params.optInt("code"), intent);
            }
        } else if (command.equals("back")) {
            getActivity().onBackPressed();
        } else if (command.equals("startWeb")) {
            this.mGapInterface.startPage(params.optString("url"));
        }
        return  "";
    }

    /**
     * A true return means the page has taken the back press and was sent an "onBack" event.
     */
    public boolean onBack(){
        if (this.overrideBack){
            sendEvent(createMessage("onBack",null));
        }
        return this.overrideBack;
    }

    /**
     * Adapts the permission-apply boolean into the "true"/"false" string the page expects.
     */
    public class PermissionResultCallback implements PermissionApplyResultCallback{
        private CallBackFunction callBackFunction;

        public PermissionResultCallback(CallBackFunction callBackFunction) {
            this.callBackFunction = callBackFunction;
        }

        @Override
        public void permissionApplyResult(boolean applyResult) {
            if (applyResult) {
                callBackFunction.onCallBack("true");
            } else {
                callBackFunction.onCallBack("false");
            }
        }
    }
}
