/*
 * Drives the older common layer in Robolectric, and each test starts the app with
 * AppStartTasks.run(). Tests pick the seeker or employer side on SelectClientInstance, then sign
 * in, open push and scheme links, host H5 and older web pages with their JavaScript bridge, or
 * crop a photo. Links mostly pass through BlankActivity; the tests build it from the captured
 * intent to see where it forwards. Background answers are awaited with waitFor or by idling the
 * main looper. The UserInstance singleton has its login listeners cleared after each test.
 */
package com.midavik.android.common;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.activity.BaseWebViewActivity;
import com.midavik.android.common.activity.MidavikWebViewActivity;
import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.common.clip.CropActivity;
import com.midavik.android.common.activity.PhotoPreviewActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.common.push.JReceiver;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.webview.BaseH5Activity;
import com.midavik.android.common.webview.BaseJavaScript;
import com.midavik.android.common.webview.H5WebView;
import com.midavik.android.common.webview.chromhandler.PhotoHandler;
import com.midavik.android.common.widget.photo.PhotoEvent;
import com.midavik.android.common.widget.photo.PhotoTaker;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.common.start.task.IMSDKMgrTask;
import com.midavik.android.m.main.BlankActivity;
import com.midavik.android.m.main.SplashActivity;
import com.midavik.android.m.me.cv.CreateResumePersonalInfoActivity;
import com.midavik.android.m.newlogin.NewLoginActivity;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The older common layer's jobs, each started in the running app as its callers start it. */
@RunWith(RobolectricTestRunner.class)
public class OldCommonScreensTest {

    /**
     * UserInstance is reached through a static getter and outlives a single test, so both login
     * listeners are cleared here. Otherwise a later login could still call back into the holder
     * array of a test that has already ended.
     */
    @After
    public void signOut() {
        UserInstance.getUserInstance().setOnLoginListener(null);
        UserInstance.getUserInstance().setOnCompanyLoginListener(null);
    }

    @Test
    public void seekerLogsInWithPasswordAndOutAgain() {
        new IMSDKMgrTask().create(AppStartTasks.run()); // the IM of the consent batch, which the login signs in to
        // Selecting the job client first makes the login take the seeker path. The same selection
        // is checked again after sign-in.
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        // A one-slot array lets the anonymous listener write back. It receives an Integer on
        // success or the error String on failure, so the wait only needs some answer and the
        // assertion decides which one came.
        final Object[] got = new Object[1];
        UserInstance user = UserInstance.getUserInstance();
        user.setOnLoginListener(new UserInstance.OnLoginListener() {
            public void onLoginSuccess(int f) { got[0] = f; }
            public void onLoginFailure(String error) { got[0] = error; }
        });
        user.login("13800138000", "secret");
        // login answers asynchronously, so the test blocks until either callback has filled the
        // slot.
        waitFor(() -> got[0] != null);
        assertEquals(UserInstance.OLDLOGINSUCCESS, got[0]);
        assertTrue(user.isCLogin());
        assertTrue(user.getuName().startsWith("用户"));
        assertTrue(SelectClientInstance.getSelectClientInstance().isSelectJobClient());

        // Sign-out finishes on a delay. Idling three seconds of the main looper's clock runs that
        // pending work. After it the seeker is signed out and the stored user id is the empty
        // string.
        user.cLogout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(user.isCLogin());
        assertEquals("", SPUtil.getUId());
    }

