/*
 * Opens the editor prefilled with a tapped default question and an empty answer and id, unless the
 * list already holds ten replies.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.widget.NewTagView;

class MainItemClickListener implements NewTagView.OnItemClickListener {
    final IntelligentReplyMainActivity owner;

    MainItemClickListener(IntelligentReplyMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cap counts the adapter's items. With 10 already present, the tap only shows a toast
        // saying at most 10 questions can be set.
        if (owner.adapter.getItemCount() >= 10) {
            ToastUtil.showShortToast("最多设置10个智能回复问题哟！");
            return;
        }
        //点击默认问题后的跳转页面
        Intent intent = new Intent(owner, IntelligentReplyEditQuestionActivity.class);
        intent.putExtra("question_string", owner.defaultQuestionsList.get(position));
        intent.putExtra("answer_string", "");
        intent.putExtra("reply_id", "");
        owner.startActivity(intent);
    }
}
