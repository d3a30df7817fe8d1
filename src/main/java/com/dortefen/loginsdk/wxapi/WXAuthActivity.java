/*
 * Runs one WeChat authorization round trip. startAuth launches the activity with a state string,
 * and onCreate sends a SendAuth request through the shared IWXAPI. The reply is read from the
 * static authResponse, which this class reads but never writes. From the second onResume on,
 * handleAuthResponse is posted after 100 ms. It maps the reply to 0 success, 1 cancel or 2
 * failure, calls WXAuthImpl.callback, clears both statics and finishes. A failed send or a
 * recreated activity goes straight to handleAuthResponse.
 */
package com.dortefen.loginsdk.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortefen.loginsdk.base.log.SLog;
import com.dortefen.loginsdk.thirdapi.wxauth.IWXAuth;

public class WXAuthActivity extends Activity {
    private static final String TAG = "WXAuth";
    private Handler mHandle;
    String state = "";
    private IWXAPI mApi = WXAuthImpl.getWxApi();

    /**
     * Static and package-visible, so the reply can be handed in without a reference to this
     * instance. It is reset to null after each handling.
     */
    static SendAuth.Resp authResponse;
    /**
     * False until the first onResume, which follows onCreate. Only a later resume, when the user
     * returns, schedules handling.
     */
    private boolean needCallAndClear = false;

    public WXAuthActivity() {
        this.mHandle = new Handler(Looper.getMainLooper());
    }

    private Runnable performHandleResponse = new Runnable() {
        @Override
        public void run() {
            handleAuthResponse();
        }
    };


    private void handleAuthResponse() {
        if (authResponse != null) {
            // This local shadows the field; the field keeps the state from the launching intent.
            String state = authResponse.state;
            String code = authResponse.code;
            SLog.d(TAG, "handleAuthResponse() , state = " + state + " , code = "   + code);

            if (WXAuthImpl.callback != null) {
                int errCode;
                // Success needs a non-empty code plus either errCode 0 or state "wx_auth". For
                // example, code "abc" with errCode -4 and state "wx_auth" still gives 0. Cancel
                // (-2) is tested only when success fails.
                if (!TextUtils.isEmpty(code)
                        && (authResponse.errCode == 0 || "wx_auth".equals(state))) {
                    // 成功回调
                    errCode = 0;
                } else if (authResponse.errCode == -2) {
                    // 取消回调
                    errCode = 1;
                } else {
                    // 其余情况算失败
                    errCode = 2;
                }

                WXAuthImpl.callback.onResult(errCode, code, state);

            }
        } else if (WXAuthImpl.callback != null) {
            SLog.d(TAG, "handleAuthResponse() , authResponse is null.");
            // With no reply, reports failure 2 using the field state taken from the intent.
            WXAuthImpl.callback.onResult(2, "", state);
        }

        // Clearing both statics makes the stored callback fire at most once and keeps an old reply
        // from reaching the next auth.
        WXAuthImpl.callback = null;
        authResponse = null;

        finish();
    }

    private void launchWxEntryActivity() {

        boolean success = false;

        try {
            if (getIntent() != null) {
                this.state = getIntent().getStringExtra("state");
            }
            SendAuth.Req resp = new SendAuth.Req();
            resp.scope = "snsapi_userinfo,snsapi_friend";
            resp.state = state;
            if(mApi != null) {
                success = mApi.sendReq(resp);
            } else {
                success = false;
                SLog.d(TAG, "launchWxEntryActivity() , mApi = null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            SLog.d(TAG, "launchWxEntryActivity()", e);
        }
        SLog.d(TAG, "launchWxEntryActivity() , success = " + success);

        // A false sendReq, a null API or an exception all leave success false. The failure is then
        // reported at once instead of waiting for a resume.
        if (!success) {
            handleAuthResponse();
        }
    }



    static void startAuth(Context ctx, String state) {
        Intent intent = new Intent();
        intent.setClass(ctx, WXAuthActivity.class);
        intent.putExtra("state", state);
        // NEW_TASK is required because WXAuthImpl passes the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the system recreated the activity. No request is resent; the current
        // authResponse is delivered, or failure is reported.
        if (savedInstanceState != null) {
            SLog.d(TAG, "onCreate() ,savedInstanceState != null");
            handleAuthResponse();
        } else {
            launchWxEntryActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.d(TAG, "onPause() , needCallAndClear = " + needCallAndClear + " , authResponse is null=" + (authResponse == null));
        // The pending run is cancelled only while no reply exists; once one has arrived, the
        // queued run still delivers it after pausing.
        if (authResponse == null) {
            mHandle.removeCallbacks(performHandleResponse);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SLog.d(TAG, "onResume() , needCallAndClear = " + needCallAndClear);
        if (needCallAndClear) {
            // Posts handling on the main looper 100 ms later; onPause cancels it if authResponse
            // is still null by then.
            mHandle.postDelayed(performHandleResponse, 100);
         } else {
            needCallAndClear = true;
        }
    }
}
