/*
 * Keyword search page with a history saved through FileCache under HISTORY_FILE, cached hot words,
 * and suggestions requested on each edit. A single adapter shows history (type 1) when the box is
 * empty and suggestions (type 2) otherwise, and KeywordSearchCallback receives the suggestion
 * replies. Tapping a row or a hot job, or submitting the text, ends in storage. storage updates
 * the history, opens either company detail or ResultListActivity, and closes this page.
 */
package com.midavik.android.m.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.hotjob.HotJobsContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.FileCache;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.Keyword;
import com.midavik.android.m.bean.KeywordCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词搜索：输入时显示联想词和公司，空时显示搜索历史和热门职位
 * intent: city 当前城市（传给结果页）
 */
public class KeywordListActivity extends Activity implements View.OnClickListener {
    private static final String HISTORY_FILE = "search_native_history_v2";
    /**
     * History length cap: storage trims the oldest entries beyond it.
     */
    private static final int MAX_HISTORY = 10;

    ListView listview;
    SearchListAdapter adapter;
    /** 列表当前显示的是搜索历史 */
    boolean isHository = true;

    private EditText searchEt;
    private View clearTv;
    private View hotJobsView;
    private List<Keyword> history;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_list);
        searchEt = (EditText) findViewById(R.id.keyword_search_et);
        listview = (ListView) findViewById(R.id.keyword_listview);
        clearTv = findViewById(R.id.keyword_history_clear);
        hotJobsView = findViewById(R.id.keyword_hot_jobs);
        findViewById(R.id.keyword_back).setOnClickListener(this);
        findViewById(R.id.keyword_search_btn).setOnClickListener(this);
        clearTv.setOnClickListener(this);

        Object saved = FileCache.load(this, HISTORY_FILE);
        // Anything that is not a List, such as nothing saved yet, starts an empty history. The
        // unchecked cast assumes the stored elements are Keyword objects.
        history = saved instanceof List ? (List<Keyword>) saved : new ArrayList<Keyword>();
        adapter = new SearchListAdapter(this, clearTv, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                storage(adapter.dataSource.get(position));
            }
        });
        showHistory();

        Object hotWords = FileCache.load(this, "search_native_hotwords");
        HotJobsContainer hotJobsContainer = new HotJobsContainer();
        // Without cached hot words, the container is bound to an empty list.
        hotJobsContainer.bind(hotJobsView, hotWords instanceof List ? (List<String>) hotWords : new ArrayList<String>());
        hotJobsContainer.chooseSearchWorkTagView.setOnItemClickListener(new HotJobItemClickListener(this, hotJobsContainer));

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed, so whitespace-only text shows the history instead of querying.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    showHistory();
                } else {
                    hotJobsView.setVisibility(View.GONE);
                    adapter.setmlistviewType(2);
                    adapter.doClearTV();
                    // Every non-empty edit sends its own request, and KeywordSearchCallback
                    // handles each reply.
                    ApiUtils.getQyApiService().getAssociateWords(key).enqueue(new KeywordSearchCallback(KeywordListActivity.this));
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action falls back to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /** 搜索框为空：显示搜索历史和热门职位 */
    private void showHistory() {
        isHository = true;
        hotJobsView.setVisibility(View.VISIBLE);
        adapter.dataSource.clear();
        adapter.dataSource.addAll(history);
        adapter.setmlistviewType(1);
        adapter.checkDatalistview();
    }

    private void search() {
        String key = searchEt.getText().toString().trim();
        // Empty or blank input is ignored, and the page stays open.
        if (!TextUtils.isEmpty(key)) {
            storage(new Keyword(key));
        }
    }

    /**
     * 记入搜索历史（最新的在前，去重，最多10条），再去结果页；公司直接进公司详情
     */
    void storage(Keyword keyword) {
        // Removing and then inserting at 0 moves an entry equal to keyword (by its equals) to the
        // front instead of duplicating it. For example, with 10 entries a new keyword makes 11,
        // and the loop drops the last one to get back to 10.
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        // A fresh ArrayList of the current history is saved on every call.
        FileCache.save(this, new ArrayList<>(history), HISTORY_FILE);
        // Company keywords skip the results page and open company detail with their comId.
        if (keyword instanceof KeywordCompany) {
            IntentUtil.toCompanyDetailActivity(this, ((KeywordCompany) keyword).comId);
        } else {
            Intent intent = new Intent(this, ResultListActivity.class);
            intent.putExtra("keyword", keyword.getKeyWord());
            intent.putExtra("city", getIntent().getStringExtra("city"));
            startActivity(intent);
        }
        // Both paths close this page, so back from the next screen skips the search page.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.keyword_back) {
            finish();
        } else if (id == R.id.keyword_search_btn) {
            search();
        } else if (id == R.id.keyword_history_clear) {
            // The emptied list is saved at once and the list is redrawn in history mode.
            history.clear();
            FileCache.save(this, new ArrayList<>(history), HISTORY_FILE);
            showHistory();
        }
    }
}
