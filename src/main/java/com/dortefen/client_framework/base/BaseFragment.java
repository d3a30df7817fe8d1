/*
 * Base fragment that caches the application, host activity and a busy-dialog helper in onCreate,
 * then hands loading-dialog requests to that helper through the setOnBusy overloads. Once started,
 * it listens for clicks on the activity's first content child so that a tap there hides the soft
 * keyboard. Back presses and activity results are passed down to child fragments. Page identity
 * for logging is built lazily from the cached activity. Before onCreate runs, setOnBusy does
 * nothing and pageInfo would be given a null activity.
 */
package com.dortefen.client_framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.zlog.page.IPageInfo;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.client_framework.zlog.path.IPage;
import com.dortefen.hrg.utils.CollectionUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment implements View.OnClickListener, IPage, IPageInfo {
    /**
     * Created in onCreate from the cached activity; the setOnBusy overloads do nothing while it is
     * still null.
     */
    private BusyDialogHelper mBusyDialogHelper;

    /**
     * Simple class name of the concrete subclass, set in onCreate.
     */
    protected String mTag;
    private Application mApp;
    /**
     * Captured in onCreate and never cleared, so getIMActivity and isFinishing can still read it
     * after the fragment is detached.
     */
    protected FragmentActivity mActivity;
    /**
     * First child of the activity's content frame; clicks on it hide the keyboard.
     */
    private View rootView = null;
    /**
     * Set in onAttach only when the activity implements the callback interface, and cleared again
     * in onDetach.
     */
    protected IFragmentCallbackListener mListener;
    /**
     * Built on the first pageInfo call and reused afterwards.
     */
    private PageInfo mPageInfo;

    protected Application getApp() {
        return mApp;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lookup runs until it succeeds: if the content frame had no child yet, the field
        // stays null and the next onStart tries again.
        if (rootView == null) {
            rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
            if (rootView != null) {
                rootView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = ServiceProvider.getApplication();
        mTag = this.getClass().getSimpleName();
        mActivity = getActivity();
        // The helper gets the same activity, so loading dialogs are attached to the host window.
        mBusyDialogHelper = new BusyDialogHelper(mActivity);
        // Runs last, after mApp, mTag and mActivity are set, so subclass overrides can use them.
        getArgument();
    }

    /**
     * 复写该方法，用来创建视图上绑定的数据的相关设置
     */
    protected void getArgument() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String pageName() {
        return getClass().getSimpleName();
    }

    @Override
    public PageInfo pageInfo() {
        if (mPageInfo == null) {
            // Lazily built from the activity cached in onCreate, so it reflects the host seen at
            // creation.
            mPageInfo = PageInfo.get(mActivity, this);
        }
        return mPageInfo;
    }

    @Override
    public Map<String, String> pageExt() {
        // No extra page fields by default; subclasses may override.
        return null;
    }

    /**
     * 获取资源对象，未添加到Activity时使用Application的资源
     *
     * @return Resources
     */
    protected Resources getIMResources() {
        // When the fragment is not added, the application's resources are returned instead of the
        // fragment's own.
        if (isAdded()) {
            return getResources();
        }
        return ServiceProvider.getApplication().getResources();
    }

    /**
     * 获取所属Activity，未添加时返回缓存的mActivity
     *
     * @return FragmentActivity
     */
    protected FragmentActivity getIMActivity() {
        if (isAdded()) {
            return getActivity();
        }
        // Logs, then returns the cached activity, which may be one the fragment has already left,
        // or null if onCreate never ran.
        Logger.te(BaseFragment.class.getSimpleName(), "getActivity is null isAdded()=" + isAdded() + "  mActivity=" + mActivity);
        return mActivity;
    }

    public final void setOnBusy(boolean busy) {
        // Uses the default loading text and lets the user cancel the dialog.
        setOnBusy(busy, R.string.loading_tip, true);
    }

    public final void setOnBusy(boolean busy, boolean cancelAble) {
        setOnBusy(busy, R.string.loading_tip, cancelAble);
    }

    public final void setOnBusy(boolean busy, String showText, boolean cancelAble) {
        if (mBusyDialogHelper != null) {
            mBusyDialogHelper.setOnBusy(busy, showText, cancelAble);
        }
    }

    public final void setOnBusy(boolean busy, int showTextId, boolean cancelAble) {
        if (mBusyDialogHelper != null) {
            mBusyDialogHelper.setOnBusy(busy, showTextId, cancelAble);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof IFragmentCallbackListener) {
            mListener = (IFragmentCallbackListener) activity;
        }
        super.onAttach(activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any visible loading dialog so it does not outlive the fragment.
        mBusyDialogHelper.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the activity's root view, resolved in onStart, hides the keyboard.
        if (v != null && v == rootView) {
            hideSoftKeyboard();
        }
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and some view in the
        // activity holds focus.
        if (imm.isActive()) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 供activity的callback传入
     *
     * @return 是否要给interceptor拦截点击事件<br>
     * true： 页面内有处理点击事件，不需要被拦截<br>
     * false： 页面内没处理点击事件，需要被interceptor拦截
     */
    public boolean onActivityBackPressed() {
        // Every child that is a BaseFragment is asked; |= does not short-circuit, so all children
        // run even after one returns true. For example, children returning false then true give
        // true.
        boolean isPagerFragmentInterceptBack = false;
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                isPagerFragmentInterceptBack |= ((BaseFragment) fragment).onActivityBackPressed();
            }
        }
        return isPagerFragmentInterceptBack;
    }

    /**
     * Activity.onActivityResult后回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to every child fragment, not only BaseFragment ones.
        if (getChildFragmentManager() != null) {
            if (!CollectionUtil.isEmpty(getChildFragmentManager().getFragments())) {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public boolean isFinishing() {
        // True when no activity was cached, the activity is finishing, or the fragment is not
        // added.
        return null == mActivity || mActivity.isFinishing() || !isAdded();
    }

}
