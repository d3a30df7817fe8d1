/*
 * Shows one job's detail page: router-injected fields give a data URL and a JSON parameter string,
 * DetailTask loads a JobDetailInfoBean, and the bean feeds the list adapter, the header image, the
 * share and collect icons and the chat button. Scrolling fades the header image and, when the
 * first row is a title row, lifts a floating copy of the title toward the back button, shrinking
 * it as it goes. Chat runs through a greeting dialog shown once, then ImPreCheck, then router
 * navigation; the collect icon toggles through DetailCollectTask and updates the bean in place.
 * Each successful load posts a bus event so that other open detail pages for the same info id
 * finish themselves. Flags in the default store let the greeting dialog and the two-step icon
 * guide appear only until they are set.
 */
package com.midavik.android.m.c.detail.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.adapter.JobDetailAdapter;
import com.midavik.android.m.c.detail.adapter.QuestionInfoAdapter;
import com.midavik.android.m.c.detail.adapter.TitleInfoAdapter;
import com.midavik.android.m.c.detail.bean.BaseItemBean;
import com.midavik.android.m.c.detail.bean.DetailBasicBean;
import com.midavik.android.m.c.detail.bean.DetailChatBean;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.JobDetailInfoBean;
import com.midavik.android.m.c.detail.bean.QuestionInfoBean;
import com.midavik.android.m.c.detail.task.DetailCollectTask;
import com.midavik.android.m.c.detail.task.DetailTask;
import com.midavik.android.m.c.detail.task.ImPreCheck;
import com.midavik.android.m.c.home.beans.GuideViewBean;
import com.midavik.android.m.c.home.widget.GuideView;
import com.midavik.android.m.c.im.utils.IMRouterUtil;
import com.midavik.android.m.c.im.view.dialog.GuideAutoHelloDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.recyclerview.OffsetLinearLayoutManager;
import com.dortefen.bangbang.uicomponents.utils.DialogUtils;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_core.rx.task.ErrorResult;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.common.share.JobShareDialog;
import com.dortefen.client_framework.common.share.OnShareListener;
import com.dortefen.client_framework.common.share.ZShareUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.Stopwatch;
import com.dortefen.hrg.utils.ui.ScreenUtils;
import com.dortefen.hrg.utils.ui.StatusBarHelper;
import com.dortefen.wand.loading.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *   职位详情==》职位详情主页
 */
public class JobDetailActivity extends RxActivity implements DetailContext {

    private static final String TAG = "JobDetailActivity";

    /**
     * Set by ZRouter.inject in initData; when it is empty, the page finishes before any layout is
     * set.
     */
    public String dataUrl;

    /**
     * JSON object text; initData copies each non-null field into paramMap as a string.
     */
    public String params;

    /**
     * Store key written as soon as the greeting dialog is shown; once it is true, jumpChat goes
     * straight to prepareChat with autoHello -1.
     */
    private final String HAS_GUIDE_AUTO_HELLO_KEY = "has_guide_auto_hello_key";

    private JobDetailAdapter mDetailAdapter;
    private RecyclerView mRecyclerView;
    private SimpleDraweeView mHeadBgIv;
    private ImageView mImageShare, mCollectIv;
    private LoadingHelper mLoadingHelper;
    private TextView mTxtChat;

    private GuideView mGuideView;

    /**
     * Null until the first successful load. The trace getters, the collect click and question
     * clicks all read this field, so each one handles null.
     */
    private JobDetailInfoBean mDetailInfoBean;

    /**
     * Screen width divided by 1.53; for example, a 1080 px wide screen gives 705 px. The header
     * image height and both fade distances come from this value.
     */
    private final int HEAD_BG_HEIGHT = (int) (ScreenUtils.getWidthPixels() / 1.53f);

    /**
     * Bus tag shared by every instance of this page; the same tag is used to post and to receive
     * duplicate-page events.
     */
    private final String  JOB_DETAIL_NEW_PAGE_CREATED = "JOB_DETAIL_NEW_PAGE_CREATED";

    /**
     * Request parameters for DetailTask; its "infoId" entry also lets the duplicate-page check
     * match before the bean has loaded.
     */
    private final Map<String, String> paramMap = new HashMap<>();

    /**
     * Resumed in onResume and paused in onPause. The milliseconds it returns are divided by 1000
     * and traced as the stay time in seconds.
     */
    private final Stopwatch stopwatch = new Stopwatch();

    /**
     * In-memory guard set when the second guide step is shown, alongside the stored flag.
     */
    private boolean mDetailGuideViewHasShow = false;

    private final String DETAIL_GUIDE_VIEW_HAS_SHOW = "DETAIL_GUIDE_VIEW_HAS_SHOW";

