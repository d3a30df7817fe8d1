/*
 * Opens the question editor for an existing reply. The question, answer and id are passed as
 * extras, taken from the adapter's list at the position captured when this listener was created.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class EditQuestionClickListener implements View.OnClickListener {
    final IntelligentReplyMainActivity.QuestionRecyclerViewAdapter adapter;

    final int position;

    EditQuestionClickListener(IntelligentReplyMainActivity.QuestionRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent intent = new Intent(adapter.activity, IntelligentReplyEditQuestionActivity.class);
        IntelligentReplyBean itemBean = adapter.list.get(position);
        intent.putExtra("question_string", itemBean.question);
        intent.putExtra("answer_string", itemBean.answer);
        // Here reply_id carries the existing reply's id. MainItemClickListener instead passes an
        // empty string when starting from a default question.
        intent.putExtra("reply_id", itemBean.id);
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();

    }
}
