/*
 * Lists greeting templates, each with a checkbox, and keeps every template's status in step with
 * its checkbox. Ticking or unticking a row sets that template's status to 1 or 0, logs a click
 * trace, refreshes the row and tells the registered listener; getSelectedId later reads the ids
 * whose status is 1. A hint view is hidden on the final row and shown on the others.
 */
package com.midavik.android.m.c.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.vo.ChatGreetSetVo;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：设置问候语
 */
public class ChatGreetSetAdapter extends BaseRecyclerAdapter<ChatGreetSetVo.TemplatesBean> {

    /**
     * Optional; checked for null before each callback.
     */
    public OnCheckedChangedListener mOnCheckedChangedListener;

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        mOnCheckedChangedListener = onCheckedChangedListener;
    }

    public ChatGreetSetAdapter(PageInfo pageInfo, Context context, List<ChatGreetSetVo.TemplatesBean> dataList) {
        super(pageInfo, context, dataList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        View view = mInflater.inflate(R.layout.item_chat_greet_set, parent, false);
        return new ChatGreetSetViewHolder(view);


    }


    private class ChatGreetSetViewHolder extends BaseViewHolder<ChatGreetSetVo.TemplatesBean> {
        public CheckBox mCheckBox;
        public IMTextView mIMTvTitle;
        public IMTextView mIMTvContent;
        public View hintView;

        public ChatGreetSetViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) findViewById(R.id.ck_greet);
            mIMTvTitle = (IMTextView) findViewById(R.id.tv_title);
            mIMTvContent = (IMTextView) findViewById(R.id.tv_content);
            hintView = findViewById(R.id.view_hint);
        }

        @Override
        public void onBind(ChatGreetSetVo.TemplatesBean chatGreetSetVo, int position) {
            // The old listener is removed first, so setting the state of a recycled row does not
            // write into the previously bound template or log a trace.
            mCheckBox.setOnCheckedChangeListener(null);
            // Status 1 shows checked; any other value shows unchecked.
            mCheckBox.setChecked(chatGreetSetVo.getStatus() == 1);
            mIMTvTitle.setText(chatGreetSetVo.getTitle());
            mIMTvContent.setText(chatGreetSetVo.getContent());

            mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                chatGreetSetVo.setStatus(isChecked ? 1 : 0);
                new ActionTrace.Builder(pageInfo()).with("imdetails_set_hello", "hello_listclick",
                        "click").appendParam("current_status", isChecked ? "1" : "0").trace();
                // The second argument is a payload, asking for a partial update of this row only;
                // position is the one captured at bind time.
                notifyItemChanged(position, 1);

                if (mOnCheckedChangedListener != null) {
                    mOnCheckedChangedListener.onCheckChanged();
                }
            });

            // Shows the hint on every row except the last: with three items, positions 0 and 1
            // show it and position 2 hides it. With no data the visibility is left as it was.
            if (mData != null && !mData.isEmpty()) {
                if (mData.size() == position + 1) {
                    hintView.setVisibility(View.GONE);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                }
            }

        }


    }


    /**
     * Returns ids in list order for templates whose status is exactly 1, or an empty list when
     * none are checked.
     */
    public List<Integer> getSelectedId() {
        List<Integer> data = new ArrayList<>();
        for (ChatGreetSetVo.TemplatesBean templatesBean : mData) {
            if (templatesBean.getStatus() == 1) {
                data.add(templatesBean.getId());
            }
        }
        return data;
    }

    public interface OnCheckedChangedListener {
        void onCheckChanged();
    }
}
