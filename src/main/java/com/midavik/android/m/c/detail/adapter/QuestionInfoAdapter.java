/*
 * Builds a card of tappable question chips in a FlowLayout, followed by one trailing default chip.
 * On the first bind it waits for a global layout pass on the content container. It then measures
 * each chip and packs as many as fit into two lines, keeping room on the second line for the
 * default chip. The number placed is cached, so later binds add that many leading entries without
 * measuring. The texts shown are joined with "$" for an exposure trace that fires once. A chip tap
 * calls the registered listener and sends a click trace.
 */
package com.midavik.android.m.c.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.QuestionInfoBean;
import com.google.android.material.internal.FlowLayout;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.ArrayUtils;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The cached count, cached texts, default chip and exposure flag are adapter fields, not holder
 * fields, so every bound item of this type shares them. The first item whose layout pass places
 * any chip fixes the count for all later binds.
 */
public class QuestionInfoAdapter extends DetailBaseAdapterDelegate<QuestionInfoBean, QuestionInfoAdapter.ViewHolder> {
    private final String TAG="QuestionInfoAdapter";
    private boolean isExposure = false; //是否已曝光埋点
    private IOnQuestionClickListener clickListener;
    private TextView defaultQsTv;
    /**
     * Loop bound for the packing pass; the default-chip reservation is tied to index 1, so it
     * applies to the second line whatever this value is.
     */
    private final int maxShowLines = 2;
    /**缓存已显示问题数量*/
    private int cachedShowQsNum = 0; //<=0: 尚未计算
    /**缓存已显示问题内容，埋点使用*/
    private final List<String> cachedQsContent = new ArrayList<>();
    /**流式布局每个item间距，取flowLayout.itemSpacing属性*/
    private int flowLayoutItemSpacing;

    QuestionInfoAdapter(DetailContext context) {
        super(context);
    }

