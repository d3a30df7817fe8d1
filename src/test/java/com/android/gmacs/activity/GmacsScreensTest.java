/*
 * Builds three gmacs activities from intents and checks what each does through Robolectric
 * shadows. The image viewer is checked by its saved file and toast, the web view by the next
 * started activity, and the map screen by its result code and intent. findList pulls the option
 * list out of the latest dialog, for the long-press menu.
 */
package com.android.gmacs.activity;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.gmacs.R;
import com.android.gmacs.view.photoview.PhotoView;
import com.common.gmacs.utils.FileUtil;
import com.common.gmacs.utils.GmacsEnvi;
import com.common.gmacs.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The gmacs screens opened from their intents: the image viewer (saving a picture), the location of a map message
 * and the web view (phone links).
 */
@RunWith(RobolectricTestRunner.class)
public class GmacsScreensTest {

    @Test
    public void imageViewerSavesThePictureOnLongPress() throws Exception {
        // Initialises the gmacs environment with the application before the image activity and
        // FileUtil are used.
        GmacsEnvi.initialize(RuntimeEnvironment.getApplication());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 40x30 PNG, so the viewer has a decodable file. The url extra is its
            // local path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GmacsImageActivity.class)
                .putExtra("url", image.getPath());
        GmacsImageActivity activity = Robolectric.buildActivity(GmacsImageActivity.class, intent).setup().get();
        // The pager's first child is the PhotoView for the single image. Its drawable is set
        // asynchronously, hence the wait.
        PhotoView photo = (PhotoView) activity.mImageViewPager.getChildAt(0);
        waitFor(() -> photo.getDrawable() != null);

        photo.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = findList(dialog);
        // Clicks the first option of the long-press menu, which this test expects to be the save
        // action.
        options.performItemClick(options.getChildAt(0), 0, 0);
        // The expected file name is the md5 of the source path plus .jpg, placed under image/ by
        // FileUtil.getSaveFile.
        File saved = FileUtil.getSaveFile("image/" + StringUtil.md5(image.getPath()) + ".jpg");
        waitFor(saved::exists);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The success string is formatted with "gmacs" as its argument.
        assertEquals(activity.getString(R.string.picture_save_ok, "gmacs"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewDialsPhoneLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GmacsWebViewActivity.class)
                .putExtra("url", "https://m.jobsite.example/help");
        GmacsWebViewActivity activity = Robolectric.buildActivity(GmacsWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.gmacs_web_view);
        // The url extra is loaded unchanged.
        assertEquals("https://m.jobsite.example/help", shadowOf(webView).getLastLoadedUrl());

        // Calling the WebViewClient directly stands for the page following a wtai link. The
        // expected dial intent carries tel: plus the digits after the semicolon.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wtai://wp/mc;10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void mapMessageShowsAndReturnsItsLocation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GmacsMapActivity.class)
                .putExtra("latitude", 39.9).putExtra("longitude", 116.4);
        GmacsMapActivity activity = Robolectric.buildActivity(GmacsMapActivity.class, intent).setup().get();
        // Each coordinate is shown with six decimals, separated by a comma and a space: 39.9
        // becomes 39.900000.
        assertEquals("39.900000, 116.400000", activity.mTextView.getText().toString());

        activity.findViewById(R.id.gmacs_map_send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the longitude back. The delta of 1e-9 allows for double
        // rounding.
        assertEquals(116.4, shadowOf(activity).getResultIntent().getDoubleExtra("longitude", 0), 1e-9);
    }

    /**
     * Takes the first child of the dialog's content frame as its ListView. Any other layout would
     * throw ClassCastException.
     */
    private static ListView findList(Dialog dialog) {
        return (ListView) ((android.view.ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }
}
