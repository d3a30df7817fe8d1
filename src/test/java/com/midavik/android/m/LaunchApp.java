package com.midavik.android.m;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command (not a test: surefire runs it only when named):
 *
 *   mvn -B test -Dtest=LaunchApp [-Dlaunch.activity=<activity class>] [-Dlaunch.link=ycchina://ycclient/...]
 *
 * Starts the app under Robolectric as a device does: the manifest's Application, then its launcher activity, with
 * the server stand-in running (surefire's listener). Screens the app opens on its own are followed. Prints the
 * activity shown and its visible texts (and those of a dialog over it) and saves a screenshot,
 * target/launch.png (-Dlaunch.screenshot). -Dlaunch.activity starts that activity instead of the launcher;
 * -Dlaunch.link opens a link through the app's router after the start, as the app's own cards do.
 * -Dlaunch.wait is how long the app runs (ms, default 5000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        if (launcher == null) throw new IllegalStateException("the manifest names no launcher activity");
        intent = main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!name.isEmpty()) {
            // the app's screens restart the launcher when the process has not passed it (BaseActivity): it comes first
            start(intent);
            intent = new Intent().setClassName(app, name);
        }
        long wait = Long.getLong("launch.wait", 5000);
        Activity shown = follow(start(intent), wait);

        String link = System.getProperty("launch.link", "");
        if (!link.isEmpty()) {
            // the app's router (ZRouter.navigation), looked up by name so that this file compiles without it
            Class.forName("com.dortefen.hrg.platform.router.ZRouter")
                    .getMethod("navigation", android.content.Context.class, String.class)
                    .invoke(null, shown, link);
            shown = follow(shown, wait);
        }

        System.out.println("== activity: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        File png = new File(System.getProperty("launch.screenshot", "target/launch.png"));
        save(shown.getWindow().getDecorView(), png);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && (owner(dialog) == null || owner(dialog) == shown)) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), new File(png.getPath().replaceFirst("(\\.png)?$", "-dialog.png")));
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        System.out.println("-- started " + cls.getName());
        return controller.get();
    }

    /** Lets the app run for wait ms (its requests answered, its timers run) and goes to each screen it opens. */
    private static Activity follow(Activity current, long wait) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < wait; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = start(next);
        }
        return current;
    }

    /** The activity a dialog was made in (a dialog left open by an earlier screen is not the shown one's). */
    private static Activity owner(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void save(View view, File file) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
