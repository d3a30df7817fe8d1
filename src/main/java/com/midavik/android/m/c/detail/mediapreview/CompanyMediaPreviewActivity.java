/*
 * Shows every media item of an environment bean in a two-column grid and opens the matching viewer
 * when one is tapped. start checks the bean and puts it into the launching intent under
 * PARAMS_MEDIA_DATA. onCreate then builds the views, and initData reads the bean back and hands
 * its item list to ImageAdapter, closing the page if the list is missing or empty. ImageAdapter
 * draws each item's picture, with a video icon or a looping animation over it. A tap sends video
 * and vr items to their own action route, while other items open the large-image viewer over all
 * image items.
 */
package com.midavik.android.m.c.detail.mediapreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.EnvironmentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_core.utils.JsonUtils;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页-发布环境-点击“发布环境” +“个主图”的展开入口列表页
 */

public class CompanyMediaPreviewActivity extends RxActivity {
    private Context mContext;
    private IMHeadBar mHeadBar;
    private RecyclerView mRecyclerView;
    /**
     * Extra key shared by start, which writes the bean, and initData, which reads it back.
     */
    private static final String PARAMS_MEDIA_DATA = "PARAMS_MEDIA_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_company_media_preview);
        // initView must run before initData, because initData sets the adapter on the RecyclerView
        // that initView looks up.
        initView();
        initData();
        // The page-show trace fires even when initData has called finish, since finish only
        // schedules the close.
        new ActionTrace.Builder(pageInfo()).with("detail_allphoto", "show", "pageshow").trace();
    }

    private void initView() {
        mHeadBar = (IMHeadBar) findViewById(R.id.header_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns, so items fill the grid left to right in list order.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The header back button records a click trace, then goes back the same way as the system
        // back key.
        mHeadBar.setOnBackClickListener(view -> {
            new ActionTrace.Builder(pageInfo()).with("detail_allphoto", "top_back_click", "click").trace();
            onBackPressed();
        });

    }


    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Reads the bean written by start; a bean without items closes the page, repeating the
        // guard that start applies before launching.
        EnvironmentBean companyEnviBean = (EnvironmentBean)getIntent().getSerializableExtra(PARAMS_MEDIA_DATA);
        if (companyEnviBean == null || companyEnviBean.all == null || companyEnviBean.all.size() == 0) {
            finish();
            return;
        }
        ImageAdapter adapter = new ImageAdapter(this, companyEnviBean.all);
        mRecyclerView.setAdapter(adapter);

    }


    /**
     * Binds every item of the list and keeps a second list of just the image-type items, which the
     * tap handler turns into the large-image viewer's URL list.
     */
    private static class ImageAdapter extends BaseRecyclerAdapter<EnvironmentBean.Item> {
        private final Context mContext;
        private final List<EnvironmentBean.Item> mAllImageBeanList;
        private final List<EnvironmentBean.Item> mAllRealImgList = new ArrayList<>();

        public ImageAdapter(Context context, List<EnvironmentBean.Item> list) {
            super(context, list);
            this.mContext = context;
            this.mAllImageBeanList = list;
            // Stamps each item's position with its index in the full list and copies image items
            // in their original order. For types video, image, vr, image, the image list holds the
            // items at indexes 1 and 3.
            if(list != null){
                mAllRealImgList.clear();
                for (int index = 0; index < list.size(); index++) {
                    EnvironmentBean.Item itemBean = list.get(index);
                    itemBean.position = index;
                    if ("image".equals(itemBean.type)) {
                        mAllRealImgList.add(itemBean);
                    }
                }
            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_company_media_preview_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, int position) {
            ImageViewHolder imageHolder = ((ImageViewHolder) holder);
            EnvironmentBean.Item bean = mAllImageBeanList.get(position);
            // Both overlays are hidden first because holders are reused; without this, a row that
            // showed a video icon would keep it when rebound to an image.
            imageHolder.dvIcon.setVisibility(View.GONE);
            imageHolder.lottieLayout.setVisibility(View.GONE);
            if(bean != null){
                imageHolder.dvPic.setImageURI(bean.url);
                String safeString = StringUtils.getSafeString(bean.frontUrl);
                // With an empty frontUrl no overlay is shown, even for video or vr items.
                if(!TextUtils.isEmpty(safeString)){
                    if (TextUtils.equals("video", bean.type)) {
                        imageHolder.dvIcon.setImageURI(StringUtils.getSafeString(bean.frontUrl));
                        imageHolder.dvIcon.setVisibility(View.VISIBLE);
                    }
                    else if (TextUtils.equals("vr", bean.type)) {
                        imageHolder.lottieView.setAnimationFromUrl(StringUtils.getSafeString(bean.frontUrl));
                        // The vr animation loops forever, reversing direction at each end.
                        imageHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                        imageHolder.lottieView.setRepeatMode(LottieDrawable.REVERSE);
                        imageHolder.lottieView.playAnimation();
                        imageHolder.lottieLayout.setVisibility(View.VISIBLE);
                    }
                }
                imageHolder.itemView.setOnClickListener(v -> {
                    new ActionTrace.Builder(PageInfo.get(mContext)).with("detail_allphoto", "album_bigpicture_click", "click").trace();

                    // Video and vr items navigate to their own action and do nothing when it is
                    // empty; every other type, including unknown ones, opens the large-image
                    // viewer.
                    if (TextUtils.equals("vr", bean.type) || TextUtils.equals("video", bean.type)) {
                        if(!TextUtils.isEmpty(bean.action)) {
                            ZRouter.navigation(mContext, bean.action);
                        }
                    }else {
                        // Builds the URL array from image items only and finds the tapped item by
                        // identity. Tapping the item at adapter position 3 in the list above gives
                        // currentIndex 1, and an item not in the image list leaves currentIndex at
                        // 0.
                        String[] imgArray = new String[mAllRealImgList.size()];
                        int currentIndex = 0;
                        for (int index = 0; index < mAllRealImgList.size(); index++) {
                            EnvironmentBean.Item imageData = mAllRealImgList.get(index);
                            if (imageData != null) {
                                if(imageData == bean){
                                    currentIndex = index;
                                }
                                imgArray[index] = imageData.url;
                            }
                        }

                        // The viewer receives the scene, the start index as a string and the URLs
                        // as a JSON array.
                        ZRouterPacket routerPacket = new ZRouterPacket("/cjob/checkLarge");
                        routerPacket.putParams("scence","jobDetail");
                        routerPacket.putParams("currentIndex",currentIndex+"");
                        routerPacket.putParams("imgUrlList", JsonUtils.toJson(imgArray));
                        ZRouter.navigation(mContext, routerPacket);
                    }
                });
            }

        }


    }


    /**
     * Caches the row's picture, the video icon, and the animation with its container, so binding
     * needs no view lookups.
     */
    private static class ImageViewHolder extends BaseViewHolder<JobDetailCompanyEnviBean> {

        private final SimpleDraweeView dvPic;
        private final SimpleDraweeView dvIcon;

        private final LottieAnimationView lottieView;
        private final RelativeLayout lottieLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            dvPic = itemView.findViewById(R.id.dv_envi_pic);
            dvIcon = itemView.findViewById(R.id.dv_envi_icon);

            lottieView  = itemView.findViewById(R.id.lottie_view);
            lottieLayout  = itemView.findViewById(R.id.lottie_layout);
        }

    }



    /**
     * Launch entry point: returns without starting anything when the activity is null or the bean
     * has no items, otherwise passes the bean as an extra under PARAMS_MEDIA_DATA.
     */
    public static void start(Activity activity, EnvironmentBean companyEnviBean) {
        if (activity == null || companyEnviBean == null || companyEnviBean.all == null || companyEnviBean.all.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, CompanyMediaPreviewActivity.class);
        intent.putExtra(PARAMS_MEDIA_DATA, companyEnviBean);
        activity.startActivity(intent);
    }


}
