/*
 * Shows a company's employee comments as "name：comment" text rows, fetched one page at a time for
 * the company id taken from the intent. onCreate wires pull-to-refresh, load-more and retry to
 * helper listeners that receive this activity, then requests page 1. processNormal reads
 * companyCommentJson, so it must be filled before that runs; it then either replaces or appends
 * rows and advances currpage. processNetError stops both spinners and shows the error screen only
 * while the list is empty.
 */
package com.midavik.android.m.detail;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.m.R;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.bean.CommonEmployerEvaluationBean;
import com.midavik.android.m.json.CompanyCommentJson;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.midavik.android.m.util.widget.MidaVikListView;

/**
 * 公司评价列表：下拉刷新、上拉加载更多
 * intent: id 公司id
 */
public class CompanyCommentsActivity extends NewActionBarActivity {
    String comId;
    /**
     * Next page to request: it starts at 1 and processNormal increments it after each delivered
     * page, so the first load asks for page 1 and the next load-more asks for page 2.
     */
    int currpage = 1;
    boolean isRefreshRequest;
    CompanyCommentJson companyCommentJson;

    private MaterialDesignPtrFrameLayout ptrLayout;
    private MidaVikListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comId = getIntent().getStringExtra("id");
        ptrLayout = (MaterialDesignPtrFrameLayout) findViewById(R.id.company_comments_ptr);
        listView = (MidaVikListView) findViewById(R.id.company_comments_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        ptrLayout.setPtrHandler(new CompanyCommentsRefreshHandler(this));
        listView.setOnUpLoadListener(new CompanyCommentsLoadMoreListener(this));
        setReloadOnClickListener(new CompanyCommentsRetryClickListener(this));
        // The loading state is shown before the first request so the screen is not blank while
        // page 1 is fetched.
        sendLoadMessage(LOAD_STATUS_LOADING);
        requestNet(currpage);
    }

    void requestNet(int page) {
        ApiUtils.getQyApiService().getCompanyComments(comId, String.valueOf(page)).enqueue(new CompanyCommentsRequestCallback(this));
    }

    /** 一页评价到了：刷新时替换，否则追加 */
    @Override
    protected void processNormal() {
        super.processNormal();
        ptrLayout.refreshComplete();
        listView.setLoading(false);
        // A refresh or the first page clears the old rows so they are replaced rather than
        // duplicated, while later pages append.
        if (isRefreshRequest || currpage == 1) {
            adapter.clear();
        }
        int size = 0;
        // When comments is null, size stays 0 and load-more is switched off below.
        if (companyCommentJson.companyCommentBean.comments != null) {
            for (CommonEmployerEvaluationBean bean : companyCommentJson.companyCommentBean.comments.list) {
                adapter.add(bean.name + "：" + bean.comment);
                size++;
            }
        }
        // Any row on this page keeps load-more on, so the list stops growing only after a page
        // comes back empty.
        listView.setHasLoadMore(size > 0);
        currpage++;
    }

    @Override
    protected void processNetError() {
        ptrLayout.refreshComplete();
        listView.setLoading(false);
        // With rows already shown, a failed refresh or load-more keeps the existing list instead
        // of switching to the error screen.
        if (adapter.isEmpty()) {
            super.processNetError();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_company_comments;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    protected int getTitleResId() {
        return R.string.company_comments_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }
}
