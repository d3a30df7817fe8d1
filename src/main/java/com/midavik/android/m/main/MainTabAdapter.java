/*
 * Runs the four-tab bottom bar of a main screen by wiring clicks on four tab containers and
 * swapping which fragment is visible in the R.id.tabcontent frame. A tap goes from onClick to
 * showTab. When the index differs from currentTab, showTab calls initTabContent, which creates the
 * tab's fragment on first use, and switchContent, which hides the previous fragment and adds or
 * shows the new one in a single transaction. Fragments are only hidden, never removed, so each
 * keeps its state, and a revisited tab gets an onTabClick callback. setMsgCount drives the unread
 * badge on the message tab.
 */
package com.midavik.android.m.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.find.FindFragment;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.me.MeFragment;
import com.midavik.android.m.message.MessageClientFragment;
import com.midavik.android.m.recommend.RecommendFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab适配器
 */
public class MainTabAdapter implements View.OnClickListener {
    private android.widget.LinearLayout recommend_bottom;

    /**
     * Index of the active tab: 0 recommend, 1 find, 2 message, 3 me, matching both onClick and
     * changeViewSelect. It starts at 0.
     */
    private int currentTab;// 当前Tab页面索引

    private FrameLayout recommendFm;// 推荐Fragment容器
    private FrameLayout findFm;// 发现Fragment容器
    private FrameLayout messageFm;// 消息Fragment容器
    private FrameLayout meFm;// 我Fragment容器
    private TextView message_count;//消息数量
    // 定义每个选项中的相关控件
    private TextView recommendTv;
    private TextView findTv;
    private TextView messageTv;
    private TextView meTv;
    private FrameLayout tabContent; // 显示内容的Frame
    /**
     * The fragment now shown in R.id.tabcontent. switchContent hides it before showing another, so
     * it must be non-null before any switch; the constructor sets it.
     */
    private Fragment mCurrentFragment = null;
    private static final String TAB_TAG1 = "RecommendFragment";
    private static final String TAB_TAG2 = "FindFragment";
    private static final String TAB_TAG3 = "MessageClientFragment";
    private static final String TAB_TAG4 = "MeFragment";

    // 定义四个fragment对象
    private RecommendFragment subscriptFragment = null;
    /**
     * Like subscriptFragment, these are created on the first visit to their tab and then kept,
     * hidden, for later switches.
     */
    private FindFragment findFragment = null;
    private MessageClientFragment newMessageFragment = null;
    private MeFragment meFragment = null;

    private View mainView; // 根View

    private FragmentActivity fragmentActivity;

    /**
     * 构构造函数
     *
     * @param fragmentActivity
     * @param mainView         F首页View
     */
    public MainTabAdapter(FragmentActivity fragmentActivity, View mainView) {
        // Starts on tab 0.
        this(fragmentActivity, mainView, 0);
    }

