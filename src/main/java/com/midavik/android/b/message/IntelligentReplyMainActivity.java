/*
 * Main intelligent-reply screen. onCreate builds the presenter, a DataViewControl with a retry
 * listener, the question list adapter and the default-question tags. It also sets the on/off
 * switch from the cached user flag. onResume shows loading and fetches the saved replies each
 * time, so returning from the edit screen refreshes the list. Switch changes go through
 * MainReplySwitchListener. The presenter then reports back through networkSuccess, which stores
 * the new value, or networkErrorSwitchBack, which reverts it.
 */
package com.midavik.android.b.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.ar.widget.DataViewControl;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.widget.ChooseDefaultQuestionTagView;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 智能回复：开关、已设置的问答列表（点击修改，长按删除）、常见问题标签（点击新增）
 */
public class IntelligentReplyMainActivity extends BaseAppUpdateActivity implements SetIntelligentSwitchView {

    QuestionRecyclerViewAdapter adapter;
    DataViewControl dataViewControl;
    List<String> defaultQuestionsList;
    IntelligentPresenter presenter;
    /**
     * The value the switch should show. networkSuccess copies it into UserInstance and SPUtil, and
     * networkErrorSwitchBack inverts it.
     */
    boolean replySwitch;
    private CompoundButton switchButton;
    /**
     * Kept so the listener can be attached again after a silent revert.
     */
    private MainReplySwitchListener switchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_intelligent_main);
        presenter = new IntelligentPresenter(this);
        dataViewControl = new DataViewControl(this);
        dataViewControl.setOnRefrash(new MainRetryClickListener(this));
        adapter = new QuestionRecyclerViewAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.intelligent_question_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Arrays.asList returns a fixed-size list backed by the array, so adding to it or removing
        // from it throws UnsupportedOperationException.
        defaultQuestionsList = Arrays.asList(getResources().getStringArray(R.array.b_intelligent_default_questions));
        ChooseDefaultQuestionTagView tagView = (ChooseDefaultQuestionTagView) findViewById(R.id.intelligent_default_tag);
        tagView.addAll(defaultQuestionsList);
        tagView.setOnItemClickListener(new MainItemClickListener(this));
        tagView.notifyDataChanged();

        // The initial state is set before the listener is attached, so this setChecked does not
        // fire a change.
        replySwitch = UserInstance.getUserInstance().autoReplyFlag;
        switchButton = (CompoundButton) findViewById(R.id.intelligent_switch);
        switchButton.setChecked(replySwitch);
        switchListener = new MainReplySwitchListener(this);
        switchButton.setOnCheckedChangeListener(switchListener);
        findViewById(R.id.intelligent_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataViewControl.showLoading();
        // Runs on every resume, not only the first, so edits and deletions made elsewhere appear.
        getAutoReplyByBuid();
    }

    void getAutoReplyByBuid() {
        ApiUtils.getMyApiService().getAutoReplyByBuid(UserInstance.getUserInstance().getuId()).enqueue(new AutoReplyListCallback(this));
    }

    void delAutoReply(String id, int position) {
        // The list position goes to DeleteReplyCallback together with the activity.
        ApiUtils.getMyApiService().delAutoReply(id).enqueue(new DeleteReplyCallback(this, position));
    }

    @Override
    public void networkSuccess() {
        // Both the in-memory flag and the stored preference change only after the server accepts
        // the new value.
        UserInstance.getUserInstance().autoReplyFlag = replySwitch;
        SPUtil.putIntelligentSwitch(replySwitch);
    }

    /**
     * 服务端未接受：开关拨回，不再触发请求
     */
    @Override
    public void networkErrorSwitchBack() {
        // For example, true becomes false and the switch ends up unchecked.
        replySwitch = !replySwitch;
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(replySwitch);
        switchButton.setOnCheckedChangeListener(switchListener);
    }

    /**
     * Static adapter with an explicit activity reference. Its list starts empty and is filled from
     * outside the class, since the field is final but package-visible.
     */
    static class QuestionRecyclerViewAdapter extends RecyclerView.Adapter<QuestionRecyclerViewAdapter.Holder> {
        final IntelligentReplyMainActivity activity;
        final List<IntelligentReplyBean> list = new ArrayList<>();

        QuestionRecyclerViewAdapter(IntelligentReplyMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_b_intelligent_question, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            IntelligentReplyBean bean = list.get(position);
            holder.question.setText(bean.question);
            holder.answer.setText(bean.answer);
            // Both listeners capture the position at bind time, so the list must be rebound after
            // it changes for them to point at the right entry.
            holder.itemView.setOnClickListener(new EditQuestionClickListener(this, position));
            holder.itemView.setOnLongClickListener(new QuestionLongClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView question, answer;

            Holder(View itemView) {
                super(itemView);
                question = (TextView) itemView.findViewById(R.id.intelligent_item_question);
                answer = (TextView) itemView.findViewById(R.id.intelligent_item_answer);
            }
        }
    }
}
