/*
 * Shows the user's saved jobs as a paged list with pull-to-refresh and load-more, plus an edit
 * mode for deleting several at once. getFavoriteList queues a page request, and loadSuccess or
 * loadFailed apply its result; success_from decides whether a result replaces the list or is
 * appended to it. Deletion goes through a confirm dialog to delFavoriteList, and both
 * deleteSuccess and deleteFailed reload page 1. Layout, title and the right-hand edit text are
 * supplied through the NewActionBarActivity overrides at the end.
 */
package com.midavik.android.m.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.bean.MineCollectBean;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.json.MineCollectJson;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.midavik.android.m.util.widget.MidaVikListView;

/**
 * 我的收藏：分页列表，编辑模式下多选删除
 */
public class MineCollectActivity extends NewActionBarActivity implements View.OnClickListener {
    /**
     * Read once in onCreate and used for every list and delete request.
     */
    String uid;
    /**
     * Next page to request; after a refresh of page 1 it becomes 2.
     */
    int curpage = 1;
    /** 1 下拉刷新, 0 上拉加载 */
    int success_from = 1;
    int error_from = 1;
    MineCollectHandler mHandler = new MineCollectHandler(this);
    MineCollectAdapter mineCollectAdapter;
    CheckBox mine_collect_all_icon;
    Dialog dialog;

    private MaterialDesignPtrFrameLayout ptrLayout;
    private MidaVikListView listView;
    private View editBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = UserInstance.getUserInstance().getuId();
        ptrLayout = (MaterialDesignPtrFrameLayout) findViewById(R.id.mine_collect_ptr);
        listView = (MidaVikListView) findViewById(R.id.mine_collect_list);
        editBar = findViewById(R.id.mine_collect_edit_bar);
        mine_collect_all_icon = (CheckBox) findViewById(R.id.mine_collect_all_icon);
        mineCollectAdapter = new MineCollectAdapter(this);
        listView.setAdapter(mineCollectAdapter);
        ptrLayout.setPtrHandler(new MineCollectRefreshHandler(this));
        listView.setOnUpLoadListener(new MineCollectUpLoadListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap passes the row to setChecked instead of opening the job.
                if (mineCollectAdapter.getEditVisible()) {
                    mineCollectAdapter.setChecked(position);
                } else {
                    MineCollectBean bean = mineCollectAdapter.dataSource.get(position);
                    IntentUtil.toJobDetailActivity(MineCollectActivity.this, bean.jobId, "");
                }
            }
        });
        mine_collect_all_icon.setOnClickListener(this);
        findViewById(R.id.mine_collect_delete).setOnClickListener(this);
        findViewById(R.id.mine_collect_look_more).setOnClickListener(new LookMoreClickListener(this));
        setEditOnClickListener(new SelectModeClickListener(this));
        setReloadOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the failed state always asks for page 1.
                sendLoadMessage(LOAD_STATUS_LOADING);
                getFavoriteList(1, uid);
            }
        });
        // First load: the loading state is shown before page 1 is requested.
        sendLoadMessage(LOAD_STATUS_LOADING);
        getFavoriteList(1, uid);
    }

    void getFavoriteList(int page, String uid) {
        ApiUtils.getMyApiService().getFavoriteList(uid, String.valueOf(page)).enqueue(new FavoriteListCallBack(this));
    }

    void delFavoriteList(String ids, String uid) {
        // An empty id string sends no request, so neither delete callback runs.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        ApiUtils.getMyApiService().deleteFavoriteList(uid, ids, "").enqueue(new DeleteCallBack(this));
    }

    void loadSuccess(MineCollectJson json) {
        ptrLayout.refreshComplete();
        listView.setLoading(false);
        // A refresh clears the rows and restarts paging; a load-more keeps the rows and appends.
        if (success_from == 1) {
            mineCollectAdapter.clear();
            curpage = 1;
        }
        mineCollectAdapter.addAll(json.data);
        // An empty page turns load-more off; a non-empty page allows another one.
        listView.setHasLoadMore(!json.data.isEmpty());
        // For example, a refresh sets curpage to 1 and this line makes it 2; a following load-more
        // of page 2 leaves it at 3.
        curpage++;
        // The empty view and the edit button depend on the total rows, not on this page alone.
        if (mineCollectAdapter.dataSource.isEmpty()) {
            findViewById(R.id.mine_collect_empty).setVisibility(View.VISIBLE);
            setEditVisibility(View.GONE);
        } else {
            findViewById(R.id.mine_collect_empty).setVisibility(View.GONE);
            setEditVisibility(View.VISIBLE);
        }
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    void loadFailed() {
        ptrLayout.refreshComplete();
        listView.setLoading(false);
        // Failure replaces the list with the failed state only when nothing is on screen;
        // otherwise the rows stay and a toast appears.
        if (mineCollectAdapter.dataSource.isEmpty()) {
            sendLoadMessage(LOAD_STATUS_FAILED);
        } else {
            ToastUtil.showShortToast(this, "网络不给力");
        }
    }

    void deleteSuccess() {
        ToastUtil.showShortToast(this, "删除成功");
        // setMode toggles edit mode, so a delete made while editing ends edit mode.
        setMode();
        // Marks the reload as a refresh, so the list is replaced and deleted rows disappear
        // instead of a page being appended.
        success_from = 1;
        getFavoriteList(1, uid);
    }

    void deleteFailed() {
        ToastUtil.showShortToast(this, "删除失败");
        success_from = 1;
        getFavoriteList(1, uid);
    }

    /** 切换编辑（多选删除）模式 */
    void setMode() {
        // Each call flips the mode; leaving it unchecks the select-all box and every row.
        boolean edit = !mineCollectAdapter.getEditVisible();
        mineCollectAdapter.setEditVisible(edit);
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        setEditText(getString(edit ? R.string.mine_collect_done : R.string.mine_collect_edit));
        if (!edit) {
            mine_collect_all_icon.setChecked(false);
            mineCollectAdapter.setCheckedAll(false);
        }
    }

    /** 收藏为空时去看看职位 */
    void lookMore(View v) {
        // Finishes after opening the job results list, so back does not return to this screen.
        startActivity(new Intent(this, ResultListActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_collect_all_icon) {
            mineCollectAdapter.setCheckedAll(mine_collect_all_icon.isChecked());
        } else if (v.getId() == R.id.mine_collect_delete) {
            // Nothing checked means no dialog is shown.
            if (mineCollectAdapter.findChecked().isEmpty()) {
                return;
            }
            // Stored in the dialog field; a new dialog is made on each delete tap.
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_mine_collect_delete);
            dialog.findViewById(R.id.mine_collect_delete_confirm).setOnClickListener(new DeleteConfirmClickListener(this));
            dialog.findViewById(R.id.mine_collect_delete_cancel).setOnClickListener(new CancelDialogClickListener(this));
            dialog.show();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_collect;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mine_collect_title;
    }

    @Override
    protected int getEditResId() {
        return R.string.mine_collect_edit;
    }
}
