/*
 * Shows the user's quick-reply texts in a list and lets them add, edit or delete entries, keeping
 * at most 30. The list comes from ExpressReplyRepository in onCreate and is handed to an adapter
 * that appends one gradient row after the replies. Add and edit open ExpressReplyEditActivity for
 * a result. onActivityResult then changes listData in place, refreshes the adapter, rechecks the
 * add button and empty view, and stores the list again. Entry points are
 * startExpressReplyManagerActivity and the static getSelectData helper.
 */
package com.midavik.android.m.c.im.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.base.adapter.OnItemClickListener;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.StatusBarUtil;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.client_framework.utils.viewutil.ViewUtil;
import com.dortefen.hrg.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复管理界面
 */
public class ExpressReplyManagerActivity extends RxActivity implements ReplyManagerListener,
        View.OnClickListener, IMHeadBar.IOnBackClickListener, OnItemClickListener<String> {

    /**
     * Intent extra key that getSelectData reads.
     */
    public static final String EXTRA_SELECT_DATA = "extra_select_data";

    /**
     * 最大快捷信息的条数
     */
    private final int MAX_REPLY_MESSAGE_COUNT = 30;
    /**
     * Number of rows appended after the replies. For example, with 4 replies the adapter reports 5
     * rows, and row 4 is the gradient placeholder.
     */
    private final int SIT_POSITION_COUNT = 1;
    /**
     * 界面模式：普通
     */
    private final int NORMAL_MODEL = 1;
    /**
     * 界面模式：编辑
     */
    private final int EDIT_MODEL = 2;
    /**
     * isEditModel compares this against EDIT_MODEL, so while it holds 0 (neither mode) isEditModel
     * returns false.
     */
    private int currentModel = 0;

    private IMHeadBar headbar;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<String> adapter;
    private View addReplyView;

    /**
     * Backing list for both display and storage; onCreate replaces this initial empty list with
     * the repository's result, and onAddResult, onModifyResult and delete change it in place.
     */
    private List<String> listData = new ArrayList<>();

    /**
     * 在快捷回复界面返回数据意图中获取编辑后的数据
     *
     * @param data 快捷回复界面返回的Intent
     * @return 编辑过后的快捷回复数据
     */
    public static String getSelectData(Intent data) {
        // Intent.getStringExtra returns null when the extra is absent.
        return data.getStringExtra(EXTRA_SELECT_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_express_reply_manager);
        StatusBarUtil.fitStatusBarHeight(this);
        hideIMSoftKeyboard();
        // When nothing is stored, this is a copy of the repository's defaults, so adds, edits and
        // deletes here change only this list and what it stores.
        listData = ExpressReplyRepository.getReplys();
        headbar = findViewById(R.id.head_bar);
        headbar.setOnBackClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Rows below the data size are replies bound by ExpressReplyViewHolder; the rows after
        // them are plain placeholder holders.
        adapter = new BaseRecyclerAdapter<String>(pageInfo(), this) {

            private final int TYPE_REPLY = 1;
            private final int TYPE_POS = 2;

            @Override
            public int getItemCount() {
                // super.getItemCount() is the number of replies, so the placeholder rows are
                // counted on top of it.
                return super.getItemCount() + SIT_POSITION_COUNT;
            }

            @Override
            public int getItemViewType(int position) {
                // Example: with 3 replies, positions 0 to 2 are TYPE_REPLY and position 3 is
                // TYPE_POS.
                if (position >= 0 && position < super.getItemCount()) {
                    return TYPE_REPLY;
                }
                return TYPE_POS;
            }

            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
                // Placeholder rows have no reply at their position, so nothing is bound to them.
                if (position >= super.getItemCount()) {
                    return;
                }
                super.onBindViewHolder(viewHolder, position);
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                if (viewType == TYPE_REPLY) {
                    View view = getInflater().inflate(R.layout.im_item_express_reply_manager, parent, false);
                    // The activity is passed as the ReplyManagerListener, so clicks in the row
                    // reach onItemClick.
                    viewHolder = new ExpressReplyViewHolder(view, ExpressReplyManagerActivity.this);
                } else {
                    View view = getInflater().inflate(R.layout.express_reply_bottom_gradient, parent, false);
                    viewHolder = new BaseViewHolder(view);
                }
                return viewHolder;
            }
        };
        // The data is set before checkPageStatus runs, so the add button and empty view reflect
        // the loaded count.
        adapter.setData(listData);
        recyclerView.setAdapter(adapter);
        addReplyView = findViewById(R.id.new_reply_message_fl);
        addReplyView.setOnClickListener(this);
        // Must come after addReplyView is looked up, because checkReplyMax sets that view's
        // visibility.
        checkPageStatus();
        new ActionTrace.Builder(pageInfo()).with("imwordslist", "show", "pageshow").trace();

    }

    /**
     * 检测页面状态
     */
    private void checkPageStatus() {
        checkReplyMax();
        checkNoData();
    }

    /**
     * 检测无数据设置状态
     */
    private void checkNoData() {
        View noDataView = findViewById(R.id.reply_no_data_view);
        // Returns without changes if the layout has no empty view.
        if (listData == null || noDataView == null) {
            return;
        }
        // Any reply hides the empty view; with none, it is shown with the add-reply hint text.
        if (ArrayUtils.getSize(listData) > 0) {
            ViewUtil.setVisible(noDataView, View.GONE);
        } else {
            ViewUtil.setVisible(noDataView, View.VISIBLE);
            TextView noDataTxt = noDataView.findViewById(R.id.no_data_txt);
            TextViewUtil.setText(noDataTxt, getResources().getString(R.string.add_normal_reply_tip));
        }

    }

    /**
     * 检测是否达到最大值，控制添加快捷回复的状态
     */
    private void checkReplyMax() {
        int size = ArrayUtils.getSize(listData);
        // Example: 29 replies leave the add area visible, so one more can be added; at 30 it is
        // hidden.
        ViewUtil.setVisible(addReplyView, size >= MAX_REPLY_MESSAGE_COUNT ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Only the add-reply area is handled here; other ids get just the base class handling.
        if (id == R.id.new_reply_message_fl) {
            onAddNewReplyClick();
        }
    }

    /**
     * 添加回复
     */
    private void onAddNewReplyClick() {
        // The new text comes back in onActivityResult under REQUEST_CODE_ADD.
        ExpressReplyEditActivity.startForResult(this, REQUEST_CODE_ADD);
        new ActionTrace.Builder(pageInfo()).with("imwordslist", "increase", "click").trace();
    }

    @Override
    public void onBackClick(View v) {
        // The head bar's back button behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 存储快捷回复数据
     */
    private boolean saveData() {
        // Returns true only when the list was written.
        if (listData == null) {
            return false;
        }
        // A single blank entry blocks the whole save and shows a toast, so storage keeps its
        // previous list.
        for (String reply : listData) {
            if (TextUtils.isEmpty(reply)) {
                IMCustomToast.show(this, "快捷消息不能为空, 请重新编辑");
                return false;
            }
        }
        ExpressReplyRepository.store(listData);
        return true;
    }


    /**
     * 是否编辑模式
     *
     * @return true是编辑模式
     */
    @Override
    public boolean isEditModel() {
        return currentModel == EDIT_MODEL;
    }


    @Override
    public void onItemClick(View view, int position, String data) {
        int id = view.getId();
        // Only the edit icon opens the editor; clicks carrying any other view id do nothing here.
        if (id == R.id.reply_iv) {
            // Passes the row position and its current text, so the editor can hand both back under
            // REQUEST_CODE_MODIFY.
            ExpressReplyEditActivity.startForResult(this, position, listData.get(position), REQUEST_CODE_MODIFY);
            new ActionTrace.Builder(pageInfo()).with("imwordslist", "edit", "click").trace();
        }
    }

    /**
     * 修改或者删除requestCode
     */
    public static final int REQUEST_CODE_MODIFY = 1;
    /**
     * 新增requestCode
     */
    public static final int REQUEST_CODE_ADD = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK leave the list and storage unchanged for both requests.
        switch (requestCode) {
            case REQUEST_CODE_MODIFY:
                if (resultCode == RESULT_OK) {
                    onModifyResult(ExpressReplyEditActivity.getPosition(data),
                            ExpressReplyEditActivity.getContent(data));
                }
                break;
            case REQUEST_CODE_ADD:
                if (resultCode == RESULT_OK) {
                    onAddResult(ExpressReplyEditActivity.getContent(data));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加返回的数据
     *
     * @param content 快捷回复内容
     */
    private void onAddResult(String content) {
        // Empty text from the add editor is dropped without touching the list or storage.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The order is append, redraw, recheck the limit and empty view, then persist.
        listData.add(content);
        adapter.notifyDataSetChanged();
        checkPageStatus();
        saveData();
    }

    /**
     * 修改返回的数据
     *
     * @param position 修改的位置
     * @param content  修改的内容
     */
    private void onModifyResult(int position, String content) {
        // Empty content coming back from the editor means the entry is deleted.
        if (TextUtils.isEmpty(content)) {
            delete(position);
        } else {
            // A position at or past the end appends instead of replacing. Example: with 3 items,
            // position 5 adds the text at index 3.
            if (position < listData.size()) {
                listData.set(position, content);
            } else {
                listData.add(content);
            }
        }
        // delete does not notify the adapter itself, so this refresh covers deletions as well as
        // edits.
        adapter.notifyDataSetChanged();
        checkPageStatus();
        saveData();
    }

    private void delete(int position) {
        // Positions at or past the end are ignored.
        if (position < listData.size()) {
            listData.remove(position);
            checkPageStatus();
            saveData();
        }
    }

    /**
     * 启动快捷回复界面
     */
    public static void startExpressReplyManagerActivity(Activity activity) {
        // A null activity starts nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ExpressReplyManagerActivity.class);
        activity.startActivity(intent);
    }
}
