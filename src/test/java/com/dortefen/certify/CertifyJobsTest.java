/*
 * Runs the certification flows end to end under Robolectric. Each test signs in, configures
 * CertifyApp with the session, starts a job from a host FragmentActivity, and builds the activity
 * that job started from its recorded intent. Server answers arrive on other threads and their
 * callbacks are posted to the main thread, so settle alternates idling the main looper with short
 * real sleeps. The helpers chain: started pulls the next for-result intent, open checks the target
 * class then builds and settles the activity, and top reads the fragment added last.
 * certifications reads the server's view of the user's items, so tests can check state that
 * carries across flows.
 */
package com.dortefen.certify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.certify.face.CertifyParams;
import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.c.AppStartTasks;
import com.dortefen.certify.face.ConfigLoader;
import com.dortefen.certify.out.CertifyQueryItem;
import com.dortefen.certify.out.MediaRecorderActivity;
import com.dortefen.certify.out.QueryListener;
import com.dortefen.certify.ui.AppealFragment;
import com.dortefen.certify.ui.AuthResultFragment;
import com.dortefen.certify.ui.ErrorResultFragment;
import com.dortefen.certify.ui.FaceVerifyFragment;
import com.dortefen.certify.face.VideoAppealFragment;
import com.dortefen.certify.logic.FaceHelper;
import com.dortefen.certify.logic.dynamic.DynamicMiddleActivity;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.xxzl.common.KolkieActivity;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.JsFetch;
import com.dortefen.xxzl.face.FaceActivity;
import com.dortefen.xxzl.face.XZFace;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.List;