    public void setQuestionClickListener(IOnQuestionClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onBindViewHolder(QuestionInfoBean item, int position, ViewHolder holder) {
        TextViewUtil.setText(holder.questionTitle, item.title);
        bindQuestionInfo(holder, item);
    }

    private void bindQuestionInfo(ViewHolder holder, QuestionInfoBean item) {
        // Holders are recycled, so old chips and the previous bind's texts are dropped before
        // rebuilding.
        holder.flowLayout.removeAllViews();
        cachedQsContent.clear();
        List<QuestionInfoBean.QuestionItem> questionList = item.questionList;
        int size = ArrayUtils.getSize(questionList);
        // A recycled holder may still have an unfired listener whose closure holds the previous
        // item; removing it stops a stale pass from filling this flowLayout a second time.
        if (null != holder.pendingLayoutListener) {
            holder.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(holder.pendingLayoutListener);
            holder.pendingLayoutListener = null;
        }
        //尚未计算过显示数量时，等布局完成后按可用宽度计算
        if (cachedShowQsNum <= 0) {
            Logger.d(TAG, "begin onGlobalLayout calc...");
            holder.contentLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(holder.pendingLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Global layout fires on every pass, and the addView calls below
                            // trigger another one, so the listener removes itself first to run
                            // only once.
                            holder.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            holder.pendingLayoutListener = null;

                            //有多少空间可以用于问题区域展示
                            int leftSpace = holder.contentLayout.getWidth()
                                    - holder.contentLayout.getPaddingLeft()
                                    - holder.contentLayout.getPaddingRight();
                            Logger.d(TAG, "onGlobalLayout: leftSpace=" + ScreenUtils.px2dp((float) leftSpace));

                            // The default chip is measured before packing so its width can be
                            // reserved on the second line.
                            View defaultQuestionItem =
                                    getDefaultQuestionItem(item.baseQuestion);
                            // 测量宽度
                            defaultQuestionItem.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            // 获取宽度
                            int defaultQsViewWidth = defaultQuestionItem.getMeasuredWidth();
                            Logger.d(TAG, "onGlobalLayout: leftSpace without defaultQsView=" + ScreenUtils.px2dp((float) leftSpace));
                            int itemIndex = 0;
                            // Example with leftSpace 300, spacing 10, default chip 80 and chips
                            // 120, 100, 90, 120: line one adds 120 (width 130) and 100 (width
                            // 240), then 240+90 > 300 breaks; line two has 300-80-10 = 210, adds
                            // 90 (width 100), then 100+120 > 210 breaks, so 3 chips are placed.
                            for (int i = 0; i < maxShowLines; i++) {
                                if (i == 1) {
                                    // 第二行需预留自由提问按钮的宽度
                                    leftSpace = leftSpace - defaultQsViewWidth - flowLayoutItemSpacing;
                                }
                                int width = 0;
                                while (itemIndex < size) {
                                    QuestionInfoBean.QuestionItem questionItem = ArrayUtils.getItem(questionList, itemIndex);
                                    // Null or blank entries are skipped without using width or
                                    // adding to the count.
                                    if (null == questionItem || TextUtils.isEmpty(questionItem.questionKey)) {
                                        itemIndex++;
                                        continue;
                                    }
                                    View quesionItem = getQuestionItem(questionItem);
                                    // 测量宽度
                                    quesionItem.measure(
                                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                    int qsViewWidth = quesionItem.getMeasuredWidth();
                                    Logger.d(TAG, "qsViewWidth=" + ScreenUtils.px2dp(qsViewWidth));

                                    // 本行放不下，换下一行
                                    if ((width + qsViewWidth) > leftSpace) {
                                        break;
                                    }
                                    // 可以添加到view树上
                                    holder.flowLayout.addView(quesionItem);
                                    // Spacing is added after each placed chip, so the next check
                                    // already includes the gap before it.
                                    width = width + qsViewWidth + flowLayoutItemSpacing;
                                    // If no chip fits, the count stays 0 and the next bind
                                    // measures again.
                                    cachedShowQsNum++;
                                    //记录内容用于埋点
                                    cachedQsContent.add(questionItem.questionKey);

                                    itemIndex++;
                                }
                            }

                            // 后面为自定义问题
                            holder.flowLayout.addView(defaultQuestionItem);
                            cachedQsContent.add(item.baseQuestion);
                             traceExposure();
                        }
                    });
        } else {
            Logger.d(TAG, "use cache count: " + cachedShowQsNum);
            // Cached path: takes list positions 0 to count-1, skips blank entries, never measures,
            // and never reads past the list end.
            for (int i = 0; i < cachedShowQsNum && i < size; i++) { //不超过列表长度
                QuestionInfoBean.QuestionItem questionItem =
                        ArrayUtils.getItem(questionList, i);
                if (null == questionItem || TextUtils.isEmpty(questionItem.questionKey)) {
                    continue;
                }
                View quesionItem = getQuestionItem(questionItem);
                holder.flowLayout.addView(quesionItem);
                cachedQsContent.add(questionItem.questionKey);
            }
            holder.flowLayout.addView(getDefaultQuestionItem(item.baseQuestion));
            cachedQsContent.add(item.baseQuestion);
            traceExposure();
        }
    }

    /**
     * 曝光埋点，只上报一次
     * */
    private void traceExposure() {
        // Only the first call on this adapter reports; later binds still rebuild cachedQsContent
        // but send nothing.
        if (isExposure != true) {
            new ActionTrace.Builder(PageInfo.get(mContext.getContext()))
                    .with(mContext.getPageType(), "quiz_show", "viewshow")
                    .appendParam("cateid", mContext.getCateId())
                    .appendParam("text", StringUtils.join("$", cachedQsContent))
                    .tjfrom(mContext.getTjfrom())
                    .trace();
            isExposure = true;
        }
    }

    private void traceClick(QuestionInfoBean.QuestionItem item) {
        new ActionTrace.Builder(PageInfo.get(mContext.getContext()))
                .with(mContext.getPageType(), "quiz_click", "click")
                .appendParam("cateid", mContext.getCateId())
                .appendParam("text", (null != item) ? item.questionKey : "")
                .tjfrom(mContext.getTjfrom())
                .trace();
    }