    /**
     * Floating copy of the first row's title. It is added to the root layout on the first scroll
     * that finds a title row at position 0, and stays null before that.
     */
    private TextView mTxtTopTitle;
    /**
     * -1 means not decided yet, 0 means row 0 was not a title row so the floating title is dropped
     * for this page, and 1 means the copy exists.
     */
    private int titleStatus = -1;
    private View mTitleBar;
    private ImageView mImgBack;
    private ConstraintLayout mRootView;
    /**
     * Screen x and y of the original title when the copy was made; these are the copy's starting
     * margins.
     */
    private final int[] sourcePoint  = new int[2];
    /**
     * Final x and y for the copy, beside the back button inside the title bar.
     */
    private final int[] targetPoint  = new int[2];
    /**
     * Original title size in pixels; the scroll shrinks the copy from this size down to 80 % of
     * it.
     */
    private int sourceTextSize = 0;
    private int STATUS_BAR_HEIGHT;
    /**
     * Latest computeVerticalScrollOffset value, updated on every scroll even when the floating
     * title is dropped.
     */
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters: injected data must be valid before anything else, the layout must be set
     * before initView looks up views, and loadData needs the loading helper and adapter that
     * initView creates.
     */
    private void init() {
        // An empty dataUrl or unparsable params JSON makes initData return false; the page then
        // closes without a layout or a show trace.
        if (!initData()) {
            finish();
            return;
        }

        new ActionTrace.Builder(pageInfo())
                .with("detail", "detail_show", "pageshow")
                .trace();

        setContentView(R.layout.activity_detail_layout);
        initView();

        loadData();

        registerDuplicatedDetailEventHandler();
    }

    /**
     * 订阅 重复详情事件
     */
    private void registerDuplicatedDetailEventHandler() {
        // Runs on the main thread. The subscription goes through addSubscription like the other
        // requests on this page.
        addSubscription(RxBus.getInstance().toObservableOnMain(JOB_DETAIL_NEW_PAGE_CREATED).subscribe(new SimpleSubscriber<Event>(){
            @Override
            public void onNext(Event rxEvent) {
                super.onNext(rxEvent);
                if (rxEvent instanceof SimpleEvent) {
                   SimpleEvent event = (SimpleEvent) rxEvent;
                   if (event.getAttachObj() instanceof DetailCreateData) {
                       DetailCreateData attachObj = (DetailCreateData) event.getAttachObj();
                       if (attachObj !=null && attachObj.infoId != null) {
                           // Every instance posts and receives on the same tag, so an event whose
                           // page is this instance is ignored by reference comparison.
                           boolean eventFromOtherPage = attachObj.currentPage != JobDetailActivity.this;
                           // A match on the loaded bean's infoId, or before loading on the
                           // "infoId" request parameter, closes this page. Example: an older page
                           // for job 42 finishes when a newer page for job 42 finishes loading.
                           if (eventFromOtherPage &&
                                   ((mDetailInfoBean !=null && attachObj.infoId.equals(mDetailInfoBean.infoId)) ||
                                           (attachObj.infoId.equals(paramMap.get("infoId")))
                                   )) {
                               JobDetailActivity.this.finish();
                           }
                       }
                   }
                }
            }
        }));
    }

    /**
     *  PostEvent 详情界面被创建
     * @param infoId
     */
    private void postDetailNewCreateEvent(String infoId) {
        // The event carries this instance so that receivers can tell their own event from another
        // page's.
        SimpleEvent event = new SimpleEvent<>(JOB_DETAIL_NEW_PAGE_CREATED, new DetailCreateData(infoId, this));
        RxBus.getInstance().postEvent(event);
    }


    private void initView() {
        // The title bar is padded down by the status bar height, and the same height is added to
        // the floating title's target y.
        STATUS_BAR_HEIGHT = StatusBarHelper.getStatusBarHeight(this);
        mRootView = (ConstraintLayout)findViewById(R.id.rlRootParent);
        mHeadBgIv = findViewById(R.id.job_detail_bg);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar .setPadding(0, STATUS_BAR_HEIGHT, 0, 0);
        mImageShare = findViewById(R.id.img_share);
        mCollectIv = findViewById(R.id.img_collect);
        // Collect clicks reach the activity's onClick, which dispatches by view id.
        mCollectIv.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.content_layout);
        mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(v -> {
            new ActionTrace.Builder(pageInfo())
                    .with("detail", "top_back_click", "click")
                    .trace();
            onBackPressed();
        });
        mTxtChat = findViewById(R.id.txt_chat);

        // Tapping the failed or no-data view retries the whole load. A 204 error removes this
        // listener again in loadData.
        mLoadingHelper = new LoadingHelper(findViewById(R.id.loading_view));
        mLoadingHelper.setOnFailedOrNoneDataClickListener(v -> {
            loadData();
        });

