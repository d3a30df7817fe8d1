/*
 * Covers the app's web page screen and what it hands back to the page's script: a chat's rich-text
 * link that opens it, certification started by the page, and photos taken or picked from the album
 * and returned to the page. Pages are opened by their route through openPage(), actions are called
 * the way the page's script calls them through run(), and answer() reads back the last script the
 * page ran for a session. Activities the page starts for a result are built one by one and their
 * results handed back with receiveResult. The nested content providers stand in for the device's
 * media store under the "media" authority, so the album has a fixed picture and, for video
 * queries, a video.
 */
package com.midavik.android.m.c.im.hybird;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.certify.ErrorCode;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.im.view.RichText;
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec;
import com.midavik.android.m.common.view.album.engine.FrescoEngine;
import com.midavik.android.m.common.view.album.preview.WubaMediaPreviewActivity;
import com.midavik.android.m.common.view.album.view.AlbumViewPage;
import com.midavik.android.m.common.view.album.view.ChoosePhotoPage;
import com.midavik.android.m.common.view.album.view.WubaAlbumView;
import com.midavik.android.m.common.view.album.view.style.AppearanceHelperKt;
import com.midavik.android.m.common.view.album.view.style.WubaTextViewAppearance;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

/**
 * The web pages of the app (/common/webpage): opened from a chat's rich-text link, and the page's actions that
 * leave it and answer it: real-name certification (startCertify) and a photo taken and uploaded (upload_img).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    @After
    public void signOut() {
        // Signs out after each test, since the photo upload test signs a user in.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void richTextLinkOpensItsPage() throws Exception {
        // Runs the app's start tasks, which the web page and the router need before the page
        // opens.
        Application app = AppStartTasks.run();
        // The extra holds a template with a {0} placeholder and one format entry with the link's
        // text, colour, action code and page address.
        String extra = new JSONObject().put("richtext_format", new JSONObject().put("richtext", "请先完成{0}")
                .put("format", new org.json.JSONArray().put(new JSONObject().put("linktext", "认证说明").put("color", "FF3131")
                        .put("action_code", "1001").put("url", "https://jobs.example/certify/help.html")))).toString();
        // as a chat message's view holder shows it
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The message text and its extra, as a chat message's view holder passes them.
        RichText.MySpannableStringBuilder text = RichText.getTextContent("请先完成认证说明", extra);
        // The span needs a context to start the page from, so the plain activity stands in for the
        // chat.
        text.setContext(chat);
        // The shown text is the template with the link text put in place of {0}.
        assertEquals("请先完成认证说明", text.toString());
        // Clicks the first clickable span; the view passed is null, so the span must not depend on
        // it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(null);

        // The span started the web page from the context given above.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        YCWebViewActivity page = Robolectric.buildActivity(YCWebViewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.hybrid_webview);
        // The page loads the link's own address.
        assertEquals("https://jobs.example/certify/help.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void richTextLinkIsWhereItsPlaceholderWas() throws Exception {
        String extra = new JSONObject().put("richtext_format", new JSONObject().put("richtext", "看完说明请点{0}")
                .put("format", new org.json.JSONArray().put(new JSONObject().put("linktext", "说明").put("color", "FF3131")
                        .put("action_code", "1001").put("url", "https://jobs.example/certify/help.html")))).toString();
        // With an empty message text, the whole text is built from the extra's template.
        RichText.MySpannableStringBuilder text = RichText.getTextContent("", extra);
        assertEquals("看完说明请点说明", text.toString());
        // The span starts at 6, where {0} stood, and not at 2, where the same two characters first
        // appear earlier in the sentence.
        assertEquals(6, text.getSpanStart(text.getSpans(0, text.length(), ClickableSpan.class)[0]));
    }

    @Test
    public void certificationStartedByThePageAnswersThePage() throws Exception {
        YCWebViewActivity page = openPage();
        // The page asks for certification; its session id s7 is what the answer must carry.
        run(page, "{\"sessionId\":\"s7\",\"cmd\":\"startCertify\",\"args\":{\"auth_code\":\"3\",\"url\":\"https://authcenter.example?hidden=true\"}}");
        ShadowActivity.IntentForResult certify = shadowOf(page).getNextStartedActivityForResult();
        // The certification screens are started for a result with request code 23000, the code the
        // result below is routed by.
        assertEquals(certify.intent.toString(), 23000, certify.requestCode);

        // the certification screens end with their result
        shadowOf(page).receiveResult(certify.intent, ErrorCode.SUCCESS.getCode(), null);
        JSONObject answer = answer(page, "s7");
        // The page is answered with the same code as a string, and the message "succeed".
        assertEquals(String.valueOf(ErrorCode.SUCCESS.getCode()), answer.getString("code"));
        assertEquals("succeed", answer.getString("msg"));
    }

    @Test
    public void certificationAnswersThePageAfterAnotherResultComesFirst() throws Exception {
        YCWebViewActivity page = openPage();
        run(page, "{\"sessionId\":\"s7\",\"cmd\":\"startCertify\",\"args\":{\"auth_code\":\"3\",\"url\":\"https://authcenter.example?hidden=true\"}}");
        // Taken off the queue so run() below waits for the photo sheet's start and not this one.
        ShadowActivity.IntentForResult certify = shadowOf(page).getNextStartedActivityForResult();
        // A second action is started while certification is still open.
        run(page, "{\"sessionId\":\"s8\",\"cmd\":\"upload_img\",\"args\":{\"maxCount\":1,\"cut\":false,\"source\":\"h5\"}}");
        // the photo sheet is left first, then the certification screens end
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(page).receiveResult(certify.intent, ErrorCode.SUCCESS.getCode(), null);
        // The certification answer still reaches its session after the other result came first.
        assertEquals("succeed", answer(page, "s7").getString("msg"));
    }

    @Test
    public void photoTakenForThePageIsUploadedAndItsAddressGoesBack() throws Exception {
        Application app = AppStartTasks.run();
        // Uploading needs a signed-in user, so the test waits until auth info is stored.
        LoginClient.requestLoginWithPhone(app, "13800010101", "123456", null);
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        // The sheet's camera entry needs the camera permission granted first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        YCWebViewActivity page = openPage();
        run(page, "{\"sessionId\":\"s8\",\"cmd\":\"upload_img\",\"args\":{\"maxCount\":1,\"cut\":false,\"source\":\"h5\"}}");
        ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        // The photo sheet is started for a result with request code 1001.
        assertEquals(choose.intent.toString(), 1001, choose.requestCode);
        ChoosePhotoPage sheet = Robolectric.buildActivity(ChoosePhotoPage.class, choose.intent).setup().get();

        // The sheet's take-photo entry starts the camera for a result.
        sheet.findViewById(R.id.takePhone).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes its picture where the sheet asked
        Files.write(sheet.getTempFile().toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        // The camera's OK result makes the sheet finish with its own result.
        shadowOf(sheet).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(sheet.isFinishing());

        // The sheet's result goes back to the page under the request code it was started with.
        shadowOf(page).receiveResult(choose.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // optInt defaults to 1 here, so the wait ends only when an answer for s8 carries state 0,
        // after the upload.
        waitFor(() -> answer(page, "s8").optInt("state", 1) == 0);
        JSONObject pic = answer(page, "s8").getJSONArray("pics").getJSONObject(0);
        // The uploaded picture's address comes from the storage service.
        assertTrue(pic.getString("url"), pic.getString("url").startsWith("https://storage.example/"));
        // The local path is the temp file the sheet asked the camera to write.
        assertEquals(sheet.getTempFile().getPath(), pic.getString("localPath"));
    }

    @Test
    public void pictureChosenFromTheAlbumGoesBackToThePage() throws Exception {
        Application app = AppStartTasks.run();
        // Reading the album needs the storage permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the one-picture media store under the "media" authority, which the album's
        // queries go to.
        Robolectric.setupContentProvider(MediaStoreWithOnePicture.class, "media");
        YCWebViewActivity page = openPage();
        run(page, "{\"sessionId\":\"s9\",\"cmd\":\"upload_img\",\"args\":{\"maxCount\":1,\"cut\":false,\"source\":\"h5\"}}");
        ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        ChoosePhotoPage sheet = Robolectric.buildActivity(ChoosePhotoPage.class, choose.intent).setup().get();

        // The sheet's album entry starts the album for a result.
        sheet.findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult album = shadowOf(sheet).getNextStartedActivityForResult();
        AlbumViewPage albumPage = Robolectric.buildActivity(AlbumViewPage.class, album.intent).setup().get();
        RecyclerView grid = albumPage.findViewById(R.id.sys_media_picker_album_media_list);
        // The album lists the single picture the provider returns.
        waitFor(() -> grid.getChildCount() == 1);
        // the picture opens large, then the user goes back to pick it
        grid.getChildAt(0).findViewById(R.id.sys_media_picker_album_media_thumbnail).performClick();
        // Tapping the thumbnail opened the preview, whose title counts the picture as the first of
        // one.
        Activity preview = Robolectric.buildActivity(WubaMediaPreviewActivity.class, shadowOf(albumPage).getNextStartedActivity()).setup().get();
        assertEquals("图片预览（1/1）", ((IMHeadBar) preview.findViewById(R.id.sys_media_picker_action_bar)).getTitle().getText().toString());
        // The preview's done button closes it without picking.
        preview.findViewById(R.id.sys_media_picker_done_button).performClick();
        assertTrue(preview.isFinishing());
        // The picture is checked in the grid, then the album's done button returns the pick.
        grid.getChildAt(0).findViewById(R.id.sys_media_picker_album_media_checkbox).performClick();
        albumPage.findViewById(R.id.sys_media_picker_done_button).performClick();
        // The album's result goes to the sheet, which finishes with the picked picture.
        shadowOf(sheet).receiveResult(album.intent, shadowOf(albumPage).getResultCode(), shadowOf(albumPage).getResultIntent());
        assertTrue(sheet.isFinishing());

        // the page hears of the pick at once, before its upload
        shadowOf(page).receiveResult(choose.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        JSONObject picked = answer(page, "s9");
        // State 1 answers the page as soon as the pick returns, before any upload.
        assertEquals(1, picked.getInt("state"));
        // The picked path is the provider's _data column for the picture.
        assertEquals(MediaStoreWithOnePicture.PATH, picked.getJSONArray("pics").getJSONObject(0).getString("localPath"));
    }

    @Test
    public void albumWithTheCameraEntryAndNoPictureShowsTheEntry() {
        AppStartTasks.run();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The grid is made in code and placed in a plain activity, so only the grid itself is
        // tested.
        WubaAlbumView grid = new WubaAlbumView(host);
        host.setContentView(grid);
        // Turning the camera entry on adds it as a grid row.
        grid.setAlbumCaptureEnterVisible(true);
        // The camera entry is the only row waited for.
        waitFor(() -> grid.getChildCount() == 1);
        // The camera entry has no checkbox shown, since it cannot be picked.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.sys_media_picker_album_media_checkbox).getVisibility());
    }

    @Test
    public void pictureBesideTheCameraEntryOpensLargeItself() {
        Application app = AppStartTasks.run();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreWithOnePicture.class, "media");
        AlbumViewPage albumPage = Robolectric.buildActivity(AlbumViewPage.class).setup().get();
        WubaAlbumView grid = albumPage.findViewById(R.id.sys_media_picker_album_media_list);
        // The camera entry is turned on in the album page's own grid, which has the provider's one
        // picture.
        grid.setAlbumCaptureEnterVisible(true);
        // Two rows: the camera entry and the picture.
        waitFor(() -> grid.getChildCount() == 2);
        // the camera entry comes first, then the picture
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.sys_media_picker_album_media_checkbox).getVisibility());
        // Taps the picture in row 1.
        grid.getChildAt(1).findViewById(R.id.sys_media_picker_album_media_thumbnail).performClick();
        Intent preview = shadowOf(albumPage).getNextStartedActivity();
        // The preview's position counts pictures only, so the picture in grid row 1 opens at
        // position 0.
        assertEquals(0, preview.getIntExtra(WubaAlbumView.EXTRA_KEY_DEFAULT_POSITION, -1));
    }

    @Test
    public void albumInVideoModeShowsTheVideo() {
        AppStartTasks.run();
        // The provider returns the picture for every query and adds a video when the query's
        // arguments include "3".
        Robolectric.setupContentProvider(MediaStoreWithAPictureAndAVideo.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WubaAlbumView grid = new WubaAlbumView(host);
        host.setContentView(grid);
        // Switches the grid to video mode, then reloads from the media store.
        grid.setMimeType(WubaMediaPickerSpec.MIME_TYPE_VIDEO).refreshMediaFromAlbum();
        // The video query's cursor carries both the picture and the video rows, so two rows
        // appear.
        waitFor(() -> grid.getChildCount() == 2);
    }

    @Test
    public void hintAppearanceWithAHeightSuitsATextViewMadeInCode() {
        TextView hint = new TextView(AppStartTasks.run());
        WubaTextViewAppearance appearance = new WubaTextViewAppearance();
        // A height of 40 is set on the appearance, which a view without a parent has no layout
        // params for.
        appearance.setHeight(40);
        AppearanceHelperKt.setupByAppearance(hint, appearance);
        // Applying the appearance leaves the view without layout params, so it creates none and
        // needs none.
        assertNull(hint.getLayoutParams());
    }

    @Test
    public void imagesLoadedIntoOneViewLeaveItOneAttachListener() {
        ImageView view = new ImageView(AppStartTasks.run());
        // Two images are loaded into the same view, one after the other.
        new FrescoEngine().loadImage(view, Uri.parse("file:///a.jpg"));
        new FrescoEngine().loadImage(view, Uri.parse("file:///b.jpg"));
        // Reads the view's private attach listener list through reflection, since View has no
        // public getter for it.
        Object listeners = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnAttachStateChangeListeners");
        // The second load leaves one attach listener on the view rather than adding a second.
        assertEquals(1, ((Collection<?>) listeners).size());
    }

    /** The device's media store, holding one picture: every column asked for has its value. */
    public static class MediaStoreWithOnePicture extends ContentProvider {
        /**
         * The path of the provider's only picture, which tests compare with the path handed back
         * to the page.
         */
        static final String PATH = "/storage/emulated/0/DCIM/Camera/IMG_1.jpg";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for; a query with a null projection is not
            // handled.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // _data gives the path, mime_type gives a JPEG type, bucket_display_name gives the
                // folder name, and every other column, such as _id, gets 1.
                row[i] = "_data".equals(projection[i]) ? PATH : "mime_type".equals(projection[i]) ? "image/jpeg"
                        : "bucket_display_name".equals(projection[i]) ? "Camera" : 1;
            }
            // Only one row is added, so every query sees one picture.
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be used once Robolectric sets it up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Other provider operations have no effect; the album only queries.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The media store with a video beside the picture: the video answers only a query for videos (media type 3). */
    public static class MediaStoreWithAPictureAndAVideo extends MediaStoreWithOnePicture {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The parent's query returns a MatrixCursor, so the cast holds and the video row can
            // be added to it.
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, order);
            // A video row is added only when the query's selection arguments contain "3"; other
            // queries get the picture alone.
            if (args != null && Arrays.asList(args).contains("3")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The video has _id 2, apart from the picture's 1, with an mp4 path and type;
                    // other columns get 1.
                    row[i] = "_data".equals(projection[i]) ? "/storage/emulated/0/DCIM/Camera/VID_2.mp4"
                            : "mime_type".equals(projection[i]) ? "video/mp4" : "_id".equals(projection[i]) ? 2 : 1;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** A web page opened by its route, as the app's links and scanner open it. */
    private static YCWebViewActivity openPage() {
        // Runs the start tasks so the router and the page work.
        Application app = AppStartTasks.run();
        // Opens the page by its route, with the page address as the url parameter.
        ZRouter.navigation(app, new ZRouterPacket("/common/webpage").putParams("url", "https://jobs.example/certify.html"));
        YCWebViewActivity page = Robolectric.buildActivity(YCWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Clears what was started while opening, so the started-for-result entries a test reads
        // come only from its own actions.
        shadowOf(app).clearNextStartedActivities();
        return page;
    }

    /** The page calls an action through its JS object. */
    private static void run(YCWebViewActivity page, String cmd) throws Exception {
        // The page registers its script object under the name "chrApplication" on its WebView.
        Object js = shadowOf((WebView) page.findViewById(R.id.hybrid_webview)).getJavascriptInterface("chrApplication");
        // The method is looked up and invoked by reflection, as the page's script would call it;
        // setAccessible lets the call go through even when the object's class is not public.
        Method executeCmd = js.getClass().getMethod("executeCmd", String.class);
        executeCmd.setAccessible(true);
        executeCmd.invoke(js, cmd);
        // Returns once the page has started something for a result, so a test must take each such
        // entry before calling run again.
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
    }

    /** The data of the last answer the page got, for its session: javascript:fun('session','base64 of JSON'). */
    private static JSONObject answer(YCWebViewActivity page, String session) {
        String js = shadowOf((WebView) page.findViewById(R.id.hybrid_webview)).getLastEvaluatedJavascript();
        // Fails unless the last script the page ran answers the given session.
        assertTrue(js, js != null && js.contains("('" + session + "','"));
        // The data is between the first "','" and the last "')": in javascript:fun('s7','QUJD') it
        // is QUJD.
        String data = js.substring(js.indexOf("','") + 3, js.lastIndexOf("')"));
        try {
            // Base64 decoding with the MIME decoder ignores line breaks in the data, then the
            // UTF-8 text is parsed as JSON.
            return new JSONObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A decoding or parsing error fails the test as an assertion error, with the cause
            // kept.
            throw new AssertionError(e);
        }
    }
}
