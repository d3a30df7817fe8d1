/*
 * Drives a three-tab bottom bar: tab 0 recommend, 1 message, 2 me. The constructor binds the bar
 * views, adds the recommend fragment to R.id.b_tabcontent, wires the clicks, then opens the
 * requested tab. Each switch, whether from a click or a public showTab call, goes showTab →
 * initFragment → switchContent, which hides the fragment on screen and adds or shows the target
 * one, while changeTabSelect marks the matching title as selected. currentTab and mCurrentFragment
 * are the shared state and must change together, since showTab skips any index equal to
 * currentTab.
 */
package com.midavik.android.b.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.b.me.MeFragment;
import com.midavik.android.b.message.MessageBossFragment;
import com.midavik.android.b.recommend.RecommendFragment;
import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.util.widget.BadgeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public class MainTabAdapter implements View.OnClickListener
{
    /**
     * Preference key recording that the me-tab mask overlay has been dismissed; isShowMeRed also
     * reads it to decide whether the me badge shows.
     */
    String KEY_ISLOADBMEMASK = "ISLOADBMEMASK";
    private static final String RECOMMEND_TAG = "RecommendFragment";
    private static final String MESSAGE_TAG = "MessageBossFragment";
    private static final String ME_TAG = "MeFragment";

    /**
     * Starts at the int default 0, matching the recommend fragment the constructor adds, so
     * showTab(0) during construction does nothing.
     */
    private int currentTab; // 当前Tab页面索引

    private View mainView;
    private FragmentManager fragmentManager;

    private FrameLayout recommendFm;
    private FrameLayout messageFm;
    private FrameLayout meFm;

    private TextView recommendTv;
    private TextView messageTv;
    private TextView meTv;
    private TextView messageCountTv;
    private BadgeView meRedhit;


    /**
     * Built eagerly in the constructor and never cleared; the message and me fragments are only
     * created on their first visit.
     */
    private RecommendFragment recommendFragment = null;
    private MessageBossFragment messageFragment = null;
    private MeFragment meFragment = null;

    /**
     * Fragment now visible in b_tabcontent; switchContent hides it before showing another.
     */
    private Fragment mCurrentFragment = null;

    public MainTabAdapter(FragmentManager fm, View view) {
        this(fm, view, 0);
    }

    /**
     * def_index above 2 falls back to 0. Recommend is added with commit() and selected before
     * showTab runs, so for def_index 1 showTab sees 1 != 0 and hides recommend while adding the
     * message fragment.
     */
    public MainTabAdapter(FragmentManager fm, View view, int def_index) {
        mainView = view;
        this.fragmentManager = fm;

        initView();
        recommendFragment = new RecommendFragment();
        mCurrentFragment = recommendFragment;
        fm.beginTransaction()
            .add(R.id.b_tabcontent, recommendFragment)
            .commit();
        changeTabSelect(0);
        initListener();
        showTab(def_index > 2 ? 0 : def_index);
    }

    /**
     * 初始化Tab选中状态
     *
     * @param def_index
     */
    private void changeTabSelect(int def_index) {
        // 推荐
        switch (def_index) {
            // The selected tab's frame is disabled so tapping it again fires no onClick, and the
            // other two frames are re-enabled; an index outside 0..2 changes nothing.
            case 0:
                recommendTv.setSelected(true);
                recommendFm.setEnabled(false);

                messageTv.setSelected(false);
                messageFm.setEnabled(true);

                meTv.setSelected(false);
                meFm.setEnabled(true);
                break;
            // 消息
            case 1:
                recommendTv.setSelected(false);
                recommendFm.setEnabled(true);

                messageTv.setSelected(true);
                messageFm.setEnabled(false);

                meTv.setSelected(false);
                meFm.setEnabled(true);
                break;
            // 我的
            case 2:

                recommendTv.setSelected(false);
                recommendFm.setEnabled(true);

                messageTv.setSelected(false);
                messageFm.setEnabled(true);

                meTv.setSelected(true);
                meFm.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * A fragment that already existed is told via onTabClick after it is shown again, while a
     * newly created one is only shown. recommendFragment is always built in the constructor, so
     * returning to tab 0 always notifies it.
     */
    private void initFragment(int def_index) {
        OnTabClickListener listener = null;
        switch (def_index) {
            case 0:
                if (null == recommendFragment) {
                    recommendFragment = new RecommendFragment();
                    listener = null;
                } else {
                    listener = recommendFragment;
                }
                switchContent(recommendFragment);
                break;
            case 1:
                if (null == messageFragment) {
                    messageFragment = new MessageBossFragment();
                    listener = null;
                } else {
                    listener = messageFragment;
                }
                switchContent(messageFragment);
                break;
            case 2:
                if (null == meFragment) {
                    meFragment = new MeFragment();
                    listener = null;
                } else {
                    listener = meFragment;
                }
                switchContent(meFragment);
                break;
            default:
                break;
        }
        // 已创建过的页面再次点击时通知其Tab被点击
        if (null != listener) {
            listener.onTabClick();
        }
        changeTabSelect(def_index);
        currentTab = def_index;
    }

    private void initListener()
    {
        recommendFm.setOnClickListener(this);
        messageFm.setOnClickListener(this);
        meFm.setOnClickListener(this);
    }

    private void initView()
    {
        recommendFm = (FrameLayout) mainView.findViewById(R.id.recommendFm);
        messageFm = (FrameLayout) mainView.findViewById(R.id.messageFm);
        meFm = (FrameLayout) mainView.findViewById(R.id.meFm);

        recommendTv = (TextView) mainView.findViewById(R.id.recommendTitle);
        messageTv = (TextView) mainView.findViewById(R.id.messageTitle);
        messageCountTv = (TextView) mainView.findViewById(R.id.message_count);
        meTv = (TextView) mainView.findViewById(R.id.meTitle);
        meRedhit = (BadgeView) mainView.findViewById(R.id.me_redhit);
        isShowMeRed();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * The badge hides only when both the first-share flag and the mask-dismissed flag are true; if
     * either is false it is shown. initView runs this once during construction.
     */
    public void isShowMeRed(){
        if (SPUtil.getBFirstShare()&& SPUtil.getBoolean(KEY_ISLOADBMEMASK,false)) {
            meRedhit.setVisibility(View.INVISIBLE);
        } else {
            meRedhit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Analytics hooks run first; onClickEventExit at the end pairs with the enter call for
        // every id, including ids that match no case.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId())
        {
            case R.id.recommendFm:
                LegoUtil.writeClientLog("capptab", "recom");
                 /* 日志收集 */
                showTab(0);
                break;
            case R.id.messageFm:
                LegoUtil.writeClientLog("capptab", "mes");
                 /* 日志收集 */
                showTab(1);
                break;
            case R.id.meFm:
                LegoUtil.writeClientLog("capptab", "my");
                 /* 日志收集 */
                if (!SPUtil.getBoolean(KEY_ISLOADBMEMASK,false)) {
                    final ViewStub stub = (ViewStub) mainView.findViewById(R.id.mask);
                    stub.inflate();
                    RelativeLayout alltask = (RelativeLayout) mainView.findViewById(R.id.alltask);
                    alltask.getBackground().setAlpha(180);
                    alltask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            WmdaAgent.onViewClick(v);
                            // setVisibility on an already inflated ViewStub applies to the
                            // inflated overlay, so this hides it. The flag is then saved so later
                            // me clicks skip the mask, and the posted event asks for the red badge
                            // to be refreshed.
                            stub.setVisibility(View.GONE);
                            SPUtil.putBoolean(KEY_ISLOADBMEMASK,true);
                            PostEventManager.postRefBRedHitEvent();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }

                // The switch runs whether or not the mask was shown, so the me page loads under
                // the overlay.
                showTab(2);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setMsgCount(int count) {
        // Zero hides the count; 1 to 99 show the number, e.g. 42 shows "42"; anything larger, e.g.
        // 150, shows "99+".
        if (0 == count) {
            messageCountTv.setVisibility(View.GONE);
        } else {
            if (count <= 99) {
                messageCountTv.setVisibility(View.VISIBLE);
                messageCountTv.setText("" + count);
            } else {
                messageCountTv.setVisibility(View.VISIBLE);
                messageCountTv.setText("99+");
            }
        }
    }

    /**
     * flag is ignored; only index is forwarded to showTab.
     */
    protected void showFragment(int flag, int index) {
        showTab(index);
    }

    /**
     * 根据index切换Tab页，0推荐，1消息，2我的
     *
     * @param index
     */
    public void showTab(int index)
    {
        // Requests for the tab already current are dropped, so onTabClick never fires for a tap on
        // the selected tab.
        if (index != currentTab)
        {
            initFragment(index);
            currentTab = index;
            changeTabSelect(index);
        }
    }

    /**
     * 切换页面
     *
     * @param fragment
     */
    public void switchContent(Fragment fragment) {
        // Identity comparison: asking for the fragment already shown does nothing.
        if (mCurrentFragment != fragment) {
            // hide[mCurrentFragment]
            // show[fragment]
            FragmentTransaction fragTran = fragmentManager.beginTransaction();
            // A fragment is added to b_tabcontent only the first time. After that, hide and show
            // keep its view and state instead of recreating it. commitAllowingStateLoss lets a
            // switch go through even after the host saved its state, though the switch can then be
            // lost on restore.
            if (!fragment.isAdded()) { // 先判断是否被add过
                fragTran.hide(mCurrentFragment).add(R.id.b_tabcontent, fragment).commitAllowingStateLoss();
            } else {
                fragTran.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
            }
            mCurrentFragment = fragment;
        }
    }

}
