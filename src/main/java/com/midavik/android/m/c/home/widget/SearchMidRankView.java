/*
 * Shows a horizontally scrolling strip of rank cards. setData stores the list and rebuilds the
 * strip: it removes the old content, logs a show trace, then fills one horizontal LinearLayout
 * with one SearchMidRankItem per entry.
 */
package com.midavik.android.m.c.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.midavik.android.m.c.home.beans.RankPartItem;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.List;

public class SearchMidRankView extends HorizontalScrollView {

    private List<RankPartItem> mList;
    private Context mContext;
    private PageInfo pageInfo;

    public SearchMidRankView(Context context) {
        this(context, null);
    }

    public SearchMidRankView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchMidRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        pageInfo = PageInfo.get(context);
    }

    public void setData(List<RankPartItem> lists) {
        mList = lists;
        init();
    }

    private void init() {
        // Old content is removed first, so an empty or null list clears the strip.
        this.removeAllViews();

        if (mList == null || mList.isEmpty()) {
            return;
        }
        //进入了搜索栏排行帖组件
        new ActionTrace.Builder(pageInfo)
                .with("search_page", "searranking_show", "viewshow")
                .trace();

        // A LinearLayout is horizontal by default, so the cards sit side by side inside the scroll
        // view's single child.
        LinearLayout outLayout = new LinearLayout(getContext());
        outLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        int size = mList.size();
        for (int i = 0; i < size; i++) {
            SearchMidRankItem rankItem = new SearchMidRankItem(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            // These margins leave 10dp at each end of the strip and 20dp between neighboring
            // cards.
            layoutParams.leftMargin = ScreenUtils.dp2px(10f);
            layoutParams.rightMargin = ScreenUtils.dp2px(10f);
            rankItem.setLayoutParams(layoutParams);
            rankItem.setRankItemBean(mList.get(i));
            outLayout.addView(rankItem);
        }

        addView(outLayout);
    }
}