    /**
     * Covers a fresh sign-in that overlaps the delayed work of the sign-out just before it: that
     * pending work must not undo the new session.
     */
    @Test
    public void seekerSigningInRightAfterSigningOutStaysSignedIn() throws Exception {
        new IMSDKMgrTask().create(AppStartTasks.run());
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        final Object[] got = new Object[1];
        UserInstance user = UserInstance.getUserInstance();
        user.setOnLoginListener(new UserInstance.OnLoginListener() {
            public void onLoginSuccess(int f) { got[0] = f; }
            public void onLoginFailure(String error) { got[0] = error; }
        });
        user.login("13800138000", "secret");
        waitFor(() -> got[0] != null);
        user.cLogout();
        // Clearing the slot keeps the wait below from seeing the first login's answer.
        got[0] = null;
        user.login("13800138000", "secret");
        // idle() runs only tasks that are already due and does not move the clock. With 400 rounds
        // of 25 ms, the second login gets up to about ten seconds of real time to answer.
        for (int i = 0; i < 400 && got[0] == null; i++) { // the clock stands still: the sign-in lands within the sign-out's delay
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(UserInstance.OLDLOGINSUCCESS, got[0]);
        // Only now is the sign-out's delay run out, and the seeker must still be signed in after
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(user.isCLogin());
    }

    @Test
    public void avatarPreviewShowsThePhotoAndClosesOnTap() {
        Application app = AppStartTasks.run();
        Intent intent = new Intent(app, PhotoPreviewActivity.class).putExtra("photoPath", "https://static.example/img/avatar.png")
                .putExtra("gender", 1).putExtra("role", "role_c");
        PhotoPreviewActivity page = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        ImageView photo = page.findViewById(R.id.iv_photo);
        waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 1); // the server's 1x1 picture
        // A tap on the shown photo closes the preview.
        photo.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void employerLogsInWithSmsCodeAndGetsTheCompany() {
        new IMSDKMgrTask().create(AppStartTasks.run());
        // The employer side is chosen before the SMS-code login so that the company path is taken.
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.COMPANYCLIENT);
        final Object[] got = new Object[1];
        UserInstance user = UserInstance.getUserInstance();
        // Every callback that carries a result writes the same slot with a different type. The
        // recommend branch writes a Boolean, the personal-info branch a UserInfoContainer, and the
        // message callback a String.
        user.setOnCompanyLoginListener(new UserInstance.OnCompanyLoginListener() {
            public void onCompanyLoginStart() { }
            public void onCompanyLoginFinish() { }
            public void onCompanyLoginFailure() { }
            public void onStartRecommedFramentSuccess(boolean iscandidate) { got[0] = iscandidate; }
            public void onStartPersonInfoSuccess(UserInfoContainer c) { got[0] = c; }
            public void onShowMsg(String msg) { got[0] = msg; }
        });
        user.companyQuickLogin("13900139000", "123456");
        waitFor(() -> got[0] != null);
        // Boolean.TRUE shows the login went to the recommend branch with iscandidate true, not to
        // the personal-info page or a message.
        assertEquals(Boolean.TRUE, got[0]);
        assertTrue(user.isBLogin());
        assertTrue(SelectClientInstance.getSelectClientInstance().isSelectCompanyClinet());
        // The company name is kept both on the UserInstance and in SPUtil's store.
        assertEquals("蓝鲸科技有限公司", user.getCompany());
        assertEquals("蓝鲸科技有限公司", SPUtil.getCompany());
    }

