/*
 * Edits one question and answer pair for intelligent reply. The fields are filled in from the
 * "question_string" and "answer_string" extras. Save sends both fields with the "reply_id" extra
 * through saveAutoReply. The screen closes only when the server returns code 0. Otherwise it shows
 * the server's msg, or a generic network error when the request fails.
 */
package com.midavik.android.b.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新增或修改一条智能回复；reply_id 为空时为新增
 */
public class IntelligentReplyEditQuestionActivity extends BaseAppUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_intelligent_edit);
        final EditText questionEt = (EditText) findViewById(R.id.intelligent_edit_question);
        final EditText answerEt = (EditText) findViewById(R.id.intelligent_edit_answer);
        // Declared final so the save listener can capture it. A null value goes to saveAutoReply
        // unchanged.
        final String replyId = getIntent().getStringExtra("reply_id");
        questionEt.setText(getIntent().getStringExtra("question_string"));
        answerEt.setText(getIntent().getStringExtra("answer_string"));
        findViewById(R.id.intelligent_edit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.intelligent_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so the check below blocks
                // it before any request is made.
                String question = questionEt.getText().toString().trim();
                String answer = answerEt.getText().toString().trim();
                if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
                    ToastUtil.showShortToast(getString(R.string.b_intelligent_empty));
                    return;
                }
                ApiUtils.getMyApiService().saveAutoReply(replyId, question, answer).enqueue(new CHrCallBackV2<CommonNet>() {
                    @Override
                    public void onSuccess(Response<CommonNet> response, CommonNet net) {
                        // Only code 0 counts as saved. A caller that reloads in onResume, as
                        // IntelligentReplyMainActivity does, then shows the change.
                        if (net.code == 0) {
                            finish();
                        } else {
                            ToastUtil.showShortToast(net.msg);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonNet> call, Throwable throwable) {
                        ToastUtil.showShortToast(getString(R.string.b_net_error));
                    }
                });
            }
        });
    }
}
