/*
 * Developer test screen whose buttons exercise separate features: an IM token request, license
 * certification, the resume application screen and a QR scan. All clicks land in onClick, which
 * dispatches on the view id. The scan is started for a result under QR_SCAN_CODE. onActivityResult
 * then reads the scanned text and either opens it as a web page, hands it to the router or shows a
 * toast.
 */
package com.midavik.android.m.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.Toast;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.vo.IMToken;
import com.midavik.android.m.c.resume.activity.ApplyResumeActivity;
import com.midavik.android.m.common.authentication.YCAuthResultListener;
import com.midavik.android.m.common.authentication.YCAuthenticationHelper;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.log.Logger;

public class TestActivity extends RxActivity implements View.OnClickListener {

    private String TAG = "TestActivity";
    private Button request_btn;
    private Button certify_btn;
    private Button apply_home_btn;
    private Button aouter_btn;
    private Button web_skip_btn;


    public static void start(RxActivity context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise every lookup returns null and the
        // setOnClickListener calls below throw.
        setContentView(R.layout.activity_test);
        request_btn = (Button) findViewById(R.id.request_btn);
        certify_btn = (Button) findViewById(R.id.certify_btn);
        apply_home_btn = (Button) findViewById(R.id.apply_home_btn);
        aouter_btn = (Button) findViewById(R.id.aouter_btn);
        web_skip_btn = (Button) findViewById(R.id.web_skip_btn);
        request_btn.setOnClickListener(this);
        certify_btn.setOnClickListener(this);
        apply_home_btn.setOnClickListener(this);
        aouter_btn.setOnClickListener(this);
        web_skip_btn.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Requests an IM token with a fixed parameter set and only logs the outcome. The busy
     * indicator is switched on before sending and off on both success and error, so it does not
     * stay on after a failed call.
     */
    public void requestData() {
    setOnBusy(true);
    setOnBusy(true);
    int currentSource = IMSDKMgr.getCurrentSource();
    // Encryption is off for this request, and the uid and device id are read at call time, so the
    // request reflects whoever is signed in when the button is pressed.
    new BaseEncryptTask.Builder()
            .setDomain("https://jlseeker.api.example/im/gettoken")
            .setType(IMToken.class)
            .setEncrypt(false)
            .addParams("1", "1")
            .addParams("uid", UserCenter.getUid())
            .addParams("source", currentSource)
            .addParams("clientType", "app_nyc")
            .addParams("appToken", DeviceIdUtils.getDeviceId())
            .addParams("ttl", 7776000)
            .addParams("isdebug", 1)
            .addParams("appId", "YOUR_APP_ID")
            .create().exeForObservable()
            .subscribe(new SimpleSubscriber<IMToken>() {

                @Override
                public void onNext(IMToken response) {
                    setOnBusy(false);
                    Log.d(TAG, "onNext: " + response);
                }

                @Override
                public void onError(Throwable e) {
                    setOnBusy(false);
                    Log.d(TAG, "onError: ");
                }

            });

    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id with one of the ids bound in onCreate; a view
        // with any other id is ignored.
        int id = v.getId();
        if (id == R.id.request_btn) {
            requestData();
        } else if (id == R.id.certify_btn) {

            YCAuthenticationHelper.startCertify(this, CertifyItem.LICENSE, null, realnameAuthResultListener);

        } else if (id == R.id.apply_home_btn) {
            Intent intent = new Intent(this, ApplyResumeActivity.class);
            startActivity(intent);
        } else if (id == R.id.aouter_btn) {
            // no action
        } else if (id == R.id.web_skip_btn) {
            // Started for a result so the scanner's output comes back through onActivityResult
            // tagged with QR_SCAN_CODE.
            startActivityForResult(new Intent(this, QRScanTestActivity.class), QR_SCAN_CODE);
        }
    }

    /**
     * Callback handed to the certification flow that the certify button starts.
     */
    private YCAuthResultListener realnameAuthResultListener = (code, data) -> {
        ErrorCode.SUCCESS.getCode();
    };

    /**
     * Request code that ties the scanner's result back to this activity; results with any other
     * request code are passed over.
     */
    private final int QR_SCAN_CODE = 100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or a result for another request gets only the superclass handling.
        if (requestCode == QR_SCAN_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("SCAN_RESULT");
            String resultImagePath = bundle.getString("SCAN_RESULT_IMAGE_PATH");
            Logger.d(TAG,"scanResult: " + scanResult);
            Logger.d(TAG,"imagePath: " + resultImagePath);

            // Order matters. Http and https URLs are checked first and open the web page route
            // with the text as its url parameter. Any other non-empty text is handed to the router
            // as a route, and null or empty text shows an error toast.
            if (URLUtil.isNetworkUrl(scanResult)) {
                ZRouter.navigation(this, new ZRouterPacket("/common/webpage").putParams("url", scanResult));
            } else if (!TextUtils.isEmpty(scanResult)){
                ZRouter.navigation(this, scanResult);
            } else {
                Toast.makeText(this, "扫码异常，无法识别", Toast.LENGTH_LONG).show();
            }
        }
    }
}
