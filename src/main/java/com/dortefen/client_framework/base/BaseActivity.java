/*
 * Base activity that shows a kick-out or logout dialog and a busy dialog, and sends activity
 * results to extra registered listeners. If the static isAlive flag is false at creation, it
 * starts a fixed launch component and kills its own process instead of creating normally. Between
 * onResume and onPause it either shows the stored kick-out dialog or listens on the RxBus for
 * kick-out and logout events, and those listeners are dropped on pause. onDestroy tears down the
 * busy helper, the kick-out dialog and the private subscriptions. Tapping the root content view
 * hides the soft keyboard.
 */
package com.dortefen.client_framework.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentActivityMate;
import androidx.fragment.app.FragmentController;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_framework.challenge.ChallengeBean;
import com.dortefen.client_framework.challenge.IChallengeCallback;
import com.dortefen.client_framework.user.KickOutDialog;
import com.dortefen.client_framework.zlog.page.IPageInfo;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.client_framework.zlog.path.IPage;
import com.dortefen.hrg.platform.api.store.ZStoreApi;
import com.dortefen.hrg.platform.store.ZStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends FragmentActivity implements IFragmentCallbackListener, View.OnClickListener, IPage, IPageInfo, IChallengeCallback {
    /**
     * Empty by default. It is used as the log tag through getTag.
     */
    protected String mTag = "";
    protected Activity mContext;
    /**
     * Set only after super.onDestroy, and returned by the isDestroyed override.
     */
    protected boolean isDestroyed;
    /**
     * Created at the start of onCreate, before the isAlive check. The setOnBusy methods
     * dereference it, so they depend on onCreate having run.
     */
    private BusyDialogHelper mBusyDialogHelper;
    /**
     * Holds subscriptions added through addSubscriptionInPrivate, and is released in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription; //避免以后不用了也需要手动解除订阅
    /**
     * Holds the kick-out and logout bus subscriptions. It lives only from onResume to onPause.
     */
    private CompositeSubscription mKickCompositeSubscription;
    /**
     * Created on demand by either show method and shared by both, then closed and cleared in
     * onDestroy.
     */
    private KickOutDialog kickOutDialog;
    /**
     * The first child of the content view, captured once in onStart and used as the tap target for
     * hiding the keyboard.
     */
    private View rootView = null;

    /**
     * Hook that runs just before the kick-out dialog is shown for a bus event. It does not run
     * when the stored flag shows the dialog.
     */
    protected void beforeKickout(){}

    /**
     * Hook that runs right after the kick-out dialog is shown for a bus event.
     */
    protected void kickOutOperate(){}
    /**
     * Built at construction from this activity, and returned by pageInfo.
     */
    private final PageInfo mPageInfo = PageInfo.get(this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the "state saved" mark that super just set on the fragment manager, so later
        // fragment transactions are not rejected as state loss.
        invokeFragmentManagerNoteStateNotSaved();
    }

    /**
     * 规范退出处理过程
     */
    public static boolean isAlive;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (mBusyDialogHelper != null) {
            // Releases the busy dialog so it does not outlive the window.
            mBusyDialogHelper.onDestroy();
        }
        if (null != kickOutDialog) {
            // The dialog is closed with false and dropped, so a destroyed activity holds no
            // reference to it.
            kickOutDialog.close(false);
            kickOutDialog = null;
        }
        unsubscribeInPrivate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before the isAlive check, so the helper exists on both paths.
        mBusyDialogHelper = new BusyDialogHelper(this);
        mContext = this;
        // isAlive is static and not set in this class. While it is false, the activity starts a
        // fixed launch component in another package, logs any failure to start it, and kills the
        // current process. super.onCreate is called only on the else path.
        if (!isAlive) {
            //重新启动应用
            ComponentName cn = new ComponentName("com.midavik.android.m", "com.midavik.android.m.c.launch.YCLaunchActivity");
            try {
                Intent intent = new Intent();
                intent.setComponent(cn);
                startActivity(intent);
                Logger.td(mTag, "重新启动英才直聘");
            } catch (Exception e) {
                Logger.td(mTag, e.getMessage());
            }

            //kill进程
            Process.killProcess(Process.myPid());
        } else {
            // Normal creation happens only when isAlive is true.
            super.onCreate(savedInstanceState);
        }
    }

    private void initShowKickOutDialog() {
        // Reads a user-scoped store. The flag defaults to false when the key is absent.
        ZStoreApi zStore = ZStore.forUser("user_sp_file", true);
        final boolean showKickout = zStore.getBoolean("key_user_kickout_flag", false);

        Logger.dn(mTag, "showKickout" + showKickout);
        // When the flag is set, the dialog is shown directly and no bus listeners are registered
        // for this resume.
        if (showKickout) {
            showKickoutDialog();
        } else {
            //防止页面监听被销毁后仍然能收到kickout和logout的事件
            Subscription kickOutSubscription = RxBus.getInstance().toObservableOnMain("im_kick_out_show").subscribe(new SimpleSubscriber<Event>() {
                @Override
                public void onNext(Event event) {
                    super.onNext(event);
                    beforeKickout();
                    showKickoutDialog();
                    kickOutOperate();
                }
            });
            // Recreated on each resume, because onPause nulls it after unsubscribing.
            if (mKickCompositeSubscription == null) {
                mKickCompositeSubscription = new CompositeSubscription();
            }
            mKickCompositeSubscription.add(kickOutSubscription);

            // Logout events show the logout variant of the shared dialog, without the kick-out
            // hooks.
            Subscription  logoutSubscription = RxBus.getInstance().toObservableOnMain("im_logout_show").subscribe(new SimpleSubscriber<Event>() {
                @Override
                public void onNext(Event event) {
                    super.onNext(event);
                    showLogoutDialog();
                }
            });

            mKickCompositeSubscription.add(logoutSubscription);
        }
    }

    /**
     * 登出
     */
    private void showLogoutDialog() {
        // Reuses the dialog the kick-out path may already have created.
        if (kickOutDialog==null) {
            kickOutDialog = new KickOutDialog();
        }
        kickOutDialog.showLogout(this);
    }

    /**
     * kickout
     */
    private void showKickoutDialog() {
        if (kickOutDialog == null) {
            kickOutDialog = new KickOutDialog();
        }
        kickOutDialog.show(this);
    }

    private void unKickSubscription() {
        if (null != mKickCompositeSubscription) {
            mKickCompositeSubscription.unsubscribe();
            mKickCompositeSubscription = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored flag is re-read on every resume, so a kick-out recorded while the activity
        // was paused is shown on return.
        initShowKickOutDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused activities stop reacting to kick-out and logout events, so only the foreground
        // activity shows the dialog.
        unKickSubscription();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once: after rootView is set, later starts skip the lookup and the listener stays
        // attached.
        if (rootView == null) {
            ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
            if (vg != null) {
                rootView = vg.getChildAt(0);
            }
            if (rootView != null) {
                rootView.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 类似webviewFlag（ture：show,false：hide）
     */
    public final void setOnBusy(boolean isBusy) {
        // Defaults cancelable to true.
        setOnBusy(isBusy, true);
    }

    public final void setOnBusy(boolean isBusy, boolean cancelable) {
        mBusyDialogHelper.setOnBusy(isBusy, cancelable);
    }

    public final void setOnBusyWithString(boolean isBusy, String msg) {
        mBusyDialogHelper.setOnBusyWithString(isBusy, msg);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the root view itself hide the keyboard. Taps that children consume never
        // reach here.
        if (v == rootView) {
            hideIMSoftKeyboard();
        }
    }

    public void hideIMSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and some view holds focus. Its window token
        // is needed for hiding.
        if (imm.isActive()) {
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * 在统计中使用这个方法获取页面名称可能获取到混淆后的值
     */
    @Override
    public String pageName() {
        // The simple class name, so it matches whatever the runtime class is called.
        return getClass().getSimpleName();
    }

    @Override
    public PageInfo pageInfo() {
        return mPageInfo;
    }

    @Override
    public Map<String, String> pageExt() {
        // No extra page parameters are provided.
        return null;
    }

    @Override
    public boolean isDestroyed() {
        // Returns this class's own flag, which is set after super.onDestroy, instead of the
        // framework's state.
        return isDestroyed;
    }

    /**
     * 增加到无需手动销毁的集合
     */
    private void addSubscriptionInPrivate(@NonNull Subscription s) {
        if (null == mCompositeSubscription) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * 解除订阅
     */
    private void unsubscribeInPrivate() {
        // The composite is nulled after unsubscribing, so a later add starts a new one.
        if (null != mCompositeSubscription) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    protected void invokeFragmentManagerNoteStateNotSaved() {
        // The helper can return null, and then nothing is marked.
        FragmentController controller = FragmentActivityMate.getFragmentController(this);
        if (controller != null) {
            controller.noteStateNotSaved();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.td(getTag(), "onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.td(getTag(), "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.td(getTag(), "onRestoreInstanceState");
    }

    @Override
    public void onFragmentCallback(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registered listeners run after super, so fragments and the base class see the result
        // first.
        filterActivityResultListner(requestCode, resultCode, data);
    }

    protected String getTag() {
        return mTag;
    }

    /**
     * Copy-on-write lets a listener add or remove listeners while results are being sent.
     * Iteration walks a snapshot without ConcurrentModificationException.
     */
    private List<PreferenceManager.OnActivityResultListener> actResultListenerList = new CopyOnWriteArrayList<>();

    private void filterActivityResultListner(int requestCode, int resultCode, Intent data) {
        // Returns early when no listener is registered.
        if (actResultListenerList.isEmpty()) {
            return;
        }

        for (PreferenceManager.OnActivityResultListener actResultLisenter : actResultListenerList) {
            if (null != actResultLisenter) {
                // Any exception from one listener is logged and the rest still run. Each
                // listener's boolean return is ignored.
                try {
                    actResultLisenter.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.toString());
                }
            }
        }
    }

    public void addActivityResultListner(PreferenceManager.OnActivityResultListener listener) {
        // Null is ignored, and contains prevents registering the same listener twice.
        if (null == listener) {
            return;
        }

        if (!actResultListenerList.contains(listener)) {
            try {
                actResultListenerList.add(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeActivityResultListner(PreferenceManager.OnActivityResultListener listener) {
        if (null == listener) {
            return;
        }

        try {
            // Removing a listener that is not registered has no effect.
            actResultListenerList.remove(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChallengeResult(ChallengeBean challengeBean) {

    }
}
