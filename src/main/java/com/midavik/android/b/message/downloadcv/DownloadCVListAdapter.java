/*
 * Fills a RecyclerView with one row per downloaded CV plus a single trailing footer row that shows
 * loading, failure or end-of-list. getItemCount adds one slot past the list, and getItemViewType
 * marks that last slot as the footer. onCreateViewHolder and onBindViewHolder then route each
 * position to the item binder or the footer binder by that type. The footer panel is read from
 * currentStyle only while binding, so after setFooterViewStyle the footer must be rebound before
 * the change shows. Row taps go to the OnItemClickListener, a phone tap opens the dialer, and the
 * handle button on status-2 rows asks the presenter to move the CV to status 3 or 4.
 */
package com.midavik.android.b.message.downloadcv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class DownloadCVListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 类型
    private static final int TYPE_NORMAL = 1;//普通类型
    private static final int TYPE_FOOTER = 2;//底部View

    /**
     * Receives the status-change requests made from the handle dialog in setItemData.
     */
    DownloadCVFragmentPresenter presenter;
    Context context;
    private OnItemClickListener clickListener;
    /**
     * Starts as LOADING, so the footer shows the loading panel until setFooterViewStyle is called
     * and the footer is rebound.
     */
    private FooterStyle currentStyle = FooterStyle.LOADING;
    // 数据源
    private List<DownloadCVListBean.DataBean.CvListBean> cvList;
    /**
     * Read only in setFooterData to pick the end-of-list label prefix; any value other than 2, 3
     * or 4 leaves the prefix empty.
     */
    private int cvStatus;//2 待处理；3 可面试；4 不合适

    /**
     * The list is kept by reference, so the caller's later changes to it show up only after the
     * adapter is notified.
     */
    public DownloadCVListAdapter(List<DownloadCVListBean.DataBean.CvListBean> cvList, int cvStatus, Context context, DownloadCVFragmentPresenter presenter) {
        this.cvList = cvList;
        this.cvStatus = cvStatus;
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * 定义enum构建Footer样式
     */
    enum FooterStyle {
        LOADING, NODATA, FAILED;
    }

    /**
     *  创建ViewHolder：确定itemView的类型
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, which returns TYPE_FOOTER only for the last
        // position.
        if (viewType == TYPE_FOOTER) {
            // 最后一个item设置为loading状态
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_footer, parent, false);
            holder = new FooerHolder(footerView);
        } else {
            // 其他的都是普通布局
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_b_downloadcv, parent, false);
            // 传入点击事件的监听ClickListener
            holder = new ViewHolder(itemView, clickListener);
        }
        return holder;
    }

    /**
     *  绑定ViewHolderView/FooterView：确定传过来的是Footer还是普通item
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class, fixed at creation by its view type, decides which binder runs.
        if (holder instanceof FooerHolder) {
            setFooterData((FooerHolder) holder);
        } else if (holder instanceof ViewHolder) {
            setItemData((ViewHolder) holder, position);
        }
    }

    private void setFooterData(FooerHolder holder){
        // Every case sets all three panels, so a footer being rebound never keeps a panel left
        // visible by its previous style.
        switch (currentStyle){
            case LOADING:
                holder.loadingll.setVisibility(View.VISIBLE);
                holder.failedll.setVisibility(View.GONE);
                holder.nodatall.setVisibility(View.GONE);
                break;
            case FAILED:
                holder.loadingll.setVisibility(View.GONE);
                holder.failedll.setVisibility(View.VISIBLE);
                holder.nodatall.setVisibility(View.GONE);
                break;
            case NODATA:
                holder.loadingll.setVisibility(View.GONE);
                holder.failedll.setVisibility(View.GONE);
                holder.nodatall.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // For example, cvStatus 3 gives "可面试简历就这么多了"; an unknown status gives only "简历就这么多了".
        String titleText = "";
        switch (cvStatus){
            case 2:
                titleText = "待处理";
                break;
            case 3:
                titleText = "可面试";
                break;
            case 4:
                titleText = "不合适";
                break;
            default:
                titleText = "";
                break;
        }
        String unitLoginStatusTv = titleText+"简历就这么多了";
        // The label sits inside the no-data panel, so it is set on every bind but is visible only
        // in NODATA style.
        TextView dynamicTv = (TextView) holder.nodatall.findViewById(R.id.listview_footer_complete_tv);
        dynamicTv.setText(String.format("%s", unitLoginStatusTv));
    }

    private void setItemData(ViewHolder holder,final int position){
        // position is always below cvList.size() here, because the extra last position is bound as
        // the footer.
        final DownloadCVListBean.DataBean.CvListBean bean = cvList.get(position);
        // Only gender 2 selects the woman images; every other value, including 0, falls back to
        // the man images.
        final boolean isWoman = bean.gender == 2;
        //性别
        holder.downloadcvImgResumeSex.setImageResource(isWoman ? R.drawable.resumesex_woman
                : R.drawable.resumesex_man);
        // 头像
        if (TextUtils.isEmpty(bean.photoPath)) {
            // Cancels any pending load on this reused view first, so a photo requested for an
            // earlier row cannot replace the placeholder later.
            ImageLoader.getInstance().cancelDisplayTask(holder.downloadcvImgResumeimg);
            if (isWoman) {
                holder.downloadcvImgResumeimg.setImageResource(R.drawable.me_image_woman);
            } else {
                holder.downloadcvImgResumeimg.setImageResource(R.drawable.me_image_man);
            }
        } else {
            // 女  还是男
            if (isWoman) {
                // The gender's default avatar is passed for all three image arguments of the
                // rounded display options.
                ImageLoader.getInstance().displayImage(bean.photoPath,
                        holder.downloadcvImgResumeimg,
                        BitmapUtil.buildDisplayImageOptionsWithRound(
                                R.drawable.me_image_woman,
                                R.drawable.me_image_woman,
                                R.drawable.me_image_woman));
            } else {
                ImageLoader.getInstance().displayImage(bean.photoPath,
                        holder.downloadcvImgResumeimg,
                        BitmapUtil.buildDisplayImageOptionsWithRound(
                                R.drawable.me_image_man,
                                R.drawable.me_image_man,
                                R.drawable.me_image_man));
            }
        }
        //下载时间
        holder.downloadTime.setText(bean.submitTime);

        //姓名
        holder.downloadcvTvResumeName.setText(bean.name);
        //职业或主修专业
        holder.downloadcvTvResumeJob.setText(bean.jobOrMajor);
        //公司或学校
        holder.downloadcvTvResumeCompany.setText(bean.comOrSchool);
        //是否进行能力测评,
        holder.downloadcvImgHasreport.setVisibility(bean.hasReport==2?View.VISIBLE:View.GONE);
        //工作地点或岗位的工作地点
        holder.downloadcvTvResumeWorkplace.setText(bean.liveAdrr);
        //工作经验
        holder.downloadcvTvResumeJobAge.setText(bean.workexperience);
        //学历
        holder.downloadcvTvResumeDegree.setText(bean.degreeName);
        //电话号码
        if (TextUtils.isEmpty(bean.mobile)) {
            // Clears the text, listener and clickability because a recycled view may still hold
            // the previous row's number and dial action.
            holder.downloadcvPhoneTv.setText("");
            holder.downloadcvPhoneTv.setOnClickListener(null);
            holder.downloadcvPhoneTv.setClickable(false);
        } else {
            // Underlines the whole number, from index 0 to its length, to mark it as tappable.
            SpannableString sp = new SpannableString(bean.mobile);
            sp.setSpan(new UnderlineSpan(), 0, bean.mobile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.downloadcvPhoneTv.setText(sp);

            holder.downloadcvPhoneTv.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The enter and exit calls bracket the handler body, so the exit call must
                    // stay last.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    WmdaAgent.onViewClick(v);
                    // 系统拨号
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
                    // without placing the call.
                    intent.setData(Uri.parse("tel:"+bean.mobile));
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // 处理
        holder.downloadcvHandleTv.setVisibility(bean.status== 2 ?View.VISIBLE:View.GONE);
        // Only status 2 rows get the button; the dialog's first choice sends 3 and the second
        // sends 4, the same codes that cvStatus uses.
        if (bean.status == 2) {
            holder.downloadcvHandleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    WmdaAgent.onViewClick(view);
                    DialogUtil.showChooseSwitchClient(context, "可面试", "不合适", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            WmdaAgent.onViewClick(view);
                            DialogUtil.showProgress(context);
                            // Shows the progress dialog before the request, then passes this CV's
                            // cvid and unid and the position captured when the row was bound.
                            presenter.handleDownloadCV(3, bean.cvid, bean.unid, position);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            WmdaAgent.onViewClick(view);
                            DialogUtil.showProgress(context);
                            presenter.handleDownloadCV(4, bean.cvid, bean.unid, position);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else {
            // Removes any listener left from a previous status-2 row when this view is reused.
            holder.downloadcvHandleTv.setOnClickListener(null);
        }
    }

    /**
     *  返回每个条目的类型
     */
    @Override
    public int getItemViewType(int position) {
        // With 5 CVs the count is 6, so position 5 is the footer and positions 0 through 4 are
        // normal rows.
        return (position >= getItemCount() - 1) ? TYPE_FOOTER : TYPE_NORMAL;
    }
    /**
     * 返回ItemView的个数
     */
    @Override
    public int getItemCount() {
        // A null list gives 0, so no footer appears either; an empty list gives 1, so only the
        // footer is shown.
        return cvList == null ? 0 : cvList.size() + 1;
    }

    /**
     *  ItemView的ViewHolder：适配普通的ItemView
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView downloadcvImgResumeimg;            //简历头像
        TextView  downloadTime;                      //下载时间
        TextView  downloadcvTvResumeName;            //简历姓名
        ImageView downloadcvImgResumeSex;            //简历性别
        TextView downloadcvTvResumeJob;              //职业或主修专业
        TextView downloadcvTvResumeCompany;          //公司或学校
        ImageView downloadcvImgHasreport;            //是否进行过能力测评
        TextView downloadcvTvResumeWorkplace;        //工作地点或岗位的工作地点
        TextView downloadcvTvResumeJobAge;           //工作经验
        TextView downloadcvTvResumeDegree;           //学历
        TextView downloadcvPhoneTv;
        TextView downloadcvHandleTv;

        /**
         * Copied from the adapter when the holder is created, so later calls to
         * setOnItemClickListener do not reach this holder.
         */
        OnItemClickListener clickListener;
        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            downloadcvImgResumeimg =  (ImageView) itemView.findViewById(R.id.downloadcv_img_resumeimg);
            downloadTime = (TextView) itemView.findViewById(R.id.download_time_tv);
            downloadcvTvResumeName =  (TextView) itemView.findViewById(R.id.downloadcv_tv_resumeName);
            downloadcvImgResumeSex = (ImageView) itemView.findViewById(R.id.downloadcv_img_resumeSex);
            downloadcvTvResumeJob = (TextView) itemView.findViewById(R.id.downloadcv_tv_resumeJob);
            downloadcvTvResumeCompany = (TextView) itemView.findViewById(R.id.downloadcv_tv_resumeCompany);
            downloadcvImgHasreport = (ImageView) itemView.findViewById(R.id.downloadcv_img_hasreport);
            downloadcvTvResumeWorkplace = (TextView) itemView.findViewById(R.id.downloadcv_tv_resumeWorkplace);
            downloadcvTvResumeJobAge = (TextView) itemView.findViewById(R.id.downloadcv_tv_resumeJobAge);
            downloadcvTvResumeDegree = (TextView) itemView.findViewById(R.id.downloadcv_tv_resumeDegree);
            downloadcvPhoneTv = (TextView) itemView.findViewById(R.id.dowloadcv_phone_tv);
            downloadcvHandleTv = (TextView) itemView.findViewById(R.id.downloadcv_handle_tv);
            clickListener = listener;
            // The whole row is the click target, and onClick forwards the tap to clickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            WmdaAgent.onViewClick(v);
            if (clickListener != null) {
                // Reports the holder's current adapter position at tap time, not the position it
                // was bound with.
                clickListener.onItemClick(v, getAdapterPosition());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     *  FooterView的ViewHolder
     */
    static class FooerHolder extends RecyclerView.ViewHolder {
        /**
         * Exactly one of these three panels is made visible by setFooterData.
         */
        LinearLayout loadingll;
        LinearLayout failedll;
        LinearLayout nodatall;

        public FooerHolder(View view){
            super(view);
            loadingll = (LinearLayout) view.findViewById(R.id.listview_footer_loading);
            failedll = (LinearLayout) view.findViewById(R.id.listview_footer_failed);
            nodatall = (LinearLayout) view.findViewById(R.id.listview_footer_complete);
        }
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only holders created after this call get the listener, because each ViewHolder copies it
        // in its constructor.
        this.clickListener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Only stores the style; nothing is redrawn until the footer is bound again.
     */
    public void setFooterViewStyle(FooterStyle footerStyle) {
        this.currentStyle = footerStyle;
    }
}
