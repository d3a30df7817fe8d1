/*
 * Lets the user type or pick a resume search keyword and a search type, then opens the result list
 * with both. The list shows either the saved history or server suggestions for the typed text.
 * History lives in a file cache and is rewritten on every search and on clear. Taps on list rows
 * and the search button both go through storagekeyword, which records the keyword, opens the
 * results screen and closes this one.
 */
package com.midavik.android.b.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.hotjob.HotJobsContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.FileCache;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索简历：搜索类型下拉、搜索历史、热门职位、输入时的联想词；选定关键词后进入搜索结果
 */
public class B_SearchKeywordListActivity extends BaseAppUpdateActivity {

    /**
     * File cache key, used for the load and for each save.
     */
    private static final String HISTORY_FILE = "b_search_history";

    B_SearchListAdapter adapter;
    ListView listview;
    /**
     * 列表当前显示的是搜索历史（而不是联想词）
     */
    boolean isHository = true;
    CheckBox cb_dropdown_arrow;
    TextView tv_dropdown_result;
    PopupWindow mPopupWindow;
    private EditText keywordEt;
    /**
     * Newest keyword first; replaced at start by the cached list when one exists.
     */
    private ArrayList<String> history = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_search_keyword);
        keywordEt = (EditText) findViewById(R.id.b_search_keyword_et);
        listview = (ListView) findViewById(R.id.b_search_keyword_listview);
        cb_dropdown_arrow = (CheckBox) findViewById(R.id.cb_dropdown_arrow);
        tv_dropdown_result = (TextView) findViewById(R.id.tv_dropdown_result);
        View clearTv = findViewById(R.id.b_search_clear_tv);
        adapter = new B_SearchListAdapter(this, clearTv, 1);
        listview.setAdapter(adapter);
        listview.setOnTouchListener(new B_SearchKeywordListActivity$3(this));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                storagekeyword(adapter.dataSource.get(position));
            }
        });
        // Anything other than an ArrayList, such as nothing saved yet, keeps the empty list.
        Object saved = FileCache.load(this, HISTORY_FILE);
        if (saved instanceof ArrayList) {
            history = (ArrayList<String>) saved;
        }
        showHistory();
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory list is emptied and the empty list is saved, so the history stays
                // cleared after a restart.
                history.clear();
                FileCache.save(B_SearchKeywordListActivity.this, history, HISTORY_FILE);
                showHistory();
            }
        });

        String searchType = getIntent().getStringExtra("searchType");
        // Falls back to the first b_search_types entry when no type is passed in.
        tv_dropdown_result.setText(TextUtils.isEmpty(searchType) ? getResources().getStringArray(R.array.b_search_types)[0] : searchType);
        // The keyword is filled in before the text watcher below is attached, so this initial text
        // does not request suggestions.
        keywordEt.setText(getIntent().getStringExtra("keyword"));
        cb_dropdown_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePopup();
            }
        });

        HotJobsContainer hotJobsContainer = new HotJobsContainer();
        hotJobsContainer.bind(findViewById(R.id.b_search_hotjobs), Arrays.asList(getResources().getStringArray(R.array.b_search_hot_jobs)));
        hotJobsContainer.chooseSearchWorkTagView.setOnItemClickListener(new B_SearchKeywordListActivity$1(this, hotJobsContainer));

        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change with non-blank text sends a suggestion request; blanking the field
                // goes back to history without a request.
                String key = s.toString().trim();
                if (key.isEmpty()) {
                    showHistory();
                } else {
                    ApiUtils.getQyApiService().getKeywordSuggest(key).enqueue(new B_SearchKeywordListActivity$5(B_SearchKeywordListActivity.this));
                }
            }
        });
        findViewById(R.id.b_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field of only spaces counts as empty and storagekeyword ignores
                // it.
                storagekeyword(keywordEt.getText().toString().trim());
            }
        });
        findViewById(R.id.b_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showHistory() {
        // Marks the list as showing history; this is the only place in this class that sets the
        // flag.
        isHository = true;
        // The list is rebuilt from history on each call, so it shows any changes since the last
        // call.
        adapter.dataSource.clear();
        adapter.dataSource.addAll(history);
        adapter.notifyDataSetChanged();
        adapter.checkDatalistview();
    }

    private void showTypePopup() {
        List<String> types = Arrays.asList(getResources().getStringArray(R.array.b_search_types));
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.b_search_type_popup, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewAdapter typeAdapter = new RecyclerViewAdapter(types, this);
        typeAdapter.setOnItemClickListener(new B_SearchKeywordListActivity$2(this, types));
        recyclerView.setAdapter(typeAdapter);
        // Focusable popup, so a touch outside it or back closes it; a new one is built each time
        // it opens.
        mPopupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(new B_SearchKeywordListActivity$4(this));
        cb_dropdown_arrow.setChecked(true);
        mPopupWindow.showAsDropDown(cb_dropdown_arrow);
    }

    /**
     * 记入搜索历史（最新在前、不重复）后进入搜索结果
     */
    void storagekeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Removing and then inserting at 0 moves a repeat to the front instead of adding it twice;
        // e.g. history [java, sales] with keyword sales gives [sales, java]. The list has no size
        // limit.
        history.remove(keyword);
        history.add(0, keyword);
        FileCache.save(this, history, HISTORY_FILE);
        Intent intent = new Intent(this, B_ResultListActivity.class);
        intent.putExtra("keyword", keyword);
        // The search type sent is the text currently shown in the dropdown.
        intent.putExtra("searchType", tv_dropdown_result.getText().toString());
        startActivity(intent);
        // Finishing removes this screen, so going back from the results skips it.
        finish();
    }
}
