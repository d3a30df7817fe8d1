/*
 * Shows one rank card: an inflated layout holding a title, a vertical list and a background image.
 * setRankItemBean fills the title from HTML, loads the entries into the adapter and sets the
 * background URL when one is present. Tapping an entry routes to that entry's action and then logs
 * a click trace carrying the entry's trace parameters. The two shorter constructors pass -1 as
 * defStyleAttr.
 */
package com.midavik.android.m.c.home.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.adapter.SearchMidRankAdapter;
import com.midavik.android.m.c.home.beans.RankPartItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.router.ZRouter;

public class SearchMidRankItem extends LinearLayout {

    private TextView mTvTitle;
    private RecyclerView mRvList;
    private SimpleDraweeView mRankBg;
    private SearchMidRankAdapter searchMidRankAdapter;
    private LinearLayoutManager linearLayoutManager = null;

    private RankPartItem mRankItem;
    private Context mContext;
    private PageInfo pageInfo;

    public SearchMidRankItem(Context context) {
        this(context, null);
    }

    public SearchMidRankItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchMidRankItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        // Page info from the context tags the click traces sent from this card.
        pageInfo = PageInfo.get(context);
        init();
    }

    public void init() {
        // The layout is inflated straight into this view, so the findViewById lookups that follow
        // search its children.
        LayoutInflater.from(mContext).inflate(R.layout.item_searchmid_rank_view, this);
        mTvTitle = findViewById(R.id.tv_searchmid_rank_title);
        mRvList = findViewById(R.id.rv_searchmid_rank_list);
        mRankBg = findViewById(R.id.rank_item_bg);
        linearLayoutManager = new LinearLayoutManager(mContext);
        searchMidRankAdapter = new SearchMidRankAdapter(PageInfo.get(mContext), mContext);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(searchMidRankAdapter);

        //具体的item点击
        searchMidRankAdapter.setOnItemClickListener((view, position, data) -> {

            // The instanceof check already rejects null; other data types are ignored.
            if (null != data && data instanceof RankPartItem.RankPartItemBean) {
                RankPartItem.RankPartItemBean item = (RankPartItem.RankPartItemBean) data;
                //跳转并进行数据上报
                ZRouter.navigation(mContext, item.action);
                new ActionTrace.Builder(pageInfo)
                        .with("search_page", "searranking_click", "click")
                        .appendParams(item.traceLog)
                        .trace();
            }
        });
    }


    public void setRankItemBean(RankPartItem rankItem) {
        // A null item returns early and keeps the card's previous content.
        if (rankItem == null) {
            return;
        }

        this.mRankItem = rankItem;
        // The name is parsed as HTML, so any markup in it is rendered rather than shown as text.
        mTvTitle.setText(Html.fromHtml(rankItem.name));
        //设置数据
        searchMidRankAdapter.setData(mRankItem.content);
        searchMidRankAdapter.notifyDataSetChanged();

        // An empty or null background leaves any earlier image in place.
        if (!TextUtils.isEmpty(mRankItem.backGround)) {
            mRankBg.setImageURI(mRankItem.backGround);
        }

    }
}