    /** A job link pushed to a signed-in seeker whose home is closed: tapped, it opens the job (through the blank page). */
    @Test
    public void pushedJobLinkOpensTheJobForASignedInSeeker() {
        Application app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        // No listener is set here. The stored user id turning non-empty marks the sign-in as done,
        // which the customer link needs before it opens anything.
        UserInstance.getUserInstance().login("13800138000", "secret");
        waitFor(() -> !SPUtil.getUId().isEmpty());
        // JSONObject.quote escapes the inner object holding the scheme link, so it travels as the
        // string value of "msg" inside the outer extra.
        String extra = "{\"msg\":" + JSONObject.quote("{\"url\":\"midavik://customer/job?id=j3\"}") + "}";
        // The receiver is called directly with the notification-opened action. What it starts,
        // from the application, is the blank page rather than the job itself.
        new JReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Building the blank page from the captured intent runs its forwarding. The intent it
        // starts is the job detail, with the id taken from the link's query.
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent job = shadowOf(blank).getNextStartedActivity();
        assertEquals(com.midavik.android.m.detail.JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("j3", job.getStringExtra("id"));
    }

    /** The older start, then a new seeker signs in through the create form: a job link pushed with the home closed opens the job. */
    @Test
    public void pushedJobLinkOpensTheJobForASeekerSignedInThroughTheCreateForm() {
        Application app = AppStartTasks.run();
        // The user singleton is reset so this seeker starts signed out. Then the splash runs the
        // older start path.
        UserInstance.resetUserInstance();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash moves on to the seeker home when the start finishes. That intent is taken off
        // the queue so later checks see only what the form and the push start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity(); // the seeker home, left closed
        Activity form = Robolectric.buildActivity(CreateResumePersonalInfoActivity.class, new Intent(app, CreateResumePersonalInfoActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.createresume_name_et)).setText("李雷");
        ((EditText) form.findViewById(R.id.createresume_phonenumber_et)).setText("13600136222");
        // Asking for the code disables the button once the request is made. The test waits for
        // that before filling in the rest of the form.
        form.findViewById(R.id.createresume_getcode_tv).performClick();
        waitFor(() -> !form.findViewById(R.id.createresume_getcode_tv).isEnabled());
        ((EditText) form.findViewById(R.id.createresume_code_et)).setText("1234");
        ((TextView) form.findViewById(R.id.createresume_brithday_tv)).setText("1995年3月");
        ((TextView) form.findViewById(R.id.createresume_location_tv)).setText("北京 海淀");
        ((EditText) form.findViewById(R.id.createresume_mail_et)).setText("lilei@example.com");
        // Next signs the seeker in with the phone and code and starts the form's following step.
        // The wait ends when that step's intent is queued.
        form.findViewById(R.id.createresume_next).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity(); // signed in, on to the form's next step
        // With the home closed, a push for job j2 must still open the job through the blank page.
        String extra = "{\"msg\":" + JSONObject.quote("{\"url\":\"midavik://customer/job?id=j2\"}") + "}";
        new JReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("j2", shadowOf(blank).getNextStartedActivity().getStringExtra("id")); // the job's page
    }

    /**
     * One campaign address shared by the H5 and older web page tests. Each page is expected to
     * load it unchanged.
     */
    private static final String PAGE = "https://event.recruit.example/h5/act.html";

    /**
     * setup() takes the page through create, start and resume, so its WebView has already been
     * given the url extra when this returns.
     */
    private static BaseH5Activity openH5(Application app) {
        return Robolectric.buildActivity(BaseH5Activity.class, new Intent(app, BaseH5Activity.class).putExtra("url", PAGE)).setup().get();
    }

    /**
     * The page's WebView sits inside an H5WebView wrapper, found by the webview id.
     */
    private static WebView webOf(BaseH5Activity page) {
        return ((H5WebView) page.findViewById(R.id.webview)).getWebView();
    }

    @Test
    public void h5PageLoadsItsUrlAndItsBridgeLogsInForThePage() throws Exception {
        Application app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        BaseH5Activity page = openH5(app);
        WebView web = webOf(page);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The bridge is the object registered on the WebView under the name "midavik". Its
        // getUserInfo answers a JSON text.
        BaseJavaScript js = (BaseJavaScript) shadowOf(web).getJavascriptInterface("midavik");
        JSONObject info = new JSONObject(js.getUserInfo());
        // Nobody has signed in within this test, so isLogin is false. The role reads 1 with the
        // job client selected; it is read under its key exactly as written, trailing space
        // included.
        assertFalse(info.getBoolean("isLogin"));
        assertEquals(1, info.getInt("role "));

        // nativeLogin does its work on the main thread, so the looper is idled before checking
        // that the login page was started.
        js.nativeLogin("onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A successful LoginSuccessEvent posted on the default EventBus makes the page call the
        // JavaScript function named in nativeLogin, passing it a JSON text.
        EventManager.LoginSuccessEvent done = new EventManager.LoginSuccessEvent();
        done.isLoginSuccess = true;
        EventBus.getDefault().post(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onLogin('{"));
    }

    @Test
    public void h5BridgeSharesAndPicksAPhoto() {
        BaseH5Activity page = openH5(AppStartTasks.run());
        BaseJavaScript js = (BaseJavaScript) shadowOf(webOf(page)).getJavascriptInterface("midavik");
        // Sharing with a title and a url shows a popup window, found as the application's latest
        // one.
        js.nativeShare("{\"shareTitle\":\"活动\",\"shareUrl\":\"" + PAGE + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page.getApplication()).getLatestPopupWindow().isShowing());

        // chosePhoto opens a choice dialog. Its first entry starts a gallery pick on the external
        // images collection.
        js.chosePhoto("onPhoto");
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_content);
        items.getChildAt(0).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
    }

    @Test
    public void h5LinkGoesThroughTheBlankPageToItsScreen() {
        Application app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        BaseH5Activity page = openH5(app);
        BaseJavaScript js = (BaseJavaScript) shadowOf(webOf(page)).getJavascriptInterface("midavik");
        // The target page travels encoded in the url parameter of a hybridpage link.
        String link = "midavik://common/hybridpage?url=" + Uri.encode("https://event.recruit.example/h5/next.html");
        // gotoPage_callback hands the link to the main thread. After idling, the application has
        // started the blank page, which is then built to see where it forwards.
        js.gotoPage_callback(link, "onBack");
        shadowOf(Looper.getMainLooper()).idle();
        Intent blank = shadowOf(app).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), blank.getComponent().getClassName());

        BlankActivity carrier = Robolectric.buildActivity(BlankActivity.class, blank).setup().get();
        Intent landed = shadowOf(carrier).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), landed.getComponent().getClassName());
        assertEquals("https://event.recruit.example/h5/next.html", landed.getStringExtra("url"));
    }

    @Test
    public void customerLinkOpensOnlyForASignedInSeeker() {
        Application app = AppStartTasks.run();
        BlankActivity from = Robolectric.buildActivity(BlankActivity.class).setup().get();
        // Without a stored PPS the customer link starts nothing. Once SPUtil holds one, the same
        // link opens the job detail with id j1, so the signed-in check follows that stored value.
        UrlManager.getInstance().processUrl(from, Uri.parse("midavik://customer/job?id=j1"));
        assertEquals(null, shadowOf(from).getNextStartedActivity());

        SPUtil.putPPS("PPU.1.test");
        UrlManager.getInstance().processUrl(from, Uri.parse("midavik://customer/job?id=j1"));
        Intent job = shadowOf(from).getNextStartedActivity();
        assertEquals(com.midavik.android.m.detail.JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("j1", job.getStringExtra("id"));
    }

    @Test
    public void tabLinkWithAQueryOpensItsTabAndALinkWithoutSchemeIsRefused() {
        AppStartTasks.run();
        BlankActivity from = Robolectric.buildActivity(BlankActivity.class).setup().get();
        // open returns true when it handles a link. The message link starts MainActivity on tab 2
        // and passes its query's from value on as an extra.
        assertTrue(DisPatcher.open(from, "midavik://customer/message?from=push"));
        Intent tab = shadowOf(from).getNextStartedActivity();
        assertEquals(com.midavik.android.m.main.MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(2, tab.getIntExtra("tab", -1));
        assertEquals("push", tab.getStringExtra("from"));
        // A link without a scheme is not handled, and open returns false.
        assertFalse(DisPatcher.open(from, "customer/job"));
    }

    @Test
    public void hybridLinkHandsOnItsPageWithThePagesWholeQuery() {
        AppStartTasks.run();
        BlankActivity from = Robolectric.buildActivity(BlankActivity.class).setup().get();
        String next = "https://event.recruit.example/h5/next.html?a=1&b=2";
        // Uri.encode keeps the inner & and = from splitting the outer query. The whole address,
        // with a=1 and b=2, arrives as the one url extra, and none of its parameters becomes an
        // extra of its own.
        assertTrue(DisPatcher.open(from, "midavik://common/hybridpage?url=" + Uri.encode(next)));
        Intent landed = shadowOf(from).getNextStartedActivity();
        assertEquals(next, landed.getStringExtra("url"));
        assertFalse(landed.hasExtra("b"));
    }

    @Test
    public void photoSheetClosedWithoutAChoiceAnswersThePageEmpty() {
        AppStartTasks.run();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoHandler handler = new PhotoHandler(host);
        // The slot starts at "none" so that a callback with null can be told apart from no
        // callback at all.
        Object[] got = {"none"};
        handler.openFileChooserFor15Above(value -> got[0] = value);
        // Cancelling the sheet answers the callback with null once the main looper runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, got[0]);

        Object[] picked = {"none"};
        handler.openFileChooserFor15Above(value -> picked[0] = value);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        handler.destory();
        assertEquals("none", picked[0]); // the album is open, the page waits for its photo
    }

    @Test
    public void olderWebPageAsksTheLoadedPageForItsShareInfo() {
        Application app = AppStartTasks.run();
        MidavikWebViewActivity page = Robolectric.buildActivity(MidavikWebViewActivity.class,
                new Intent(app, MidavikWebViewActivity.class).putExtra("url", PAGE)).setup().get();
        // This older page finds its WebView directly by id, without the H5WebView wrapper.
        WebView web = page.findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The client's onPageFinished is called by hand to end the load. The page then asks the
        // web content for its share data by loading the getShareInfo script.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getShareInfo()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void oldestWebPageLoadsItsUrlTitlesItAndStepsBack() {
        Application app = AppStartTasks.run();
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(app, BaseWebViewActivity.class).putExtra("url", PAGE)).setup().get();
        WebView web = page.findViewById(R.id.activity_base_webview);
        TextView title = page.findViewById(R.id.title);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(PAGE); // the engine loads the page, which sends its title
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "活动");
        String next = "https://event.recruit.example/h5/next.html";
        // A link followed inside the page loads in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(next);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "详情");
        // The title follows the latest page, and close stays hidden while the second page is
        // shown.
        assertEquals("详情", title.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.close).getVisibility());

        // The back button steps the WebView back exactly once. It restores the first page's title
        // "活动" and makes close visible.
        page.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("活动", title.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.close).getVisibility());
        // System back after that finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void oldestWebPageSendsItsSessionHeadersOnlyToItsOwnHost() {
        Application app = AppStartTasks.run();
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(app, BaseWebViewActivity.class).putExtra("url", PAGE)).setup().get();
        WebView web = page.findViewById(R.id.activity_base_webview);
        // A link on the page's own host is loaded with extra headers that include a Cookie.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://event.recruit.example/h5/next.html");
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("Cookie"));
        // A foreign host has its url loaded with no extra headers, or an empty set.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.other.example/a.html");
        assertEquals("https://news.other.example/a.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders() == null
                || shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());
        // The passport host also gets the Cookie header, although it is not the page's own host.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://passport.jobsite.example/login");
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("Cookie"));
    }

    @Test
    public void cropPageCutsThePhotoSquareAndHandsTheFileBackToTheTaker() throws Exception {
        Application app = AppStartTasks.run();
        // A 100 by 60 JPEG is written to the cache directory as the photo to crop.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoTaker taker = new PhotoTaker(host);
        PhotoEvent[] clipped = new PhotoEvent[1];
        taker.setPhotoEventListener(new PhotoTaker.PhotoEventListener() {
            public void selected(PhotoEvent event) { }
            public void cliped(PhotoEvent event) { clipped[0] = event; }
        });
        // cropPhoto starts the crop page for a result from the host. The test builds that page
        // from the captured intent.
        taker.cropPhoto(host, Uri.fromFile(photo));
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        CropActivity page = Robolectric.buildActivity(CropActivity.class, asked.intent).setup().get();
        // OK finishes the page only once the frame is placed, so the click is repeated inside
        // waitFor until it does.
        waitFor(() -> { // confirm once the crop frame is placed
            page.findViewById(R.id.btn_ok).performClick();
            return page.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        // The cropped file is written to the path the taker passed as IMAGE_PATH.
        assertEquals(asked.intent.getStringExtra(PhotoTaker.IMAGE_PATH), result.getData().getPath());
        Bitmap cut = BitmapFactory.decodeFile(result.getData().getPath());
        // With a short side of 60, four fifths gives 48 pixels for each edge.
        assertEquals(48, cut.getWidth()); // 4/5 of the short side, square
        assertEquals(48, cut.getHeight());

        // The static activityResult routes the result, by its request code, to the taker. Its
        // cliped callback gets the file path once the main looper runs.
        PhotoTaker.activityResult(asked.requestCode, Activity.RESULT_OK, result, host);
        shadowOf(Looper.getMainLooper()).idle();
        taker.destory();
        assertEquals(result.getData().getPath(), clipped[0].photoPath);
    }
}