    private View getQuestionItem(QuestionInfoBean.QuestionItem item) {
        // Inflated with a null root, so the XML root's layout params are not applied and the
        // FlowLayout supplies defaults when the view is added.
        View view = LayoutInflater.from(mContext.getContext()).inflate(R.layout.detail_question_item, null);

        TextView textView = view.findViewById(R.id.question_text);
        textView.getPaint().measureText(item.questionKey);
        textView.setText(item.questionKey);

        // With no listener set, a tap does nothing, and no click trace is sent either.
        view.setOnClickListener(v -> {
            if (null != clickListener) {
                clickListener.onclick(item);
                traceClick(item);
            }
        });

        return view;
    }

    /**
     * A TextView is created lazily and reused across binds, and a new one is created while the
     * cached one is still attached to a layout. Each call otherwise only replaces its text and
     * click listener.
     */
    private TextView getDefaultQuestionItem(final String defaultQuestionStr) {

        // A View can have only one parent, so adding the cached chip while it sits in another
        // holder's FlowLayout would throw; a fresh TextView is built instead.
        if (null == defaultQsTv || null != defaultQsTv.getParent()) {
            Context context = mContext.getContext();
            defaultQsTv = new TextView(context);
            // 设置内边距
            int verticalPadding = ScreenUtils.dp2px(5);
            int horizontalPadding = verticalPadding * 2;
            defaultQsTv.setPadding(
                    horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            defaultQsTv.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_edf4fe_16dp));

            defaultQsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            defaultQsTv.setTextColor(context.getResources().getColor(R.color.color_2982fe));
            defaultQsTv.setSingleLine();
            defaultQsTv.setEllipsize(TextUtils.TruncateAt.END);
        }
        String qsTxt = defaultQuestionStr;
        // Null or empty base question falls back to the built-in label.
        if (TextUtils.isEmpty(defaultQuestionStr)) {
            qsTxt = "自由提问";
        }
        defaultQsTv.setText(qsTxt);
        String finalQsTxt = qsTxt;
        // A tap sends a new QuestionItem built from the shown text with an empty second argument,
        // then traces it.
        defaultQsTv.setOnClickListener(v -> {
            if (null != clickListener) {
                QuestionInfoBean.QuestionItem qsItem = new
                        QuestionInfoBean.QuestionItem(finalQsTxt, "");
                clickListener.onclick(qsItem);
                traceClick(qsItem);
            }
        });
        return defaultQsTv;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        Logger.d("TAG", "QuestionInfoAdapter onCreateViewHolder()");
        return new QuestionInfoAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_question_info, parent, false));
    }

    @Override
    protected String getItemType() {
        return "imQuestion";
    }

    public interface IOnQuestionClickListener {
        void onclick(QuestionInfoBean.QuestionItem item);
    }

    /**
     * Non-static so its constructor can write the adapter's flowLayoutItemSpacing; each new holder
     * overwrites it.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup contentLayout;
        private final TextView questionTitle;
        private final FlowLayout flowLayout;
        private ViewTreeObserver.OnGlobalLayoutListener pendingLayoutListener;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.question_ll);
            questionTitle = itemView.findViewById(R.id.question_title);
            flowLayout = itemView.findViewById(R.id.question_items);

            // 通过反射获取FlowLayout的itemSpacing
            try {
                // getDeclaredField searches only the runtime class itself, so a FlowLayout
                // subclass throws NoSuchFieldException here and the 10dp fallback is used.
                Field itemSpacingField = flowLayout.getClass().getDeclaredField("itemSpacing");
                itemSpacingField.setAccessible(true);
                flowLayoutItemSpacing = (int) itemSpacingField.get(flowLayout);
            } catch (Exception e) {
                // 获取失败时使用10dp
                flowLayoutItemSpacing = ScreenUtils.dp2px(10);
            }
        }
    }
}
