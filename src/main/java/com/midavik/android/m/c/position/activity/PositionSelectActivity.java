/*
 * Lets the user pick a position category from a two-level linked list or by keyword search, and
 * returns the pick as a PositionEntity. onCreate wires up the header, the linkage view, the search
 * list and a text watcher, then loadList fetches the whole tree into mList and the linkage view.
 * Each text change calls search, which swaps which list is visible and replaces any search still
 * running. A linkage selection and a tapped search result both end in finishWith, which takes the
 * parent from the linkage's first-level item or, for search results, from findCategory.
 */
package com.midavik.android.m.c.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.position.adapter.PositionSelectAdapter;
import com.midavik.android.m.c.position.bean.PositionList;
import com.midavik.android.m.c.position.task.PositionListTask;
import com.midavik.android.m.c.position.task.PositionSearchTask;
import com.dortefen.bangbang.uicomponents.doublelinkpage.DoubleLinkageRecyclerView;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client.framework.protoconfig.job.vo.PositionEntity;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.RxActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择职位类别（"/cjob/jobSelect"）：左右两级列表，或输入关键字搜索。
 * 选中的二级职位以 "position_result"（PositionEntity，parent 为一级类别）返回。
 */
public class PositionSelectActivity extends RxActivity {

    /**
     * Shows first-level categories with their sub lists; selecting a sub item ends the activity.
     */
    private DoubleLinkageRecyclerView<PositionList.PositionBean, PositionSelectAdapter.ViewHolder, PositionSelectAdapter.ViewHolder> mLinkageView;
    private RecyclerView mSearchList;
    private final SearchAdapter mSearchAdapter = new SearchAdapter();
    /**
     * The latest search request, kept so the next keystroke can unsubscribe it before its late
     * results overwrite those for the newer key.
     */
    private Subscription mSearchSubscription;
    /**
     * Full tree from loadList; until it arrives, it is empty and findCategory finds no parent.
     */
    private List<PositionList.PositionBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_select);
        IMHeadBar headBar = findViewById(R.id.position_select_header);
        headBar.setTitle("选择职位");
        headBar.setOnBackClickListener(v -> finish());

        mLinkageView = findViewById(R.id.position_select_linkage);
        mLinkageView.setDoubleLinkageAdapter(new PositionSelectAdapter());
        mLinkageView.addOnSubItemSelectedListener(new DoubleLinkageRecyclerView.OnSubItemSelectedListener<PositionList.PositionBean>() {
            @Override
            public void onItemSelected(View view, PositionList.PositionBean parentItem, PositionList.PositionBean item, int position) {
                // parentItem is the first-level entry the item was picked under, so finishWith
                // needs no lookup here.
                finishWith(parentItem, item);
            }

            @Override
            public void onItemUnSelected(View view, PositionList.PositionBean item, int position) {
            }
        });

        mSearchList = findViewById(R.id.position_search_list);
        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchList.setAdapter(mSearchAdapter);
        EditText searchEdit = findViewById(R.id.position_search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so typing only spaces counts as an empty key and brings the
                // linkage list back.
                search(s.toString().trim());
            }
        });

        // Runs after all views are wired, so the callback can fill mLinkageView.
        loadList();
    }

    private void loadList() {
        setOnBusy(true);
        addSubscription(new PositionListTask().exeForObservable()
                .subscribe(new SimpleSubscriber<PositionList>() {
                    @Override
                    public void onNext(PositionList positionList) {
                        super.onNext(positionList);
                        // Busy is cleared in both callbacks, so the loading state ends whether or
                        // not the request succeeds.
                        setOnBusy(false);
                        // A null response or null list leaves mList and the linkage view as they
                        // were.
                        if (positionList != null && positionList.list != null) {
                            mList = positionList.list;
                            mLinkageView.setData(positionList.list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setOnBusy(false);
                        showErrormsg(e);
                    }
                }));
    }

    /**
     * An empty key goes back to the two-level list.
     */
    private void search(String key) {
        if (mSearchSubscription != null) {
            // Stops the older request so its result cannot replace the list for the newer key.
            mSearchSubscription.unsubscribe();
        }
        boolean searching = !TextUtils.isEmpty(key);
        // Visibility switches before the request, so the search list appears at once, still
        // holding the previous key's results until the new ones arrive.
        mSearchList.setVisibility(searching ? View.VISIBLE : View.GONE);
        mLinkageView.setVisibility(searching ? View.GONE : View.VISIBLE);
        if (!searching) {
            return;
        }
        mSearchSubscription = new PositionSearchTask(key).exeForObservable()
                .subscribe(new SimpleSubscriber<PositionList>() {
                    @Override
                    public void onNext(PositionList positionList) {
                        super.onNext(positionList);
                        // A null response clears the list through setList. This subscriber
                        // overrides only onNext, so a failed search leaves the earlier results
                        // showing.
                        mSearchAdapter.setList(positionList == null ? null : positionList.list);
                    }
                });
        // mSearchSubscription is assigned before registration, so the next call to search can
        // cancel exactly this request.
        addSubscription(mSearchSubscription);
    }

    /**
     * Builds the result from the item's id and name; parent stays null when neither parentItem nor
     * findCategory supplies a category.
     */
    private void finishWith(PositionList.PositionBean parentItem, PositionList.PositionBean item) {
        PositionEntity entity = new PositionEntity();
        entity.id = item.id;
        entity.name = item.name;
        // Example: a search result with id 12 arrives with parentItem null, so findCategory scans
        // mList for the category whose subList holds id 12.
        PositionList.PositionBean parentBean = parentItem != null ? parentItem : findCategory(item.id);
        if (parentBean != null) {
            PositionEntity parent = new PositionEntity();
            parent.id = parentBean.id;
            parent.name = parentBean.name;
            entity.parent = parent;
        }
        Intent intent = new Intent();
        intent.putExtra("position_result", entity);
        // RESULT_OK with position_result is the only result set here; leaving through the back
        // button finishes without one.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A search result's category: the first-level entry of the list whose sub list holds its id.
     */
    private PositionList.PositionBean findCategory(long id) {
        // Linear scan over every category and its sub entries; if an id appears under two
        // categories, the first one wins.
        for (PositionList.PositionBean category : mList) {
            // Categories without a sub list are skipped instead of being iterated.
            if (category.subList == null) {
                continue;
            }
            for (PositionList.PositionBean sub : category.subList) {
                if (sub.id == id) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Search results are second-level positions.
     */
    private class SearchAdapter extends RecyclerView.Adapter<PositionSelectAdapter.ViewHolder> {
        /**
         * Used only to create and bind sub-item holders, so search rows look like the linkage
         * view's second-level rows.
         */
        private final PositionSelectAdapter itemAdapter = new PositionSelectAdapter();
        private List<PositionList.PositionBean> list = new ArrayList<>();

        void setList(List<PositionList.PositionBean> list) {
            // null becomes an empty list, so getItemCount and onBindViewHolder never see null.
            this.list = list == null ? new ArrayList<>() : list;
            notifyDataSetChanged();
        }

        @Override
        public PositionSelectAdapter.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            return itemAdapter.onCreateSubViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PositionSelectAdapter.ViewHolder holder, int position) {
            PositionList.PositionBean bean = list.get(position);
            itemAdapter.onBindSubViewHolder(holder, bean, position);
            // A fresh listener is set on every bind for this row's bean, with a null parent so
            // that finishWith looks the category up.
            holder.itemView.setOnClickListener(v -> finishWith(null, bean));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
