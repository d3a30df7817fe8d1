package com.dortefen.xxzl.common.kolkie;

import android.app.Activity;

import com.dortefen.xxzl.common.KolkieActivity;

import java.io.File;

/**
 * The workspace of one KolkieActivity: a web URL, or local pages under files/kolkie/&lt;root&gt;.
 */
public class Engine {
    private final Activity activity;
    private final String root;
    private final String webURL;

    public Engine(Activity activity, String root, String webURL) {
        this.activity = activity;
        this.root = root;
        this.webURL = webURL;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getRoot() {
        return root;
    }

    public String getVersion() {
        return "2.4.7";
    }

    private File workspaceDir() {
        return new File(activity.getFilesDir(), "kolkie/" + root);
    }

    /**
     * A page of the workspace: absolute URLs stay, others are resolved against the web URL or
     * the local workspace.
     */
    public String getUrl(String page) {
        if (page == null) {
            page = "index.html";
        }
        if (page.startsWith("http://") || page.startsWith("https://") || page.startsWith("file://")) {
            return page;
        }
        if (webURL != null) {
            return webURL.substring(0, webURL.lastIndexOf('/') + 1) + page;
        }
        return "file://" + new File(workspaceDir(), page).getAbsolutePath();
    }

    /**
     * Loads the workspace's index page from the local files.
     */
    public void checkLocalFile() {
        ((KolkieActivity) activity).loadWorkspace("index.html");
    }

    public void webLoad(String url) {
        ((KolkieActivity) activity).loadWorkspace(url);
    }
}
