/*
 * Full-screen image viewer. It builds one DownLoadImageBean per image URL, taken from a
 * ShowPicBean extra or from the router-injected array, and hands them to a BigImageAdapter on a
 * NoScrollViewPager. It keeps an "n/total" title in step with page changes. The download button
 * checks the current page, requests storage permission, saves the image on an IO thread and
 * reports the result by toast on the main thread. The adapter is attached in onStart and detached
 * in onStop, with the current page remembered across the two. It is destroyed in onDestroy
 * together with any pending save.
 */
package com.midavik.android.m.common.view.bigimage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.midavik.android.m.R;
import com.midavik.android.m.common.view.SwipeBackLayout;
import com.midavik.android.m.common.view.bigimage.bean.ShowPicBean;
import com.midavik.android.m.common.view.bigimage.utils.DetailImageDownloadUtil;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.Permission;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.client_framework.utils.permission.PermissionExplainDialog;
import com.dortefen.client_framework.utils.permission.PermissionTextUtils;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.UriUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片大图显示界面
 */
public class BigImageActivity extends RxActivity {

    /**
     * Intent extra key for a serialized ShowPicBean; when present, showImage uses it instead of
     * the injected fields.
     */
    public static final String PIC_LIST = "pic_list";

    /**
     * Set by the generated injector from the JSON extra "imgUrlList"; when it is still null,
     * showImage replaces it with a single-entry array so one page exists.
     */
    @Autowired
    String[] imgUrlList;

    /**
     * Zero-based page index as text, parsed in showImage; the title shows it plus one.
     */
    @Autowired
    String currentIndex;
    @Autowired
    String tjfrom;

    /**
     * Sent as a trace parameter: as "scene" on save clicks and as "scence" on slides.
     */
    @Autowired
    String scence;

    private IMHeadBar mTopBar;
    private SwipeBackLayout swipeBackLayout;
    private BigImageAdapter mAdapter;
    private NoScrollViewPager mViewPager;
    private String mFullpath = "";
    private ImageView mImageDownloadButton;
    private RelativeLayout mImageDownloadButtonLayout;
    private Toast mToast;
    private ImageView imageView;
    /**
     * The save in flight; at most one is kept, and it is unsubscribed before a new save starts and
     * in onDestroy.
     */
    private Subscription mSubscription;
    /**
     * One entry per URL, in the same order, so a pager position indexes it directly; it is shared
     * with the adapter.
     */
    List<DownLoadImageBean> mImageList = new ArrayList<>();
    BigImageActivity mActivity = this;

    /**
     * Together with canLeft, this decides whether a settling scroll on the last page closes the
     * screen: that needs canLeft false and canJump true.
     */
    boolean canJump = false;
    boolean canLeft = true;

    /**
     * Last position reported by onPageSelected; starts at 0.
     */
    int currPosition = 0;

    boolean isObjAnmatitor = true;
    boolean isObjAnmatitor2 = false;

    /**
     * Mirrors the release flag that SwipeBackLayout reports through onViewRelease.
     */
    boolean isViewReleased = false;

