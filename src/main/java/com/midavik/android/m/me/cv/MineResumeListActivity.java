/*
 * Shows one ViewPager page for each resume in the cached show-bean map. Each page has edit,
 * refresh, set-default and delegated-delivery buttons. requestNetWork fetches the list; when the
 * base class reports normal data, processNormal rebuilds three parallel lists in map iteration
 * order: pages, resume ids and delivery state. Index i in each list therefore refers to the same
 * resume. curPage tracks the selected page and is mirrored into
 * ResumeBeansManager.currentPageCvId, and the page buttons act on cvidList.get(curPage). A resume
 * message on EventBus triggers a reload without the loading state, which rebuilds every page.
 */
package com.midavik.android.m.me.cv;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的简历：每份简历一页，可刷新（提升排名）、设为默认、开关委托投递、进入编辑；可新建简历
 */
public class MineResumeListActivity extends NewActionBarActivity {
    /**
     * Index-aligned with cvidList and resumeDeliveryList; all three are cleared and refilled
     * together.
     */
    List<View> views = new ArrayList<>();
    List<String> cvidList = new ArrayList<>();
    /** 每份简历的委托投递状态：state 1 开 2 关, days 剩余天数 */
    List<Map<String, String>> resumeDeliveryList = new ArrayList<>();
    int curPage;
    /**
     * Kept in a field so onDestroy can dismiss the popup.
     */
    PopupWindow guidePopgupWindow;

