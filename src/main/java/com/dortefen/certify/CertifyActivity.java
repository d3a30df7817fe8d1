/*
 * Hosts one certification fragment and turns its outcome into an activity result. The intent's URI
 * fragment names the fragment class, and the extras "q" (JSON text) and "bundle" become its
 * arguments. The theme is picked from the configured app id before any view is built. Fragments
 * report through setCertifyResult, and finish maps the stored code to a state number and packs it
 * with the message and the caller's bundle into the result intent. Back presses go to the top
 * fragment first.
 */
package com.dortefen.certify;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.certify.face.StatusBarHelper2;
import com.dortefen.certify.face.ThemeHelper;
import com.dortefen.certify.thrid.parsefull.impl.LoadingDialog;
import com.dortefen.certify.ui.BaseCertifyFragment;
import com.dortefen.xxzl.logger.Logger;

import java.util.List;

import org.json.JSONObject;

public class CertifyActivity extends AppCompatActivity {

    protected TextView titleView;
    /**
     * Defaults to cancel, so leaving without any setCertifyResult call reports a cancellation.
     */
    private int resultCode = ErrorCode.CANCEL.getCode();
    private String resultMsg = ErrorCode.CANCEL.getMsg();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both theme steps run before super.onCreate and setContentView, because a theme set later
        // does not restyle views that are already inflated.
        ThemeHelper.apply(this);
        applyTheme();
        super.onCreate(savedInstanceState);
        setupFragment(savedInstanceState);
    }

    protected void applyTheme() {
        // The dark check runs first; if neither check matches, the theme declared for the activity
        // stays.
        if (CertifyApp.getInstance().isDarkTheme()) {
            setTheme(R.style.Certify_AppCompat_Dark);
        } else if (CertifyApp.getInstance().isGanjiTheme()) {
            setTheme(R.style.Certify_AppCompat_Ganji);
        }
    }

    protected void setupFragment(Bundle savedInstanceState) {
        setupActionBar();
        setContentView(R.layout.certify_activity_fragment);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // fragment itself, and CertifyApp is refilled from the values saved in CertifyPrefs at
        // launch.
        if (savedInstanceState == null) {
            BaseCertifyFragment fragment = createFragment();
            // An unresolvable URI fragment ends the activity at once, and finish still sends the
            // default cancel result.
            if (fragment == null) {
                finish();
                return;
            }
            String jsonStr = getIntent().getStringExtra("q");
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // When JSON text is present but no bundle is, an empty bundle is created to carry "q";
            // with neither, the arguments are null.
            if (!TextUtils.isEmpty(jsonStr)) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("q", jsonStr);
            }
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(R.id.activity_certify, fragment);
            ft.commitAllowingStateLoss();
        } else {
            //恢复会话数据
            CertifyApp.getInstance().loadSession(this);
        }

        // Index 0 reads isLightTheme and index 1 colorPrimaryDark, in array order. On a light
        // theme the status bar gets dark icons and, from API 21, the primary dark color, with
        // white as the fallback.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.isLightTheme,
                androidx.appcompat.R.attr.colorPrimaryDark});
        if (ta.getBoolean(0, false)) {
            StatusBarHelper2.setLightStatus(getWindow(), true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(ta.getColor(1, Color.WHITE));
        }
        ta.recycle();
    }

    protected void setupActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar == null) return;
        bar.setHomeButtonEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setElevation(0);
        // If a custom view already exists, titleView stays null and setTitle only updates the
        // window title.
        if (bar.getCustomView() == null) {
            titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.certify_title_view, null);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    Gravity.CENTER);
            bar.setCustomView(titleView, lp);
            titleView.setText(getTitle());
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, so the top fragment can still intercept it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The last call before finish decides the reported result.
     */
    public void setCertifyResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A nested certification launched with the same request code passes its result code
        // through unless the code is 1; resultMsg stays unchanged.
        if (requestCode == CertifyApp.REQUEST_CODE_CERTIFY && resultCode != 1) {
            this.resultCode = resultCode;
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // The caller's extras are copied back alongside "result".
        if (getIntent().getBundleExtra("bundle") != null) {
            data.putExtras(getIntent().getBundleExtra("bundle"));
        }
        JSONObject resultJson = new JSONObject();
        try {
            int state = resultCode;
            // Codes map to states, e.g. CANCEL becomes 102, and any other code passes through
            // unchanged as the state. The raw code still goes to setResult.
            if (resultCode == ErrorCode.SUCCESS.getCode()) {
                state = 100;
            } else if (resultCode == ErrorCode.CANCEL.getCode()) {
                state = 102;
            } else if (resultCode == ErrorCode.CERTIFING.getCode()) {
                state = 103;
            }
            resultJson.put("state", state);
            resultJson.put("msg", resultMsg);

        } catch (Exception e) {
            Logger.e("Certify", "回调失败", e);
        }
        data.putExtra("result", resultJson.toString());
        setResult(resultCode, data);
        super.finish();

        // Runs after super.finish, so it also fires when setupFragment finishes early.
        WubaAgent.getInstance().onPageEnd();
    }

    @Override
    public void onBackPressed() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        // Only the last fragment in the manager's list is asked. The cast requires every hosted
        // fragment to be a BaseCertifyFragment, and a true return consumes the back press.
        if (list != null && list.size() > 0) {
            Fragment fragment = list.get(list.size() - 1);
            if (fragment != null && ((BaseCertifyFragment) fragment).handleBackPressed()) {
                return;
            }

        }

        super.onBackPressed();
    }

    /**
     * The URI fragment is a simple class name resolved in BaseCertifyFragment's package. For
     * example, "wubacer:main.com#BankCardFragment" loads com.dortefen.certify.ui.BankCardFragment. The
     * class needs a public no-arg constructor. An empty name, an unknown class or a failed
     * instantiation returns null.
     */
    private BaseCertifyFragment createFragment() {
        if (getIntent() == null) {
            return null;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return null;
        }
        try {
            String clsName = uri.getFragment();
            Class<? extends BaseCertifyFragment> clz = Class.forName(BaseCertifyFragment.class.getPackage().getName() + "." + clsName)
                    .asSubclass(BaseCertifyFragment.class);
            return clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attrs) {
        return super.onCreateView(s, context, attrs);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 300 yields a LoadingDialog; other ids fall back to the platform default.
        if (id == 300) {
            return new LoadingDialog(this);
        }
        return super.onCreateDialog(id);
    }
}