    /**
     * Keeps the slide trace from firing for the first onPageSelected call.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before showImage, which reads the injected fields.
        ZRouter.inject(this);
        setContentView(R.layout.detail_big_image_layout);
        mFullpath = getIntent().getStringExtra("fullpath");
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        mImageDownloadButton = (ImageView) findViewById(R.id.image_download_btn);
        mImageDownloadButtonLayout = (RelativeLayout) findViewById(R.id.image_download_btn_layout);
        // Must come before showImage, which sets the title on mTopBar.
        initTopBar();
        showImage();
        // Only the swipe listener below uses this view.
        imageView = (ImageView) findViewById(R.id.tradeline_big_image_img);
        // The handler receives the layout itself, which buttonOnClick disables and re-enables.
        mImageDownloadButtonLayout.setOnClickListener(view -> buttonOnClick(view));



        swipeBackLayout = findViewById(R.id.tradeline_big_image_swipe_layout);
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onViewPositionChanged(float fractionScreen) {

                if (fractionScreen > 0) {
                    if (!BigImageActivity.this.isViewReleased) {

                    }
                }

                // fade the image out as the page is swiped away
                imageView.setAlpha(1 - fractionScreen);


            }

            @Override
            public void onViewRelease(int finalTop, boolean isViewRelease) {
                BigImageActivity.this.isViewReleased = isViewRelease;
            }

            @Override
            public void onFinish() {


            }
        });
        // Page-show trace, fired once per onCreate.
        new ActionTrace.Builder(pageInfo())
                .with("detail_fy", "show", "pageshow")
                .trace();

    }


    /**
     * 显示toast信息
     *
     * @param text 显示的内容
     */
    private void showToast(String text) {
        // A single Toast is reused, so a new message replaces the shown one; onStop cancels and
        // clears it, so the next call creates a new one.
        if (mToast != null) {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // Created with the application from ServiceProvider rather than with this activity.
            mToast = Toast.makeText(ServiceProvider.getApplication(), text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    /**
     * <p>下载按钮点击回调<p/>
     */
    private void buttonOnClick(View view) {
        new ActionTrace.Builder(pageInfo())
                .with("detail_fy", "picture_save_click", "click")
                .appendParam("scene", scence)
                .trace();
        //for repeat clicking
        view.setClickable(false);
        // The current page must index into mImageList, and its entry must be non-null and
        // downloadable. For example, current item 3 with three images fails the size check. On
        // failure the user sees the error toast and the button is enabled again.
        if (null == mImageList || null == mViewPager || mViewPager.getCurrentItem() >= mImageList.size() ||
                mViewPager.getCurrentItem() < 0 || null == mImageList.get(mViewPager.getCurrentItem()) || !mImageList.get(mViewPager.getCurrentItem()).isCanDownload()) {
            showToast(getResources().getString(R.string.image_toast_error_str));
            view.setClickable(true);
            return;
        }

        // Every outcome re-enables the button: cancelling the explain dialog, denial, completion,
        // error or a result.
        YCPermissions.with(this)
                .withDialogNegativeListener(new PermissionExplainDialog.OnNegativeListener() {
                    @Override
                    public void onCancelClick() {
                        view.setClickable(true);
                    }
                })
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission() {
                        // Drops the previous save, so only the latest one can show a toast.
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                        }
                        // ASCII and full-width commas are stripped from the URL before it is
                        // parsed into a Uri.
                        mSubscription = DetailImageDownloadUtil.rxSaveImage(getApplicationContext(), UriUtil.parseUriOrNull(mImageList.get(mViewPager.getCurrentItem()).getImageUrl()
                                .replace(",", "").replace("，", "")))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        view.setClickable(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // No toast is shown once the screen is closing.
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            view.setClickable(true);
                                            showToast(BigImageActivity.this.getResources().getString(
                                                    R.string.image_toast_error_str));
                                        }
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            view.setClickable(true);
                                            // An empty result path counts as a failed save.
                                            if (TextUtils.isEmpty(s)) {
                                                showToast(BigImageActivity.this.getResources().getString(
                                                        R.string.image_toast_error_str));
                                            } else {
                                                showToast(BigImageActivity.this.getResources().getString(
                                                        R.string.image_toast_success_str));
                                                new ActionTrace.Builder(pageInfo())
                                                        .with("detail_fy", "sucess_save_show", "viewshow")
                                                        .trace();
                                            }
                                        }
                                    }
                                });

                    }

                    @Override
                    public void noPermission(List<PermissionState> permissionStateList) {
                        // Describes the denied permissions; the same text goes to the dialog and
                        // to the alert.
                        String permissionStr = PermissionTextUtils.getPermissionStr(permissionStateList);
                        PermissionAllowDialog.show(BigImageActivity.this, v -> {
                            // The dialog callback sends a null view to the permission settings;
                            // any other view gets an alert instead.
                            if (v == null) {
                                YCPermissions.gotoPermissionSettings(BigImageActivity.this);
                            } else {
                                IMCustomToast.showAlert(BigImageActivity.this,permissionStr);
                            }
                        }, permissionStr);
                        // Re-enabled at once, without waiting for the dialog.
                        view.setClickable(true);

                        new ActionTrace.Builder(pageInfo())
                                .with("detail_fy", "permission_open_show", "viewshow")
                                .trace();
                    }
                });


    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mAdapter is null when showImage returned early without a URL array; the pager then stays
        // empty.
        if (mAdapter != null) {
            mAdapter.start();
            mViewPager.setAdapter(mAdapter);
            // Restores the page remembered in onStop, or the starting index from showImage on the
            // first start.
            mViewPager.setCurrentItem(mCurrentItem);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        if (mAdapter != null) {
            mAdapter.stop();
            // The page is saved before the adapter is detached, so onStart can return to it.
            mCurrentItem = mViewPager.getCurrentItem();
            mViewPager.setAdapter(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending save so its callbacks cannot run after destroy.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mAdapter != null) {
            mViewPager.setVisibility(View.GONE);
            mAdapter.destory();
            // Cleared so later lifecycle calls skip the adapter.
            mAdapter = null;
        }
        super.onDestroy();
    }
    /**
     * Page to show when the adapter is attached: set from the bean index in showImage and updated
     * in onStop.
     */
    int mCurrentItem = 0;

    private ShowPicBean getDataFromProtocol() {
        return null;
    }

    /**
     * 设置滑动的例程图片指示器
     */
    private void showImage() {
        ShowPicBean picBean = null;
        // A ShowPicBean extra wins; any other value, including a missing extra, leads to the
        // fallback.
        Serializable dataObject = this.getIntent().getSerializableExtra(PIC_LIST);
        if (dataObject instanceof ShowPicBean) {
            picBean = (ShowPicBean) dataObject;
        } else {
            // fall back to the router-injected parameters
            picBean = new ShowPicBean();
            if (imgUrlList == null) {
                imgUrlList = new String[]{""};
            }
            picBean.setUrlArr(imgUrlList);
            // The index is capped at length - 1, the last page. For example, "5" with
            // three URLs gives 2.
            picBean.setIndex(Math.min(StringUtils.parseInt(currentIndex), imgUrlList.length - 1));
        }

        // Only a ShowPicBean from the extra can get here without a URL array, because the fallback
        // always sets one; returning here leaves mAdapter null.
        if (null == picBean.getUrlArr()) {
            return;
        }
        String[] urlList = picBean.getUrlArr();
        for (String imageUrl : urlList) {
            DownLoadImageBean downLoadImageBean = new DownLoadImageBean();
            downLoadImageBean.setImageUrl(imageUrl);
            mImageList.add(downLoadImageBean);
        }
        mAdapter = new BigImageAdapter(this, mImageList, mViewPager);
        // For example, index 2 of five URLs opens on the third page with the title "3/5".
        mCurrentItem = picBean.getIndex();
        mTopBar.setTitle((picBean.getIndex() + 1) + "/" + picBean.getUrlArr().length);
        // Final copy so the listener below can read it.
        ShowPicBean finalData = picBean;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currPosition = position;
                // A position inside the URL count updates the title, for example position 0 of 4
                // gives "1/4"; any position at or past the count closes the screen.
                if (position < finalData.getUrlArr().length) {
                    mTopBar.setTitle((position + 1) + "/"
                            + finalData.getUrlArr().length);
                    if (!isFirst) {
                        new ActionTrace.Builder(PageInfo.get(this))
                                .with("detail_fy", "album_bigpicture_click_slide", "click")
                                .appendParam("scence", scence)
                                .trace();
                    }
                    // Cleared after the first selection, so every later selection is traced.
                    isFirst = false;
                } else {
                    finish();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only while the last page is current; state 2 is ViewPager's settling state.
                if (currPosition == finalData.getUrlArr().length - 1) {
                    if (!canLeft && state == 2) {
                        if (canJump) {
                            finish();
                        }
                    }
                }
            }
        });
    }

    private void initTopBar() {
        mTopBar = findViewById(R.id.detail_big_image_top_bar_layout);
        // showImage overwrites this title with the real position and count whenever it gets a URL
        // array.
        mTopBar.setTitle("1/7");
        mTopBar.setOnBackClickListener((v) -> {
            new ActionTrace.Builder(pageInfo())
                    .with("detail_fy", "top_back_click", "click")
                    .trace();
            // The back click is traced and then routed through onBackPressed, which closes the
            // screen.
            BigImageActivity.this.onBackPressed();
        });
        mTopBar.setBackButtonLeftDrawable(R.drawable.ic_back_white);
        mTopBar.setTitleTextColor(R.color.white);
        mTopBar.setBackgroundColorDefaultId(R.color.transparent);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, without calling the superclass.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the first event of a back press (repeat count 0), paging is re-enabled before default
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mViewPager.setScrollble(true);
        }
        return super.onKeyDown(keyCode, event);
    }

}
