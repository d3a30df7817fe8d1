/*
 * Shows the simple mode's "mine" page, which has a settings row and a login row. When the view is
 * created it fetches MineMainCenterTask data and keeps the setting bean as the settings row's tag.
 * A failed fetch or a missing setting hides that row. The login row asks for confirmation in a
 * bottom dialog before starting SimpleLoginActivity. A UserCenter listener, registered in
 * onCreateView and removed in onDestroy, finishes the host activity on login or auto-login
 * success.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.MineMainBean;
import com.midavik.android.m.c.home.beans.MineMainSettingBean;
import com.midavik.android.m.c.home.task.MineMainCenterTask;
import com.midavik.android.m.c.setting.SettingActivity;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.bean.UserIdentifyBean;

public class SimpleMineFragment extends RxFragment {
    private RelativeLayout mSettingLayout;
    private RelativeLayout mLoginLayout;

    /**
     * Public no-argument constructor, needed when the system recreates the fragment; code builds it through createInstance.
     */
    public SimpleMineFragment() {
    }

    public static SimpleMineFragment createInstance() {
        // No arguments bundle is set, so a recreated instance needs none.
        return new SimpleMineFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-show trace is sent once per fragment creation, before any view exists.
        new ActionTrace.Builder(pageInfo())
                .with("mine_page", "show", "pageshow")
                .trace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_mine, container,
                false);
        // initView must run before requestMainData because the subscriber writes to
        // mSettingLayout.
        initView(view);
        requestMainData();
        initEvent();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        mSettingLayout = view.findViewById(R.id.layout_setting);
        mLoginLayout = view.findViewById(R.id.layout_login);
        mSettingLayout.setOnClickListener(this);
        mLoginLayout.setOnClickListener(this);

    }

    private void initEvent() {
        UserCenter.getUserCenter().registerUserChangeListener(onUserChangeListener);
    }

    private void requestMainData() {
        addSubscription(new MineMainCenterTask().exeForObservable().subscribe(new SimpleSubscriber<MineMainBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failure hides the settings row and leaves its tag null.
                mSettingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNext(MineMainBean mineMainBean) {
                super.onNext(mineMainBean);
                if (mineMainBean != null && mineMainBean.setting != null) {
                    // The tag carries the setting bean to onClick; this is the only way a tap
                    // reaches SettingActivity.
                    mSettingLayout.setTag(mineMainBean.setting);
                } else {
                    mSettingLayout.setVisibility(View.GONE);
                }

            }
        }));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_setting:
                MineMainSettingBean mineMainSettingBean = (MineMainSettingBean) mSettingLayout.getTag();
                // A null tag means no setting arrived, so a tap before the fetch completes, or
                // after it failed, does nothing.
                if (mineMainSettingBean == null) {
                    return;
                }
                Intent intentSetting = new Intent(mActivity, SettingActivity.class);
                // Putting the bean as an extra requires MineMainSettingBean to be Serializable or
                // Parcelable.
                intentSetting.putExtra("setting", mineMainSettingBean);
                startActivity(intentSetting);
                break;

            case R.id.layout_login:

                // Only the dialog's confirm button starts login, with false as the launch flag.
                new BaseBottomDialog(getActivity(), new BaseBottomDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        SimpleLoginActivity.start(getActivity(), false);
                    }
                }, "温馨提示", "您需要登录后才能访问更多页面", "取消", "去登录").show();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserCenter.getUserCenter().unRegisterUserChangeListener(onUserChangeListener);
    }

    /**
     * Both success hooks finish the hosting activity. getActivity returns null once the fragment
     * is detached, so each call is guarded.
     */
    private UserCenter.OnUserChangeListener onUserChangeListener = new UserCenter.OnUserChangeListener() {

        @Override
        public void onAutoLoginsuccess(Context context, UserIdentifyBean userBean) {
            super.onAutoLoginsuccess(context, userBean);
            if(getActivity() != null){
                getActivity().finish();
            }
        }

        @Override
        public void onLoginsuccess(Context context, UserIdentifyBean userBean) {
            super.onLoginsuccess(context, userBean);
            if(getActivity() != null){
                getActivity().finish();
            }
        }
    };
}
