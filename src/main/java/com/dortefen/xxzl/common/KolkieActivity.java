/*
 * Hosts one full-screen WebFragment and an Engine built from the launching intent's ROOT and
 * webURL extras. With no web URL the engine checks local files; otherwise it loads that URL.
 * loadWorkspace later hands the fragment an engine-mapped URL plus the intent's args. Back presses
 * go to the topmost fragment first.
 */
package com.dortefen.xxzl.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.ui.BaseFragment2;
import com.dortefen.xxzl.common.ui.WebFragment;

import java.util.List;

public class KolkieActivity extends FragmentActivity {

    private Engine engine;
    private WebFragment fragment;

    public Engine getEngine() {
        return engine;
    }

    /**
     * Uses the fragment created in onCreate. The intent's args extra, when present, is appended
     * after "?" as the query string.
     */
    public void loadWorkspace(String url) {
        String args = getIntent().getStringExtra("args");
        fragment.loadUrl(getEngine().getUrl(url) + (args != null ? "?" + args : ""));
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // The last fragment in the manager's list is treated as the top one; the cast assumes
        // every hosted fragment extends BaseFragment2, as WebFragment does.
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);

            if (fragment != null && ((BaseFragment2) fragment).handleBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == savedInstanceState) {
            Intent intent = new Intent();

            if (getIntent().getBundleExtra("extKolkie") != null) {
                intent.putExtras(getIntent().getBundleExtra("extKolkie"));
            }

            // The result code -100, with the extKolkie bundle as extras, is set before anything
            // else so the caller receives it however the activity finishes, unless later code sets
            // another result.
            setResult(-100, intent);

            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.content);
            setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            fragment = new WebFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, fragment);
            transaction.commitAllowingStateLoss();

            String workspaceRoot = getIntent().getStringExtra("ROOT");
            String webURL = getIntent().getStringExtra("webURL");
            // The commit above is asynchronous, so this engine exists before the fragment's
            // onCreateView asks the activity for it.
            engine = new Engine(this, workspaceRoot, webURL);

            if (webURL == null) {
                engine.checkLocalFile();
            } else {
                engine.webLoad(webURL);
            }
        }
    }
}