    /**
     * 构构造函数
     *
     * @param fragmentActivity
     * @param mainView       　　界面View
     * @param currentTab          选中的tab索引
     */
    public MainTabAdapter(FragmentActivity fragmentActivity, View mainView, int currentTab) {
        this.fragmentActivity = fragmentActivity;
        this.mainView = mainView;
        initTabBar();
        subscriptFragment = new RecommendFragment();
        mCurrentFragment = subscriptFragment;
        // The recommend fragment is added here and recorded as mCurrentFragment so that
        // switchContent always has something to hide. At this point the field currentTab still
        // holds its default 0.
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.tabcontent, subscriptFragment).commit();
        // Indices above 3 fall back to 0. For example, 5 becomes 0, and showTab(0) then does
        // nothing because currentTab is already 0 and the recommend fragment is already on screen.
        // Negative values are not clamped: they are stored as currentTab while the recommend
        // fragment stays shown.
        currentTab = currentTab > 3 ? 0 : currentTab;
        showTab(currentTab);
    }

    /**
     * @param 切换tab页面背景
     */
    private void changeViewSelect(int currentTab) {
        // Exactly one title is marked selected and its container disabled, so a disabled clickable
        // view ignores taps on the active tab. The other three are enabled. An index outside 0 to
        // 3 changes nothing.
        switch (currentTab) {
            case 0:
                recommendTv.setSelected(true);
                recommendFm.setEnabled(false);
                findTv.setSelected(false);
                findFm.setEnabled(true);
                messageTv.setSelected(false);
                messageFm.setEnabled(true);
                meTv.setSelected(false);
                meFm.setEnabled(true);
                break;
            case 1:
                recommendTv.setSelected(false);
                recommendFm.setEnabled(true);
                findTv.setSelected(true);
                findFm.setEnabled(false);
                messageTv.setSelected(false);
                messageFm.setEnabled(true);
                meTv.setSelected(false);
                meFm.setEnabled(true);
                break;
            case 2:
                recommendTv.setSelected(false);
                recommendFm.setEnabled(true);
                findTv.setSelected(false);
                findFm.setEnabled(true);
                messageTv.setSelected(true);
                messageFm.setEnabled(false);
                meTv.setSelected(false);
                meFm.setEnabled(true);
                break;
            case 3:
                recommendTv.setSelected(false);
                recommendFm.setEnabled(true);
                findTv.setSelected(false);
                findFm.setEnabled(true);
                messageTv.setSelected(false);
                messageFm.setEnabled(true);
                meTv.setSelected(true);
                meFm.setEnabled(false);
                break;
        }
    }

    /**
     * @param 初始化底部Tab
     */
    private void initTabBar() {
        // Looks up the tab views in mainView. This must run before changeViewSelect or
        // setMsgCount, both of which use these fields.
        recommendFm = (FrameLayout) mainView.findViewById(R.id.recommendFm);
        findFm = (FrameLayout) mainView.findViewById(R.id.findFm);
        messageFm = (FrameLayout) mainView.findViewById(R.id.messageFm);
        meFm = (FrameLayout) mainView.findViewById(R.id.meFm);

        // 第一个tab标签
        recommendTv = (TextView) mainView.findViewById(R.id.recommendTitle);
        // 第二个tab
        findTv = (TextView) mainView.findViewById(R.id.findTitle);
        // 第三个tab
        messageTv = (TextView) mainView.findViewById(R.id.messageTitle);
        // 第三个tab
        message_count = (TextView) mainView.findViewById(R.id.message_count);
        // 第四个tab
        meTv = (TextView) mainView.findViewById(R.id.meTitle);

        recommend_bottom = (LinearLayout) mainView.findViewById(R.id.recommend_bottom);

        // All four containers share this adapter as their listener, and onClick tells them apart
        // by view id.
        recommendFm.setOnClickListener(this);
        findFm.setOnClickListener(this);
        messageFm.setOnClickListener(this);
        meFm.setOnClickListener(this);

        // Marks tab 0 as active to match the recommend fragment that the constructor adds right
        // after this.
        recommendTv.setSelected(true);
        recommendFm.setEnabled(false);
    }

    /**
     * @param 初始化Fragment
     */
    private void initTabContent(int currentTab) {
        tabContent = (FrameLayout) mainView.findViewById(R.id.tabcontent);
        OnTabClickListener currentFragment = null;
        // An index outside 0 to 3 matches no case, so no fragment changes, but the index is still
        // stored in currentTab.
        switch (currentTab) {
            case 0:
                // On the first visit the fragment is only created, leaving currentFragment null so
                // no onTabClick fires. On a later visit it becomes currentFragment and receives
                // onTabClick. Each of the four fragment types can be assigned to
                // OnTabClickListener.
                if (subscriptFragment == null) {
                    subscriptFragment = new RecommendFragment();
                } else {
                    currentFragment = subscriptFragment;
                }
                switchContent(subscriptFragment);
                break;
            case 1:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                } else {
                    currentFragment = findFragment;
                }
                switchContent(findFragment);
                break;
            case 2:
                if (newMessageFragment == null) {
                    newMessageFragment = new MessageClientFragment();
                } else {
                    currentFragment = newMessageFragment;
                }
                switchContent(newMessageFragment);
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                } else {
                    currentFragment = meFragment;
                }
                switchContent(meFragment);
                break;
        }
        // Runs after switchContent, so the revisited fragment is already queued to be shown when
        // it is told about the tap.
        if (currentFragment != null) {
            currentFragment.onTabClick();
        }
        changeViewSelect(currentTab);
        this.currentTab = currentTab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the three tracking agents before handling it. onClickEventExit at
        // the end closes the trace opened here.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Posted before the tab switch for a tap on any of the four containers.
        EventBus.getDefault().post(new EventManager.RecommandDeliveryEvent(true));
        switch (v.getId()) {
            case R.id.recommendFm:
                LegoUtil.writeClientLog("recomlist", "tab");
                showTab(0);
                break;
            case R.id.findFm:
                LegoUtil.writeClientLog("find", "tab");
                showTab(1);
                break;
            case R.id.messageFm:
                LegoUtil.writeClientLog("message", "tab");
                SPUtil.putMessageFragment("0");
                showTab(2);
                break;
            case R.id.meFm:
                LegoUtil.writeClientLog("myhome", "mine");
                showTab(3);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /*
     *显示消息数量
     */

    public void setMsgCount(int countNum) {
        // A count of 0 hides the badge, 1 to 99 shows the number, and above 99 shows "99+" (for
        // example, 150 displays 99+). A negative count falls into the second branch and is shown
        // as is, for example -2.
        if (countNum == 0) {
            message_count.setVisibility(View.GONE);
        } else if (countNum <= 99) {
            message_count.setVisibility(View.VISIBLE);
            message_count.setText(countNum + "");
        } else if (countNum > 99) {
            message_count.setVisibility(View.VISIBLE);
            message_count.setText(99 + "+");
        }
    }

    /**
     * @param 当前页显示
     */
    protected void showFragment(int from, int to) {
        // Only the to index decides the tab; from is not read.
        showTab(to);
    }

    /**
     * @param 切换显示指定tab页
     */
    public void showTab(int currentTab) {
        // Reselecting the current index does nothing, so the active fragment is neither rebuilt
        // nor sent onTabClick.
        if (currentTab != this.currentTab) {
            initTabContent(currentTab);
            this.currentTab = currentTab;
            changeViewSelect(currentTab);
        }
    }

    /**
     * Fragment切换
     *
     * @param to 切换到的Fragment
     */
    public void switchContent(Fragment to) {
        // Switching to the fragment already shown is skipped. A fragment not yet added goes into
        // R.id.tabcontent; one already added is shown again with its views and state intact.
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // at the cost that this transaction may be missing after a restore.
        if (mCurrentFragment != to) {
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager()
                    .beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.tabcontent, to).commitAllowingStateLoss();
            } else {
                transaction.hide(mCurrentFragment).show(to).commitAllowingStateLoss();
            }

            // Updated as soon as the commit is requested, so the next switch hides this fragment.
            mCurrentFragment = to;
        }
    }
}
