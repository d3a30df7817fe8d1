/*
 * Shows a detail-page section made of a title and a horizontal strip of images, with an optional
 * pull-past-the-end gesture that opens a full media preview. The outer delegate binds an
 * EnvironmentBean. It hides the row when `order` is empty and drops `all` when `all` holds no more
 * entries than `order`. It then passes `all` to the holder's setAllData and `order` to setData.
 * The holder keeps only image entries for a nested ImageAdapter, which stores both the shown list
 * and the full list. Tapping an image routes to a large-image viewer, using the full list when it
 * is longer.
 */
package com.midavik.android.m.c.detail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.EnvironmentBean;
import com.midavik.android.m.c.detail.mediapreview.CompanyMediaPreviewActivity;
import com.midavik.android.m.c.detail.view.SpaceItemDecoration;
import com.midavik.android.m.common.view.bigimage.bean.ShowPicBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dortefen.client_core.utils.JsonUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.UriUtil;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentAdapter extends DetailBaseAdapterDelegate<EnvironmentBean, EnvironmentAdapter.ViewHolder> {

    EnvironmentAdapter(DetailContext context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(EnvironmentBean item, int position, ViewHolder holder) {
        // Holders are reused, so visibility is set in both branches; a null or empty `order`
        // collapses the whole item.
        if (item.order == null || item.order.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.txtTitle.setText(item.title);
            if (item.order != null && !item.order.isEmpty()) {
                //如果用于显示的列表比全部的还要多。那就说明没有更多了，就不显示更多查看按钮就好
                if (item.all == null || item.all.size() <= item.order.size()) {
                    // Example: an `order` of 9 and an `all` of 9 sets `all` to null, so there is
                    // no load-more; an `all` of 12 is kept. This writes to the bean itself, so
                    // later binds of the same item also see null.
                    item.all = null;
                }
                // The full list goes in first; setData then makes the single notifyDataSetChanged
                // call for the strip.
                holder.setAllData(item.all);
                holder.setData(item.order);
            }
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Traced once per created holder, not per bind, so this exposure event follows
        // RecyclerView's holder creation.
        new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "company_environment_show", "viewshow").tjfrom(mContext.getTjfrom()).trace();
        Logger.d("TAG", "EnvironmentAdapter onCreateViewHolder()");
        return new ViewHolder(LayoutInflater.from(mContext.getContext()).inflate(R.layout.detail_item_environment, parent, false), mContext);
    }

    @Override
    protected String getItemType() {
        return "environment";
    }

    /**
     * Owns the title, the horizontal image list and the horizontal refresh wrapper whose load-more
     * gesture opens the preview; each holder builds its own ImageAdapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtTitle;
        private final RecyclerView recyclerView;
        private final SmartRefreshHorizontal refreshLayout;

        private final ImageAdapter imageAdapter;

        private final DetailContext context;

        public ViewHolder(@NonNull View itemView, DetailContext context) {
            super(itemView);
            this.context = context;
            txtTitle = itemView.findViewById(R.id.txt_position_title);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            refreshLayout = itemView.findViewById(R.id.refresh_layout);
            imageAdapter = new ImageAdapter(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // 5dp is doubled to 10dp and passed as the second of the four SpaceItemDecoration
            // offsets.
            int spaceOffset = ScreenUtils.dp2px(5);
            recyclerView.addItemDecoration(new SpaceItemDecoration(0, spaceOffset * 2, 0, 0));
            recyclerView.setAdapter(imageAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the start of a user drag emits album_slide; settling and idle states do
                    // not.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        new ActionTrace.Builder(PageInfo.get(context.getContext())).with(context.getPageType(), "album_slide", "click").tjfrom(context.getTjfrom()).trace();
                    }
                }
            });
        }

        /**
         * Keeps only non-null entries whose type is exactly "image", so [image, video, null,
         * image] becomes two items. The input must be non-null, because the loop iterates it
         * directly.
         */
        public void setData(List<EnvironmentBean.Item> list) {
            List<EnvironmentBean.Item> repairedList = new ArrayList<>();
            for (EnvironmentBean.Item item : list) {
                if (item != null && "image".equals(item.type)) {
                    repairedList.add(item);
                }
            }
            imageAdapter.setList(repairedList);
            imageAdapter.notifyDataSetChanged();
        }

        /**
         * A non-empty list enables load-more and stores the full list. A null or empty list
         * removes the listener, disables load-more and clears allList, so a reused holder does not
         * keep a previous item's state.
         */
        public void setAllData(List<EnvironmentBean.Item> list) {
            if (list != null && list.size() > 0) {
                refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    //触发上下拉时，只有交互上来的时候再处理。先不管交互
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {

                    }

                    //设置它为打开新的Activity
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // When the user pulls past the strip's end, this records the event and
                        // wraps the full list in a new EnvironmentBean. It then ends the load-more
                        // state so the footer resets, and starts the preview.
                        new ActionTrace.Builder(PageInfo.get(context.getContext())).with(context.getPageType(), "album_bigpicture_slide_exceednine", "click").tjfrom(context.getTjfrom()).trace();
                        EnvironmentBean environmentBean = new EnvironmentBean();
                        environmentBean.all = list;
                        refreshLayout.finishLoadMore();
                        // The cast needs the DetailContext object itself to be an Activity;
                        // otherwise Java throws ClassCastException here.
                        CompanyMediaPreviewActivity.start((Activity) context, environmentBean);
                    }
                });
                //让照片下的‘查看更多’能显示在照片右侧而不被遮挡。
                int offset = ScreenUtils.dp2px(280) - ScreenUtils.getWidthPixels();
                // The offset is 280dp minus the screen width, which is negative on screens wider
                // than 280dp. Example: a 1080px screen at 3x density gives 840 - 1080 = -240px.
                refreshLayout.setFooterInsetStart(offset);

                refreshLayout.setEnableLoadMore(true);
                imageAdapter.setAllList(list);
            } else {
                refreshLayout.setOnRefreshLoadMoreListener(null);
                refreshLayout.setEnableLoadMore(false);
                imageAdapter.setAllList(new ArrayList<>());
            }
        }

        /**
         * Returns the adapter's own filtered list, not a copy.
         */
        public List<EnvironmentBean.Item> getData() {
            return imageAdapter.list;
        }
    }

    /**
     * Inside this adapter, `list` drives the item count and binding, while `allList` only decides
     * which URLs the viewer receives.
     */
    static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        private final List<EnvironmentBean.Item> list = new ArrayList<>();
        private final List<EnvironmentBean.Item> allList = new ArrayList<>();
        private final DetailContext mContext;

        ImageAdapter(DetailContext context) {
            mContext = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_environment_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // A null entry hides its view and returns before any image or click listener is set.
            EnvironmentBean.Item item = list.get(position);
            if (item == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            holder.imgCover.setImageURI(UriUtil.parseUriOrNull(item.url));
            holder.imgCover.setOnClickListener(v -> {
                new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "album_bigpicture_click", "click").appendParam("button_id", "图片").tjfrom(mContext.getTjfrom()).trace();
                // Example: `list` has 9 items and `allList` has 15, so the viewer gets 15 URLs and
                // opens at the tapped position.
                List<EnvironmentBean.Item> wannaShowItemList = allList.size() > list.size() ? allList : list;

                ShowPicBean showPicBean = new ShowPicBean();
                showPicBean.setIndex(position);
                // The same array is handed to the bean as both the text and URL arrays before it
                // is filled; Java arrays are references, so the bean sees the filled values.
                String[] imgs = new String[wannaShowItemList.size()];
                showPicBean.setTextArr(imgs);
                showPicBean.setUrlArr(imgs);
                for (int i = 0; i < wannaShowItemList.size(); i++) {
                    imgs[i] = wannaShowItemList.get(i).url;
                }
                // The router packet carries the tapped index as a string and the URLs serialized
                // as a JSON array.
                ZRouterPacket packet = new ZRouterPacket("/cjob/checkLarge")
                        .putParams("scence", "jobDetail")
                        .putParams("currentIndex", String.valueOf(position))
                        .putParams("imgUrlList", JsonUtils.toJson(imgs));
                ZRouter.navigation(mContext.getContext(), packet);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Copies the entries into the final field; callers' later changes to their list do not
         * reach the adapter, and no notify happens here.
         */
        public void setList(List<EnvironmentBean.Item> list) {
            this.list.clear();
            this.list.addAll(list);
        }

        /**
         * Same copy-in rule as setList, applied to the full list used only at tap time.
         */
        public void setAllList(List<EnvironmentBean.Item> list) {
            this.allList.clear();
            this.allList.addAll(list);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            private final SimpleDraweeView imgCover;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imgCover = itemView.findViewById(R.id.img_cover);
            }
        }
    }
}