    private ViewPager viewPager;
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds a page that was already built; the adapter never inflates pages itself.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-add every page. This is needed
            // because processNormal replaces all the page View objects.
            return POSITION_NONE;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.mine_resume_list_pager);
        viewPager.setPageTransformer(false, new ResumeListPageTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPage = position;
                // Keeps the shared current resume id in step with each swipe.
                ResumeBeansManager.currentPageCvId = cvidList.get(position);
                setDeliveryButton();
            }
        });
        findViewById(R.id.mine_resume_list_create).setOnClickListener(new CreateResumeClickListener(this));
        findViewById(R.id.mine_resume_list_nodata_create).setOnClickListener(new CreateNoResumeClickListener(this));
        setReloadOnClickListener(new RefreshNetClickListener(this));
        requestNetWork(false);
    }

    void requestNetWork(boolean isRefresh) {
        // A refresh keeps the current pages visible instead of switching to the loading state.
        if (!isRefresh) {
            sendLoadMessage(LOAD_STATUS_LOADING);
        }
        ApiUtils.getMyApiService().getMineResumeList().enqueue(new ResumeListCallBack(this, isRefresh));
    }

    /** 简历列表到了：每份简历建一页 */
    @Override
    protected void processNormal() {
        super.processNormal();
        findViewById(R.id.mine_resume_list_nodata).setVisibility(View.GONE);
        views.clear();
        cvidList.clear();
        resumeDeliveryList.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Page order follows the iteration order of the cached map.
        for (Map.Entry<String, ResumeDetailBean.ResumeShowBean> entry : ResumeBeansManager.resumeShowBeansMap.entrySet()) {
            ResumeDetailBean.ResumeShowBean bean = entry.getValue();
            View page = inflater.inflate(R.layout.item_mine_resume_list_page, viewPager, false);
            // File resumes and normal resumes get different edit listeners, and both receive the
            // map entry.
            page.findViewById(R.id.mine_resume_list_edit).setOnClickListener(bean.isFileCv
                    ? new ResumeListFileEditClickListener(this, entry) : new ResumeListNormalEditClickListener(this, entry));
            page.findViewById(R.id.mine_resume_list_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showProgress(MineResumeListActivity.this);
                    // Acts on the resume at curPage when tapped, not on the bean captured in this
                    // loop.
                    ApiUtils.getMyApiService().refreshResume(cvidList.get(curPage)).enqueue(new RefreshCallBack(MineResumeListActivity.this));
                }
            });
            page.findViewById(R.id.mine_resume_list_default).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showProgress(MineResumeListActivity.this);
                    ApiUtils.getMyApiService().setDefaultResume(cvidList.get(curPage)).enqueue(new SetDefaultCallBack(MineResumeListActivity.this));
                }
            });
            page.findViewById(R.id.mine_resume_list_delivery).setOnClickListener(new PrivacyCloseClickListener(this));
            updatePageByData(page, bean);
            views.add(page);
            cvidList.add(bean.cvid);
            Map<String, String> delivery = new HashMap<>();
            // A missing state defaults to "2" (off), and missing days default to "0".
            delivery.put("state", bean.daitouState == null ? "2" : bean.daitouState);
            delivery.put("days", bean.remainDays == null ? "0" : bean.remainDays);
            resumeDeliveryList.add(delivery);
        }
        pagerAdapter.notifyDataSetChanged();
        // Clamps the kept page to the new page count. For example, curPage 3 with two resumes
        // becomes 1, and an empty list gives 0.
        curPage = Math.min(curPage, Math.max(views.size() - 1, 0));
        viewPager.setCurrentItem(curPage);
        // Guarded so an empty list does not index cvidList.
        if (!cvidList.isEmpty()) {
            ResumeBeansManager.currentPageCvId = cvidList.get(curPage);
        }
        updateDefaultMark();
        setDeliveryButton();
        showGuide();
    }

    @Override
    protected void processNoData() {
        super.processNoData();
        findViewById(R.id.mine_resume_list_nodata).setVisibility(View.VISIBLE);
    }

    /** 首次进入提示委托投递 */
    private void showGuide() {
        // The guide appears only while the SPUtil flag is false and at least one page exists.
        if (SPUtil.getCDaiTouFloat() || views.isEmpty()) {
            return;
        }
        View guide = LayoutInflater.from(this).inflate(R.layout.popup_mine_resume_guide, null);
        guidePopgupWindow = new PopupWindow(guide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guide.findViewById(R.id.mine_resume_guide_ok).setOnClickListener(new GuideDismissClickListener(this));
        // Deferred through the pager's message queue, and skipped if the activity is already
        // finishing by then.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    guidePopgupWindow.showAsDropDown(viewPager);
                }
            }
        });
    }

    void updatePageByData(View page, ResumeDetailBean.ResumeShowBean bean) {
        ((TextView) page.findViewById(R.id.mine_resume_list_name)).setText(bean.cvName);
        ((TextView) page.findViewById(R.id.mine_resume_list_time)).setText(getString(R.string.mine_resume_list_update, bean.cvUpdateTime));
        ((TextView) page.findViewById(R.id.mine_resume_list_cent)).setText(getString(R.string.mine_resume_list_cent, bean.cvFullCent));
        ((TextView) page.findViewById(R.id.mine_resume_list_secret)).setText(bean.cvVisibility);
    }

    /** 默认简历的标记 */
    void updateDefaultMark() {
        for (int i = 0; i < views.size(); i++) {
            // The default page shows the mark and hides its set-default button; every other page
            // does the reverse.
            boolean isDefault = cvidList.get(i).equals(ResumeBeansManager.defaultCV);
            views.get(i).findViewById(R.id.mine_resume_list_default_mark).setVisibility(isDefault ? View.VISIBLE : View.GONE);
            views.get(i).findViewById(R.id.mine_resume_list_default).setVisibility(isDefault ? View.GONE : View.VISIBLE);
        }
    }

    /** 当前简历的委托投递按钮 */
    void setDeliveryButton() {
        // With no pages there is no button to update, and resumeDeliveryList is empty.
        if (views.isEmpty()) {
            return;
        }
        Map<String, String> delivery = resumeDeliveryList.get(curPage);
        TextView button = (TextView) views.get(curPage).findViewById(R.id.mine_resume_list_delivery);
        // State "1" shows the on text with the remaining days; any other state shows the off text.
        button.setText("1".equals(delivery.get("state"))
                ? getString(R.string.mine_resume_list_delivery_on, delivery.get("days"))
                : getString(R.string.mine_resume_list_delivery_off));
    }

    /**
     * 开关当前简历的委托投递
     *
     * @param content    公开简历时传 "1"
     * @param fromDialog 来自"公开简历"确认框
     * @param open       来自确认框时要设置的状态
     */
    void updateReSumePrivacy(String content, boolean fromDialog, boolean open) {
        // Outside the dialog the request toggles the stored state: "1" sends "0", and any other
        // value sends "1".
        boolean target = fromDialog ? open : !"1".equals(resumeDeliveryList.get(curPage).get("state"));
        DialogUtil.showProgress(this);
        ApiUtils.getQyDomainService().changeReSumeStatic(cvidList.get(curPage), target ? "1" : "0", content)
                .enqueue(new ResumeDeliverCallBack(this, target, fromDialog));
    }

    void intentCreateResume() {
        IntentUtil.startCreateCV(this);
    }

    /** 简历在别处改动后刷新列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUIbyMessage(ResumeMessage.MesssageType type) {
        // Any resume change elsewhere reloads the list without the loading state.
        requestNetWork(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the popup window does not outlive the activity.
        if (guidePopgupWindow != null) {
            guidePopgupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_resume_list;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mine_resume_list_title;
    }

    @Override
    protected int getEditResId() {
        // Returns 0 because the RNULL style has no right-side text.
        return 0;
    }
}
