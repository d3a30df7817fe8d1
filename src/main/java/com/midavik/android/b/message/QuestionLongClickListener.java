/*
 * Long-pressing a question opens a two-button delete confirmation. The confirm button's listener
 * reads this adapter and position to delete the item.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;

class QuestionLongClickListener implements View.OnLongClickListener {
    final IntelligentReplyMainActivity.QuestionRecyclerViewAdapter adapter;

    final int position;

    QuestionLongClickListener(IntelligentReplyMainActivity.QuestionRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        DialogUtil.showTwoButtonDialog(adapter.activity, "确认删除该问题?", "取消", "确认",
                null, new DeleteQuestionClickListener(this));

        // Returning true consumes the long press, so the view treats the event as handled.
        return true;
    }
}