        // The list uses a vertical OffsetLinearLayoutManager; the floating title reads the list's
        // scroll position through computeVerticalScrollOffset.
        mRecyclerView.setLayoutManager(new OffsetLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mDetailAdapter = new JobDetailAdapter(this);
        mRecyclerView.setAdapter(mDetailAdapter);

        // Keeps its own running dy total and fades the header over the full HEAD_BG_HEIGHT. For
        // example, with a height of 705 and a total of 352, alpha is 1 - 352/705 ≈ 0.5.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int overallDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                overallDy += dy;
                if (overallDy > 0 && overallDy <= HEAD_BG_HEIGHT) {
                    float ratio = overallDy * 1.0f / HEAD_BG_HEIGHT;
                    mHeadBgIv.setAlpha(1 - ratio);
                } else if (overallDy <= 0) {
                    mHeadBgIv.setAlpha(1);
                } else {
                    mHeadBgIv.setAlpha(0);
                }
            }
        });

        // Fades the header over half the height and, on the same scroll events, drives the
        // floating title.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int overallDy = 0;
            final int alphaHeight = HEAD_BG_HEIGHT / 2;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handleHeadBgAlpha(dy);
                handleScrollTop(recyclerView);
            }

            // With alphaHeight 352 and a total of 176, alpha is 0.5. At 352 or more it is 0, and
            // at 0 or below it is 1.
            private void handleHeadBgAlpha(int dy) {
                overallDy += dy;
                if (overallDy > 0 && overallDy <= alphaHeight) {
                    float ratio = overallDy * 1.0f / alphaHeight;
                    mHeadBgIv.setAlpha(1 - ratio);
                } else if (overallDy <= 0) {
                    mHeadBgIv.setAlpha(1);
                } else {
                    mHeadBgIv.setAlpha(0);
                }
            }

            private void  handleScrollTop(@NonNull RecyclerView recyclerView) {
                offset = recyclerView.computeVerticalScrollOffset();
                // Once row 0 was found not to be a title row, nothing more is done for the title.
                if (titleStatus == 0) {
                    return;
                }
                if (mTxtTopTitle == null) {
                    // Only row 0 is checked. If that row is not laid out, the call returns null,
                    // which also sets titleStatus to 0.
                    RecyclerView.ViewHolder view = recyclerView.findViewHolderForAdapterPosition(0);
                    if (view instanceof TitleInfoAdapter.ViewHolder) {

                        TextView txtInfo = view.itemView.findViewById(R.id.txt_info_title);
                        LinearLayout llInfo = view.itemView.findViewById(R.id.ll_info_layout);
                        // If the title text view is missing, titleStatus stays -1 and the next
                        // scroll tries again.
                        if (txtInfo != null) {
                            // Screen coordinates are used directly as the copy's margins in the
                            // root layout.
                            txtInfo.getLocationOnScreen(sourcePoint);
                            mTxtTopTitle = new TextView(getBaseContext());
                            mTxtTopTitle.setText(txtInfo.getText());
                            mTxtTopTitle.setTextColor(txtInfo.getTextColors());
                            // The pixel size is kept in px and applied as px, so the copy matches
                            // the original title whatever the font scale.
                            sourceTextSize = (int) txtInfo.getTextSize();
                            mTxtTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sourceTextSize);

                            // Full-width, wrap-height view pinned to the root's top, start and
                            // end; the margins alone set its position.
                            ConstraintLayout.LayoutParams topTitleParam = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            topTitleParam.topToTop = R.id.rlRootParent;
                            topTitleParam.startToStart = R.id.rlRootParent;
                            topTitleParam.endToEnd = R.id.rlRootParent;
                            topTitleParam.rightMargin = ScreenUtils.dp2px(40);
                            topTitleParam.topMargin = sourcePoint[1];
                            topTitleParam.leftMargin = sourcePoint[0];

                            mTxtTopTitle.setSingleLine();
                            mTxtTopTitle.setEllipsize(TextUtils.TruncateAt.END);
                            mTxtTopTitle.setTypeface(txtInfo.getTypeface());

                            // The copy takes the original's place. The holder's showTitle flag is
                            // cleared, the original text is emptied, and the info row gets left
                            // padding equal to the original title's width.
                            mRootView.addView(mTxtTopTitle, topTitleParam);
                            ((TitleInfoAdapter.ViewHolder)view ).showTitle = false;
                            if (llInfo !=null) {
                                llInfo.setPadding(txtInfo.getWidth(),0,0,0);
                            }
                            txtInfo.setText("");
                            // From here on every scroll takes the else branch below, which moves
                            // the existing copy.
                            titleStatus = 1;
                            /**
                             *   topMargin(移动到目标点)  = (mImgBack.getBottom() + mImgBack.getTop())/2 - 0.8 * txtInfo.getHeight()/2 + STATUS_BAR_HEIGHT
                             */
                            int imgBackTopMargin = ( mImgBack.getBottom() + mImgBack.getTop())/2;
                            // 0.8 is the smallest scale the copy reaches. Example: back button top
                            // 24 and bottom 120 give 72; a title 60 px high gives 60*0.8/2 = 24;
                            // with a 66 px status bar the target y is 72 - 24 + 66 = 114.
                            double scaleF = 0.8;
                            int txtInfoHalfOffset = (int) (txtInfo.getHeight()* scaleF/2);
                            int topMarginTo = imgBackTopMargin - txtInfoHalfOffset + STATUS_BAR_HEIGHT;
                            // Target x is 30 dp to the right of the back button's right edge.
                            targetPoint[0] = mImgBack.getRight() + ScreenUtils.dp2px(30);
                            targetPoint[1] = topMarginTo;
                        }
                    } else {
                        // Reached when row 0 holds any other holder type or none at all.
                        titleStatus = 0;
                    }
                } else {

                    // Once the floating title exists, it follows the scroll: fraction = offset /
                    // (sourceY - targetY), clamped to 0..1. For example, with sourceY 600, targetY
                    // 114 and offset 243, maxY is 486 and fraction is 0.5, so the scale is 0.9 and
                    // a 48 px title becomes 43.2 px.
                    float fromY = offset;
                    float maxY = sourcePoint[1] - targetPoint[1];
                    float fraction = fromY/ maxY;
                    if (fraction > 1) {
                        fraction = 1;
                    }
                    if (fraction < 0) {
                        fraction = 0;
                    }

                    float fromScale = 1.0f - 0.2f * fraction;
                    mTxtTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sourceTextSize * fromScale);
                    ConstraintLayout.LayoutParams topTitleParam = (ConstraintLayout.LayoutParams) mTxtTopTitle.getLayoutParams();

                    // The top margin tracks the scroll one for one but stops at the target y. For
                    // example, 600 - 243 = 357 stays above 114, so the margin is 357.
                    topTitleParam.topMargin = Math.max(targetPoint[1], sourcePoint[1] - offset);
                    // The left margin moves by fraction, so at full scroll the title reaches
                    // targetPoint[0] from sourcePoint[0].
                    topTitleParam.leftMargin = sourcePoint[0] + (int) ((targetPoint[0] - sourcePoint[0])* fraction);
                    // The right margin grows from 40 dp to 100 dp as the fraction goes from 0 to
                    // 1.
                    topTitleParam.rightMargin = ScreenUtils.dp2px(40) + (int)(ScreenUtils.dp2px(60) * fraction);
                    mTxtTopTitle.setLayoutParams(topTitleParam);
                }

            }
        });
    }

    /**
     * Shows the busy state and runs DetailTask with dataUrl and paramMap. A null bean shows the
     * no-data view. A bean is stored, rendered and announced. Any error shows the failed view.
     */
    private void loadData() {
        setOnBusy(true);

        this.addSubscription(new DetailTask(dataUrl, paramMap).exeForObservable().subscribe(bean -> {
            setOnBusy(false);

            if (bean == null) {
                mLoadingHelper.onNoneData();
                return;
            }

            // The bean is stored before showData, because rendering traces read it through
            // getTjfrom and getImButtonIdTraceParam.
            mDetailInfoBean = bean;
            showData(bean);
            mLoadingHelper.onSucceed();
            // Posted only after a successful load, so a page that failed or has no data never
            // closes other pages.
            postDetailNewCreateEvent(mDetailInfoBean.infoId);
        }, e -> {
            setOnBusy(false);
            mLoadingHelper.onFailed();
            if (e instanceof ErrorResult) {
                ErrorResult errorResult = (ErrorResult) e;
                // For code 204, the failed view shows the server message and hides its refresh
                // control, and the retry listener is removed, so that state offers no retry.
                if (errorResult.getCode() == 204) {
                    TextView textView = mLoadingHelper.getFailedView().findViewById(R.id.text);
                    if (textView != null) {
                        textView.setText(errorResult.getMsg());
                    }
                    View viewById = mLoadingHelper.getFailedView().findViewById(R.id.refresh);
                    if (viewById != null) {
                        viewById.setVisibility(View.GONE);
                    }
                    mLoadingHelper.setOnFailedClickListener(null);
                }
            }
        }));
    }

    /**
     * The guide is shown last because it points at the share, collect and chat views that the
     * earlier steps set up.
     */
    private void showData(JobDetailInfoBean bean) {
        initBackgroundImage(bean.detailBasic);
        showTopView(bean);
        showInfoList(bean.info);
        showBottom(bean);
        showGuide();
    }

    /**
     * 设置头部背景图
     */
    private void initBackgroundImage(DetailBasicBean detailBasic) {
        // The header image shows only when the URL is non-empty; its height is forced to
        // HEAD_BG_HEIGHT before the URL is set.
        if (detailBasic != null && !TextUtils.isEmpty(detailBasic.headBackgroundImage)) {
            mHeadBgIv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mHeadBgIv.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = HEAD_BG_HEIGHT;
            }
            mHeadBgIv.setImageURI(Uri.parse(detailBasic.headBackgroundImage));
        } else {
            mHeadBgIv.setVisibility(View.GONE);
        }
    }

    /**
     * The share icon appears only when the share options array has at least one entry. Its click
     * traces and then builds a JobShareDialog from the bean's share info and those options. The
     * collect state is then applied with the show trace.
     */
    private void showTopView(JobDetailInfoBean bean) {

        if (bean.shareInfoBean != null) {
            int[] options = bean.shareInfoBean.extShareToInt();
            if (options != null && options.length > 0) {//有集合才显示
                mImageShare.setVisibility(View.VISIBLE);
                mImageShare.setOnClickListener(v -> {
                    new ActionTrace.Builder(pageInfo())
                            .with("detail", "top_share_entrance_click", "click")
                            .tjfrom(getTjfrom())
                            .trace();

                    JobShareDialog dialog = new JobShareDialog.Creator(JobDetailActivity.this)
                            .setZShareInfo(ZShareUtils.parse(bean.shareInfoBean))
                            .setOptions(options)
                            .setOnShareListener(new OnShareListener() {
                                @Override
                                public void onShareSuccess(String platform) {
                                    // do nothing
                                }

                                @Override
                                public void onShareFail(String platform, String msg) {
                                    // do nothing
                                }

                                @Override
                                public void onShareCancel(String platform) {
                                    // do nothing
                                }
                            })
                            .setOnClickPrefromListener(prefrom -> {
                                String buttonId = "";
                                // Channel indices 0, 1 and 2 map to trace button ids; any other
                                // index is traced with an empty id.
                                switch (prefrom) {
                                    case 0 : buttonId = "wx_msg"; break;
                                    case 1 : buttonId = "wx_circle"; break;
                                    case 2 : buttonId = "qq"; break;
                                }
                                new ActionTrace.Builder(pageInfo())
                                        .with("detail", "top_share_channel_click", "click")
                                        .appendParam("button_id", buttonId)
                                        .tjfrom(getTjfrom())
                                        .trace();
                            })
                            .create();
                    dialog.show();
                });
            }
        }
        updateCollectStatus(bean.detailBasic, true);
    }

    /**
     *  更新顶部收藏按钮状态
     * @param detailBasic
     * @param needTrace
     */
    private void updateCollectStatus(DetailBasicBean detailBasic, boolean needTrace) {
        // A null detailBasic leaves the collect icon as it was. Otherwise its visibility follows
        // isShowCollection, and its selected state follows isCollected.
        if (detailBasic != null) {
            mCollectIv.setVisibility(detailBasic.isShowCollection ? View.VISIBLE : View.GONE);
            mCollectIv.setSelected(detailBasic.isCollected);
            // Only the first render traces the collect show; after a toggle, needTrace is false.
            if (needTrace && detailBasic.isShowCollection) {
                new ActionTrace.Builder(pageInfo())
                        .with("detail", "top_collection_show", "viewshow")
                        .tjfrom(getTjfrom())
                        .trace();
            }
        }
    }

    /**
     * The adapter gets the whole list and a full refresh; any earlier items are replaced.
     */
    private void showInfoList(List<BaseItemBean> items) {
        mDetailAdapter.setItems(items);
        mDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the bottom chat button. Its click traces and then calls jumpChat with no question
     * item. The label is replaced only by a non-empty imBtnContent, and a show trace is sent at
     * render time.
     */
    private void showBottom(JobDetailInfoBean bean) {
        //聊一聊
        mTxtChat.setOnClickListener(v -> {
            new ActionTrace.Builder(pageInfo())
                    .with("detail", "info_bottom_im_click", "click")
                    .appendParam("info_id", bean.infoId)
                    .appendParam("button_id", getImButtonIdTraceParam())
                    .tjfrom(getTjfrom())
                    .trace();
            jumpChat(bean, null);
        });

        if (bean.detailBasic != null) {
            String imBtnContent = bean.detailBasic.imBtnContent;
            if (!TextUtils.isEmpty(imBtnContent)) {
                mTxtChat.setText(imBtnContent);
            }
        }

        new ActionTrace.Builder(pageInfo())
                .with("detail", "info_bottom_im_show", "viewshow")
                .appendParam("info_id", bean.infoId)
                .appendParam("button_id", getImButtonIdTraceParam())
                .tjfrom(getTjfrom())
                .trace();

    }


    /**
     * The bean can be null when a question row is clicked before loading finishes. If the greeting
     * dialog has already been shown, chat starts with autoHello -1; otherwise the dialog decides.
     */
    private void jumpChat(JobDetailInfoBean bean, QuestionInfoBean.QuestionItem item) {
        if (bean == null) {
            showFailTip("数据异常，请重新进入页面再试");
            return;
        }
        if (hasGuideAutoHello()) {
            prepareChat(bean, -1, item);
        } else {
            guideAutoHello(bean, item);
        }
    }

    /**
     * 引导自动打招呼
     * @param bean
     */
    private void guideAutoHello(JobDetailInfoBean bean, QuestionInfoBean.QuestionItem item) {
        // Confirm starts chat with autoHello 1 and the negative button with 2; each one then
        // dismisses the dialog and traces.
        GuideAutoHelloDialog dialog = new GuideAutoHelloDialog(this, new GuideAutoHelloDialog.IDialogListener() {
            @Override
            public void onConfirm(GuideAutoHelloDialog dialog) {
                Logger.d(TAG, "onConfirm() called with: dialog = [" + dialog + "]");
                prepareChat(bean, 1, item);
                DialogUtils.dismissDialogSafety(dialog);
                new ActionTrace.Builder(pageInfo())
                        .with("detail", "hellopopup_click", "click")
                        .tjfrom(getTjfrom())
                        .trace();
            }

            @Override
            public void onNegative(GuideAutoHelloDialog dialog) {
                Logger.d(TAG, "onNegative() called with: dialog = [" + dialog + "]");
                prepareChat(bean, 2, item);
                DialogUtils.dismissDialogSafety(dialog);
                new ActionTrace.Builder(pageInfo())
                        .with("detail", "hellopopup_close", "click")
                        .tjfrom(getTjfrom())
                        .trace();
            }
        });
        DialogUtils.showDialogSafety(dialog);

        new ActionTrace.Builder(pageInfo())
                .with("detail", "hellopopup", "viewshow")
                .tjfrom(getTjfrom())
                .trace();

        // The flag is written as soon as the dialog is shown, whatever the user picks, so the
        // dialog appears only until the flag is set.
        setGuideAutoHello();
    }

    private boolean hasGuideAutoHello() {
        return ZStore.getDef().getBoolean(HAS_GUIDE_AUTO_HELLO_KEY, false);
    }

    private void setGuideAutoHello() {
        ZStore.getDef().putBoolean(HAS_GUIDE_AUTO_HELLO_KEY, true);
    }

    /**
     * Runs ImPreCheck with source "nhr_detail" and the autoHello value. On success with an action,
     * it navigates to the action with the question item joined in; the item is null for the bottom
     * button.
     */
    private void prepareChat(JobDetailInfoBean bean, int autoHello, QuestionInfoBean.QuestionItem item) {

        setOnBusy(true);

        addSubscription(new ImPreCheck(bean, "nhr_detail", autoHello).exeForObservable()
                .subscribe(new SimpleSubscriber<DetailChatBean>() {
                    @Override
                    public void onNext(DetailChatBean chatBean) {

                        setOnBusy(false);

                        if (chatBean.successFlag && !TextUtils.isEmpty(chatBean.action)) {
                            ZRouter.navigation(JobDetailActivity.this, IMRouterUtil.joinQuestionParam(chatBean.action, item));
                            // Only the negative choice (2) also shows the returned message as a
                            // success tip.
                            if (autoHello == 2 && !TextUtils.isEmpty(chatBean.msg)) {
                                showSuccessTip(chatBean.msg);
                            }
                        } else {
                            showFailTip(chatBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setOnBusy(false);
                        showFailTip("获取微聊信息失败");
                    }
                })
        );
    }

    /**
     * Returns the loaded imStatus, or "" when the bean, its basic info or the status is missing.
     */
    private String getImButtonIdTraceParam() {
        return (mDetailInfoBean != null && mDetailInfoBean.detailBasic != null && !TextUtils.isEmpty(mDetailInfoBean.detailBasic.imStatus))
                ? mDetailInfoBean.detailBasic.imStatus : "";
    }

    /**
     * Injects router fields, requires a dataUrl, then flattens params. For example,
     * {"infoId":123,"x":null} becomes infoId → "123", and the JSON-null x is skipped. Any
     * exception, such as malformed JSON, is logged and yields false.
     */
    private boolean initData() {
        try {

            ZRouter.inject(this);

            if (TextUtils.isEmpty(dataUrl))
                return false;

            if (!TextUtils.isEmpty(params)) {
                JSONObject json = new JSONObject(params);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    if (JSONObject.NULL.equals(value))
                        continue;
                    paramMap.put(key, String.valueOf(value));
                }
            }
            return true;
        } catch (Exception e) {
            Logger.eException(TAG, e);
        }
        return false;
    }

    /**
     * The base handler runs first; only the collect icon is handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_collect) {
            handleClickCollect();
        }
    }

    /**
     * Needs a loaded bean with basic info. It requests type 1 to collect or 0 to cancel, based on
     * the current isCollected value. The click trace is sent right away, before the request
     * returns.
     */
    private void handleClickCollect() {
        if (mDetailInfoBean == null || mDetailInfoBean.detailBasic == null) {//配置为异常
            return;
        }
        setOnBusy(true);

        final DetailBasicBean detailBasic = mDetailInfoBean.detailBasic;

        final int collectType = detailBasic.isCollected ? 0 : 1;

        final String defaultFailMsg = getString(R.string.common_toast_error_str);

        addSubscription(new DetailCollectTask(mDetailInfoBean.infoId, collectType).exeForObservable().subscribe(new SimpleSubscriber<DetailCollectTask.DetailCollectResult>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setOnBusy(false);
                // Network or task errors show the exception message through the default-fallback
                // tip.
                showFailTipWithDefault(e.getMessage());
            }

            @Override
            public void onNext(DetailCollectTask.DetailCollectResult detailCollectResult) {
                super.onNext(detailCollectResult);
                setOnBusy(false);
                // Any collectCode other than 1 is a failure; the server message is shown, or the
                // common error string when it is empty.
                if (detailCollectResult.collectCode != 1) {
                    String msg = TextUtils.isEmpty(detailCollectResult.message)? defaultFailMsg: detailCollectResult.message;
                    showFailTipWithDefault(msg);
                    return;
                }

                if (detailBasic != null) {
                    // The state is flipped locally instead of reloading, and the icon is refreshed
                    // without the show trace.
                    detailBasic.isCollected = collectType == 1;
                    updateCollectStatus(detailBasic, false);
                }

                String defaultToast =  detailBasic.isCollected ? "收藏成功" : "取消收藏";
                // The server message wins over the built-in success or cancel text.
                String toastMsg = !TextUtils.isEmpty(detailCollectResult.message) ? detailCollectResult.message : defaultToast;
                showMsg(toastMsg, Toast.LENGTH_LONG);

                String traceName = detailBasic.isCollected ? "collection_success_show" : "collection_cancel_show";
                new ActionTrace.Builder(pageInfo())
                        .with("detail", traceName, "viewshow")
                        .tjfrom(getTjfrom())
                        .trace();
            }
        }));


        new ActionTrace.Builder(pageInfo())
                .with("detail", "top_collection_click", "click")
                .tjfrom(getTjfrom())
                .trace();
    }

    /**
     * Falls back to "" so that traces never receive null.
     */
    @Override
    public String getTjfrom() {
        return (mDetailInfoBean != null && mDetailInfoBean.tjFrom != null) ? mDetailInfoBean.tjFrom : "";
    }

    @Override
    public String getCateId() {
        return (mDetailInfoBean != null && mDetailInfoBean.cateId != null) ? mDetailInfoBean.cateId : "";
    }

    /**
     * Returns the base activity's mContext field.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * A new listener is made on each call. It passes whatever bean is loaded at click time to
     * jumpChat.
     */
    @Override
    public QuestionInfoAdapter.IOnQuestionClickListener getQuestionClickListener() {

        return new QuestionInfoAdapter.IOnQuestionClickListener() {

            @Override
            public void onclick(QuestionInfoBean.QuestionItem item) {
                jumpChat(mDetailInfoBean, item);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopwatch.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stopwatch pause value covers the time since the last resume, sent in whole seconds.
        new ActionTrace.Builder(pageInfo())
                .with("detail", "detail_show_stay", "stay")
                .appendParam("time", String.valueOf(stopwatch.pause() / 1000))
                .trace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /****************************************************************************************************************************************************************************************************************
     *
     *
     *
     *                                                 显示 详情页收藏和分享的引导页
     *
     *
     *
     ****************************************************************************************************************************************************************************************************************/

    private void showGuide() {
        // Two steps. The first overlay circles the collect and share icons; tapping it hides that
        // overlay and calls showNextGuide. Both flags are written only in the second step.
        if (!shouldShowDetailGuideView()) {
            return;
        }
        TextView collectTextView = new TextView(mContext);
        collectTextView.setText(R.string.job_detail_guide_collect_job_text);
        collectTextView.setTextColor(Color.WHITE);
        collectTextView.setWidth(ScreenUtils.dp2px(162));
        collectTextView.setHeight(ScreenUtils.dp2px(25));
        collectTextView.setTextSize(18);
        collectTextView.setGravity(Gravity.CENTER);
        int[] collectCenterOffsetPos = new int[]{ScreenUtils.dp2px(1), ScreenUtils.dp2px(2.5f)};
        int[] collectTextGuideViewOffset = new int[]{ScreenUtils.dp2px(99.5f), ScreenUtils.dp2px(7)};
        // Circle of radius 21 dp on the collect icon, with the text to its left, aligned to the
        // parent's right and shifted by the given dp offsets.
        GuideViewBean collectGuideViewBean = new GuideViewBean.Builder().setTargetView(mCollectIv)
                .setTextGuideView(collectTextView)
                .setOffset(ScreenUtils.dp2px(75.5f), 0)
                .setDirction(GuideView.Direction.LEFT)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(ScreenUtils.dp2px(21))
                .setCenterOffset(collectCenterOffsetPos)
                .setTextGuideViewOffset(collectTextGuideViewOffset)
                .setTextGuideViewRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                .build();

        TextView shareTextView = new TextView(mContext);
        shareTextView.setText(R.string.job_detail_guide_share_job_text);
        shareTextView.setTextColor(Color.WHITE);
        shareTextView.setWidth(ScreenUtils.dp2px(144));
        shareTextView.setHeight(ScreenUtils.dp2px(25));
        shareTextView.setTextSize(18);
        shareTextView.setGravity(Gravity.CENTER);
        int[] centerOffsetPos = new int[]{ScreenUtils.dp2px(1), ScreenUtils.dp2px(2.5f)};
        int[] shareTextGuideViewOffset = new int[]{ScreenUtils.dp2px(15), 0};
        // Circle on the share icon, with the text below it, 79.5 dp down.
        GuideViewBean shareGuideViewBean = new GuideViewBean.Builder().setTargetView(mImageShare)
                .setTextGuideView(shareTextView)
                .setOffset(0, ScreenUtils.dp2px(79.5f))
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(ScreenUtils.dp2px(21))
                .setCenterOffset(centerOffsetPos)
                .setTextGuideViewOffset(shareTextGuideViewOffset)
                .setTextGuideViewRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                .build();

        ArrayList<GuideViewBean> viewBeans = new ArrayList<>();
        viewBeans.add(collectGuideViewBean);
        viewBeans.add(shareGuideViewBean);
        // Tapping anywhere on the overlay hides it, moves to the chat guide and traces the click.
        mGuideView = new GuideView.Builder(mContext)
                .setViewBeans(viewBeans)
                .setBgColor(getResources().getColor(R.color.guide_background_color))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();
                        showNextGuide();
                        new ActionTrace.Builder(pageInfo())
                                .with("detail", "icon_guide_click", "click")
                                .trace();
                    }
                })
                .build();
        mGuideView.show();
        new ActionTrace.Builder(pageInfo())
                .with("detail", "icon_guide_show", "viewshow")
                .trace();
    }

    /**
     * Highlights the chat button with a rounded rectangle padded 12 dp left and right and 8 dp top
     * and bottom, with the text above it. It then records that the guide has been shown.
     */
    private void showNextGuide() {
        TextView imTextView = new TextView(mContext);
        imTextView.setText(R.string.job_detail_guide_im_text);
        imTextView.setTextColor(Color.WHITE);
        imTextView.setWidth(ScreenUtils.dp2px(180));
        imTextView.setHeight(ScreenUtils.dp2px(25));
        imTextView.setTextSize(18);
        imTextView.setGravity(Gravity.CENTER);
        int[] textGuideViewOffset = new int[]{0, ScreenUtils.dp2px(24)};
        GuideViewBean imGuideViewBean = new GuideViewBean.Builder().setTargetView(mTxtChat)
                .setTextGuideView(imTextView)
                .setOffset(0, ScreenUtils.dp2px(82.5f))
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(ScreenUtils.dp2px(34))
                .setTextGuideViewRule(RelativeLayout.CENTER_HORIZONTAL)
                .setTargetViewPaddingLeft(ScreenUtils.dp2px(12))
                .setTargetViewPaddingRight(ScreenUtils.dp2px(12))
                .setTargetViewPaddingTop(ScreenUtils.dp2px(8))
                .setTargetViewPaddingBottom(ScreenUtils.dp2px(8))
                .setTextGuideViewOffset(textGuideViewOffset)
                .build();

        ArrayList<GuideViewBean> viewBeans = new ArrayList<>();
        viewBeans.add(imGuideViewBean);

        mGuideView = new GuideView.Builder(mContext)
                .setViewBeans(viewBeans)
                .setBgColor(getResources().getColor(R.color.guide_background_color))
                .setClickBtnRule(RelativeLayout.CENTER_IN_PARENT)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();
                        new ActionTrace.Builder(pageInfo())
                                .with("detail", "ljgt_guide_click", "click")
                                .trace();
                    }
                })
                .build();
        mGuideView.show();

        new ActionTrace.Builder(pageInfo())
                .with("detail", "ljgt_guide_show", "viewshow")
                .trace();

        mDetailGuideViewHasShow = true;

        // The stored flag keeps later pages from showing the guide; the field covers this page.
        ZStore.getDef().putBoolean(DETAIL_GUIDE_VIEW_HAS_SHOW, true);
    }

    /**
     * Returns false once this page has shown the guide or the stored flag is set.
     */
    public boolean shouldShowDetailGuideView() {

        //只展示一次
        if (mDetailGuideViewHasShow) {
            return false;
        }

        return !ZStore.getDef().getBoolean(DETAIL_GUIDE_VIEW_HAS_SHOW, false);
    }

    @Override
    public String getPageType() {
        return "detail";
    }


    /**
     * Payload of the duplicate-page event: the loaded info id and the page that posted it,
     * compared by reference in the handler.
     */
    private static class DetailCreateData {
        public String infoId;
        public Object currentPage;
        DetailCreateData(String infoId, Object currentPage) {
            this.infoId = infoId;
            this.currentPage = currentPage;
        }
    }


}