/**
 * The certification jobs, each started as the app starts it: CertifyApp.startCertify from a page of
 * the app, then the screens it opens, answered by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CertifyJobsTest {
    /**
     * The plain FragmentActivity that starts most jobs. It is rebuilt before each test, so intents
     * it started in one test are not read in the next.
     */
    private Activity host;

    @Before
    public void signIn() {
        // Camera, microphone and storage are granted so the pages go on without permission
        // prompts. One test later denies the camera again.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Signs in by phone with a null callback, so the only sign of completion is AuthStorage.
        // waitFor polls until it holds an auth record.
        LoginClient.requestLoginWithPhone(RuntimeEnvironment.getApplication(), "13800138041", "123456", null);
        AppStartTasks.waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        // the session as YCAuthenticationHelper hands it to the certification
        CertifyApp.getInstance().config("APP", String.valueOf(UserCenter.getUid()), UserCenter.getAuthWithPPU());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Lets the requests be answered and the main thread run, for about ms. */
    private static void settle(long ms) throws InterruptedException {
        // Each round advances the main looper's clock by 100 ms and then sleeps 25 ms of real
        // time. settle(1500) therefore runs 15 rounds: answers get the sleeps to arrive, and their
        // posted callbacks run on the next idle.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        // Fails at once when the flow started a different screen from the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(300);
        return activity;
    }

    private Intent started(Activity from) {
        // Reads the queue of activities that this activity started for a result.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started", next);
        return next.intent;
    }

    private static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The fragment added last is taken as the one now shown. An empty list makes get(-1)
        // throw.
        return fragments.get(fragments.size() - 1);
    }

    /**
     * setText fires the view's text watchers, much like typing, but involves no focus or key
     * events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The user's certifications as CertifyApp asks the server for them: item id to state, or "error" to the error code. */
    private Map<String, Integer> certifications() throws InterruptedException {
        // The listener fills this map from an answer that arrives later, so it is read only after
        // settle(1000). A failure leaves only the "error" key, and an item the server did not list
        // is absent.
        Map<String, Integer> out = new HashMap<>();
        CertifyApp.getInstance().queryListStatus(host, new QueryListener() {
            @Override
            public void onGetList(ArrayList<CertifyQueryItem> list) {
                for (CertifyQueryItem item : list) out.put(item.getId(), item.getState());
            }

            @Override
            public void onError(int code, String msg) {
                out.put("error", code);
            }
        });
        settle(1000);
        return out;
    }

    /** Face certification of 张三 (its order from the no-UI session, then the face page), as the caller gets it back. */
    private TransActivity passFace() throws Exception {
        Bundle person = new Bundle();
        // The name and ID number reach the no-UI face job through this bundle. That job opens no
        // screen, so only settling follows it.
        person.putString("name", "张三");
        person.putString("IdCard", "11010519491231002X");
        CertifyApp.startCertify(host, CertifyItem.FACEPLUS_NOUI.getId(), null, person);
        settle(1500);

        // The face job is started with no bundle and is expected to run on the order the previous
        // job left in the session. Its TransActivity gets 2.5 s to run the check and finish.
        CertifyApp.startCertify(host, CertifyItem.FACEID, null);
        TransActivity page = open(TransActivity.class, started(host));
        settle(2500);
        return page;
    }

    @Test
    public void faceCertificationReturnsSuccessToTheCaller() throws Exception {
        TransActivity page = passFace();

        assertTrue(page.isFinishing());
        // The caller gets the success code as the result, and JSON with state 100 in the "result"
        // extra.
        assertEquals(ErrorCode.SUCCESS.getCode(), shadowOf(page).getResultCode());
        assertEquals(100, new JSONObject(shadowOf(page).getResultIntent().getStringExtra("result")).getInt("state"));
    }

    /** A finish asked for while the face page is detached, and still detached at its delayed retry, happens once the page is attached. */
    @Test
    public void faceFinishWaitsForThePageThroughItsRetries() throws Exception {
        // This fragment is never attached when finishWithResult is called through reflection, so
        // there is no activity yet for it to finish.
        FaceVerifyFragment face = new FaceVerifyFragment();
        ReflectionHelpers.callInstanceMethod(face, "finishWithResult", ClassParameter.from(int.class, ErrorCode.CANCEL.getCode()),
                ClassParameter.from(String.class, ErrorCode.CANCEL.getMsg()));
        // 700 ms lets the delayed retry run while the fragment is still detached, which is the
        // case the test name describes.
        settle(700);
        // the camera not granted, so the page only asks for it and does not start a check of its own
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the pending finish takes effect before
        // the assertion, with no settling.
        page.getSupportFragmentManager().beginTransaction().add(face, "face").commitNow();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bankCardCertificationShowsItsResult() throws Exception {
        CertifyApp.startCertify(host, CertifyItem.BANK, null);
        TransActivity page = open(TransActivity.class, started(host));
        assertEquals("银行卡认证", String.valueOf(page.getTitle()));
        type(page, R.id.cer_edt_name, "张三");
        type(page, R.id.cer_edt_id, "11010519491231002X");
        type(page, R.id.cer_edt_account, "6222021234567890123");
        type(page, R.id.cer_edt_phone, "13800138000");
        ((CheckBox) page.findViewById(R.id.agreement)).setChecked(true);
        // Asks for the verification code before the code field is filled. Submit is checked as
        // enabled only after every field, the agreement and the code are set.
        page.findViewById(R.id.txt_code).performClick();
        settle(1500);
        type(page, R.id.cer_edt_code, "1234");
        View submit = page.findViewById(R.id.authorize_button);
        assertTrue(submit.isEnabled());
        submit.performClick();
        settle(1500);
        assertEquals("认证成功", ((TextView) page.findViewById(R.id.result_prompt)).getText().toString());
        // result_button ends the page and hands the success code back to the caller.
        page.findViewById(R.id.result_button).performClick();
        assertEquals(ErrorCode.SUCCESS.getCode(), shadowOf(page).getResultCode());
    }

    @Test
    public void corporateAccountPicksItsBankFromTheList() throws Exception {
        CertifyApp.startCertify(host, CertifyItem.PUBACCOUNT, null);
        TransActivity page = open(TransActivity.class, started(host));
        // Tapping the bank field loads the bank list from the server into certify_list. Three
        // banks come back, and picking position 0 writes that bank's name into the field.
        page.findViewById(R.id.cer_edt_bank_name).performClick();
        settle(1500);
        ListView banks = page.findViewById(R.id.certify_list);
        assertEquals(3, banks.getAdapter().getCount());
        banks.performItemClick(null, 0, 0);
        settle(500);
        assertEquals("中国工商银行", ((TextView) page.findViewById(R.id.cer_edt_bank_name)).getText().toString());
    }

    @Test
    public void corporateAccountPageOfCertifyActivity() throws Exception {
        // Opens the same corporate account fragment inside CertifyActivity through startActivity,
        // rather than inside TransActivity through startCertify. After submit, the bind success
        // fragment is expected on top.
        CertifyApp.startActivity(host, null, CertifyItem.PUBACCOUNT.getFragment(), null, null);
        CertifyActivity page = open(CertifyActivity.class, started(host));
        page.findViewById(R.id.cer_edt_bank_name).performClick();
        settle(1500);
        ListView banks = page.findViewById(R.id.certify_list);
        assertEquals(3, banks.getAdapter().getCount());
        // Position 1 of the same three-bank list is the bank name checked below.
        banks.performItemClick(null, 1, 1);
        settle(500);
        type(page, R.id.cer_edt_name, "某某科技有限公司");
        type(page, R.id.cer_edt_id, "11010519491231002X");
        type(page, R.id.cer_edt_account, "1100123456789012");
        type(page, R.id.cer_edt_bank_city, "北京");
        type(page, R.id.cer_edt_bank_part, "北京分行");
        ((CheckBox) page.findViewById(R.id.agreement)).setChecked(true);
        assertEquals("中国建设银行", ((TextView) page.findViewById(R.id.cer_edt_bank_name)).getText().toString());
        page.findViewById(R.id.authorize_button).performClick();
        settle(1500);
        assertTrue(top(page) instanceof com.dortefen.certify.ui.BindSuccessFragment);
    }

    /** The corporate account form opened with the given fields, agreed to and submitted. */
    private TransActivity submitCorporate(String form) throws Exception {
        Bundle args = new Bundle();
        // The "q" argument is JSON that pre-fills the form, so ticking the agreement is all that
        // is needed before submitting to the server.
        args.putString("q", form);
        CertifyApp.startCertify(host, CertifyItem.PUBACCOUNT, args);
        TransActivity page = open(TransActivity.class, started(host));
        ((CheckBox) page.findViewById(R.id.agreement)).setChecked(true);
        page.findViewById(R.id.authorize_button).performClick();
        settle(1500);
        return page;
    }

    @Test
    public void corporateAccountPassesWithTheAmountPaidIntoIt() throws Exception {
        // the form as its retry fills it in
        TransActivity page = submitCorporate("{\"accountName\":\"某某科技有限公司\",\"number\":\"91110105MA01ABCD2X\",\"accountNumber\":\"1100123456789012\","
                + "\"bankName\":\"中国建设银行\",\"bankId\":\"2\",\"cityName\":\"北京\",\"cityId\":\"1\",\"bankBranchName\":\"北京分行\"}");
        // btn_ok leads from the submitted form to four fields for the amount paid in, each typed
        // as one digit.
        page.findViewById(R.id.btn_ok).performClick();
        settle(300);
        // the amount paid: the account's last four digits here
        type(page, R.id.cer_edt1, "9");
        type(page, R.id.cer_edt2, "0");
        type(page, R.id.cer_edt3, "1");
        type(page, R.id.cer_edt4, "2");
        page.findViewById(R.id.authorize_button).performClick();
        settle(1500);
        assertEquals("认证成功", ((TextView) top(page).getView().findViewById(R.id.result_prompt)).getText().toString());
        // The user's list now holds item "700" in state 1.
        assertEquals(1, (int) certifications().get("700"));

        // a visitor has no list
        CertifyApp.getInstance().config("APP", "", "");
        // With an empty uid and session the list request fails, and onError reports -100.
        assertEquals(-100, (int) certifications().get("error"));
    }

    @Test
    public void corporateRetryRefillsTheSubmittedForm() throws Exception {
        submitCorporate("{\"accountName\":\"某某贸易有限公司\",\"number\":\"91310115MA1HXYZ45Q\",\"accountNumber\":\"6200987654321098\","
                + "\"bankName\":\"招商银行\",\"bankId\":\"3\",\"cityName\":\"上海\",\"cityId\":\"2\",\"bankBranchName\":\"上海分行\"}");
        // the result page's retry ("try" left at its default) reloads the form as the server keeps it
        Bundle failed = new Bundle();
        // The same failed bundle is used again below for a visitor, so the two result pages differ
        // only in the session configured at the time.
        failed.putInt("code", 1);
        CertifyApp.startActivity(host, null, "AuthResultFragment", null, failed);
        CertifyActivity page = open(CertifyActivity.class, started(host));
        page.findViewById(R.id.result_button).performClick();
        settle(1500);
        // The fields show what submitCorporate sent, loaded from the server and not from this
        // page's arguments.
        assertEquals("某某贸易有限公司", ((TextView) page.findViewById(R.id.cer_edt_name)).getText().toString());
        assertEquals("6200987654321098", ((TextView) page.findViewById(R.id.cer_edt_account)).getText().toString());

        // a visitor's retry gets no form
        CertifyApp.getInstance().config("APP", "", "");
        CertifyApp.startActivity(host, null, "AuthResultFragment", null, failed);
        page = open(CertifyActivity.class, started(host));
        page.findViewById(R.id.result_button).performClick();
        settle(1500);
        // With no form to load, the result page stays on top.
        assertTrue(top(page) instanceof AuthResultFragment);
    }

    /** The cancelling page started with its query, the reason at that place picked and confirmed. */
    private TransActivity cancelRealName(String q, int reason) throws Exception {
        // q carries the name and ID number of the person being cancelled. reason is a child index
        // in the cer_rg radio group, so 0 picks the first listed reason.
        Bundle args = new Bundle();
        args.putString("q", q);
        CertifyApp.startCertify(host, CertifyItem.CANCELAUTH, args);
        TransActivity page = open(TransActivity.class, started(host));
        RadioGroup reasons = page.findViewById(R.id.cer_rg);
        reasons.check(reasons.getChildAt(reason).getId());
        // Confirms the chosen reason without settling, so the caller decides what happens next.
        page.findViewById(R.id.authorize_button).performClick();
        return page;
    }

    @Test
    public void cancelRealNameByNameAndIdNumber() throws Exception {
        passFace();
        // Item "3" reads 1 after the face pass and 0 after the cancellation below.
        assertEquals(1, (int) certifications().get("3"));
        TransActivity page = cancelRealName("{\"name\":\"张三\",\"idNo\":\"11010519491231002X\"}", 0);
        // The identity card route asks for the name and the last four characters of the ID number.
        page.findViewById(R.id.rl_fragment_identity_card).performClick();
        type(page, R.id.et_fragment_cancel_name, "张三");
        type(page, R.id.et_fragment_cancel_identity_card, "002X");
        page.findViewById(R.id.ct_fragment_cancel_confirm).performClick();
        settle(2000);
        assertEquals("已取消实名认证", ((TextView) page.findViewById(R.id.result_prompt)).getText().toString());
        assertEquals(0, (int) certifications().get("3"));
    }

    @Test
    public void anEarlierFaceOrderKeepsItsResultAfterCancelling() throws Exception {
        passFace();
        // With facePass true and reason 1, no identity card step is taken here. settle waits for
        // the result fragment to come on top.
        TransActivity page = cancelRealName("{\"name\":\"张三\",\"idNo\":\"11010519491231002X\",\"facePass\":true}", 1);
        settle(2500);
        assertEquals("已取消实名认证", ((TextView) top(page).getView().findViewById(R.id.result_prompt)).getText().toString());

        // the face page again, on the order the session still holds: passed then, and the real name stays cancelled
        CertifyApp.startCertify(host, CertifyItem.FACEID, null);
        TransActivity again = open(TransActivity.class, started(host));
        settle(2500);
        // The new face job still ends in success, yet item "3" stays at 0.
        assertEquals(ErrorCode.SUCCESS.getCode(), shadowOf(again).getResultCode());
        assertEquals(0, (int) certifications().get("3"));
    }

    @Test
    public void eachFaceEngineReachesItsStandIn() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        // A bare fragment added to host gives startFaceVerify an attached fragment to start its
        // pages from.
        Fragment fragment = new Fragment();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(fragment, "face").commitNow();
        // The four types run in turn with the same order number. Each answer is appended to codes
        // as it arrives, so the indexes below follow the order of the answers, not the order of
        // the loop.
        for (String type : new String[]{"aliyun", "tencent", "wubasafe", "zhima"}) {
            ConfigLoader.with(host).startFaceVerify(fragment, new CertifyParams(new JSONObject().put("faceType", type).put("aliyunOrderNo", "AO1")),
                    (code, result) -> codes.add(code));
            settle(200);
        }
        // Aliyun answers "not audited" at once; an unknown type fails at once
        assertEquals(ErrorCode.tencent_format_error.getCode(), (int) codes.get(0));
        assertEquals(ErrorCode.faceauth_error.getCode(), (int) codes.get(1));
        // (most recent first) the own engine opens the liveness page of the Kolkie container
        assertEquals(KolkieActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Tencent first downloads its model: the download page fails (no package), which ends the check
        Intent download = shadowOf(host).getNextStartedActivity();
        assertEquals(CertifyActivity.class.getName(), download.getComponent().getClassName());
        // The download page is built from its intent. When it finishes, it gives the callback its
        // third answer, 403.
        CertifyActivity page = Robolectric.buildActivity(CertifyActivity.class, download).setup().get();
        settle(2000);
        assertTrue(page.isFinishing());
        assertEquals(403, (int) codes.get(2));
    }

    @Test
    public void faceAppealFromTheFailurePage() throws Exception {
        // newInstance2 builds the failure page's arguments and names VideoAppealFragment as the
        // page behind its second button. The name and ID number are added for the appeal.
        Bundle args = ErrorResultFragment.newInstance2("认证未通过!", "重新认证", "视频申诉", R.drawable.certify_lisence_error,
                VideoAppealFragment.class.getName(), "", "bodyface").getArguments();
        args.putString("name", "张三");
        args.putString("identityCard", "11010519491231002X");
        CertifyApp.startActivity(host, null, ErrorResultFragment.class.getSimpleName(), null, args);
        CertifyActivity page = open(CertifyActivity.class, started(host));
        // btn_feedback opens the appeal fragment. Its btn_ok then submits the appeal, and within
        // about 3 s the success result page is on top.
        page.findViewById(R.id.btn_feedback).performClick();
        settle(300);
        assertTrue(top(page) instanceof AppealFragment);
        page.findViewById(R.id.btn_ok).performClick();
        settle(3000);
        assertEquals("认证成功", ((TextView) top(page).getView().findViewById(R.id.result_prompt)).getText().toString());
    }

    @Test
    public void videoAppealUploadsTheIdPhotoThenRecords() throws Exception {
        // The fragment's query JSON: "word" later appears in the recorder's txt_msg, and "oid" is
        // passed on in the recorder's intent.
        String word = "{\"word\":\"1234\",\"music\":1,\"oid\":\"O7\"}";
        CertifyApp.startActivity(host, null, "IdCaptureFragment", word, null);
        CertifyActivity page = open(CertifyActivity.class, started(host));
        page.findViewById(R.id.img_thumb).performClick();
        // The photo step starts another activity for a result. The test answers it directly with
        // RESULT_OK and a "path" extra pointing to a real JPEG in the cache dir.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = new File(page.getCacheDir(), "id.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Compressing a small 64 by 40 bitmap at quality 90 gives the upload a file that
            // really decodes.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // btn_ok uploads the photo. The recorder starts only after the upload is answered, which
        // is given 2 s.
        page.findViewById(R.id.btn_ok).performClick();
        settle(2000);
        Intent recorder = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("O7", recorder.getStringExtra("oid"));
        MediaRecorderActivity recording = open(MediaRecorderActivity.class, recorder);
        assertEquals("1234", ((TextView) recording.findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void livenessScreenEndsWithoutItsModels() throws Exception {
        // debug() starts the liveness screen from host for order FO1 with an empty listener. The
        // screen is then expected to finish by itself within 500 ms.
        new XZFace.FaceRequest(host).setOrderId("FO1").setListener(result -> {
        }).debug();
        FaceActivity face = open(FaceActivity.class, shadowOf(host).getNextStartedActivity());
        settle(500);
        assertTrue(face.isFinishing());
    }

    @Test
    public void extraArgumentsBecomeTheQueryOfAPlainUrl() throws Exception {
        Bundle args = new Bundle();
        args.putString("from", "resume");
        // The extra bundle becomes the query string of the given url. That whole url, URL-encoded,
        // ends the container's "args" extra as its "url" parameter.
        CertifyApp.startCertify(host, CertifyItem.LICENSE.getId(), "https://authcenter.example/license", args);
        String kolkieArgs = started(host).getStringExtra("args");
        assertTrue(kolkieArgs, kolkieArgs.endsWith("&url=" + java.net.URLEncoder.encode("https://authcenter.example/license?from=resume")));
    }

    @Test
    public void kolkiePageStartsCertificationFromJs() throws Exception {
        CertifyApp.startCertify(host, CertifyItem.LICENSE, null);
        KolkieActivity kolkie = open(KolkieActivity.class, started(host));
        // The container's top fragment is cast to PageInterface to reach its bridge engine, which
        // runs the named plugin actions.
        PageInterface page = (PageInterface) top(kolkie);
        final String[] answer = new String[1];
        // CerNative "start" with type "7" is expected to start TransActivity from the container.
        // The Args plugin's answer must include the signed-in uid.
        page.getBridgeEngine().exec("CerNative", "start", "{\"type\":\"7\"}", "1");
        settle(300);
        assertEquals(TransActivity.class.getName(), started(kolkie).getComponent().getClassName());
        assertTrue(page.getBridgeEngine().exec("Args", "get", "{}", "2").contains("\"uid\":\"" + UserCenter.getUid() + "\""));
    }

    @Test
    public void kolkiePageFetchWithoutHeadersIsAnswered() throws Exception {
        CertifyApp.startCertify(host, CertifyItem.LICENSE, null);
        KolkieActivity kolkie = open(KolkieActivity.class, started(host));
        final String[] answer = new String[1];
        // a plain GET from the page: only the url, no http_header
        new JsFetch(kolkie.getEngine(), (PageInterface) top(kolkie)).handleCommand("fetch",
                new JSONObject().put("http_url", "https://authcenter.service.example/authcenter/pubaccount/banklist"),
                data -> answer[0] = data);
        settle(2000);
        assertNotNull("no answer", answer[0]);
        assertEquals(200, new JSONObject(answer[0]).getInt("code"));
    }

    @Test
    public void secondGenerationFaceRunsThroughThePluginPage() throws Exception {
        final int[] code = new int[1];
        Fragment fragment = new Fragment();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(fragment, "face").commitNow();
        // Type "wubasafe" makes FaceHelper open DynamicMiddleActivity, which starts the plugin
        // action for a result. Backing out of it gives the callback -121.
        FaceHelper.getInstance(host).startFace(fragment, new FaceModel(new JSONObject().put("faceType", "wubasafe").put("aliyunOrderNo", "AO2")),
                (state, model) -> code[0] = state);
        DynamicMiddleActivity middle = open(DynamicMiddleActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("con.wuba.certify.wubaface", shadowOf(middle).getNextStartedActivityForResult().intent.getAction());
        middle.onBackPressed();
        assertEquals(-121, code[0]);
    }
}
