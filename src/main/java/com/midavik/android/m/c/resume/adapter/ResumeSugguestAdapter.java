/*
 * Works as a BaseRecyclerAdapter over strings. setData and setKey fill its state, each
 * SugguestViewHolder renders one string with the key highlighted, and taps go to the single
 * listener set through setOnItemClickListener. setData does not notify the view itself, so callers
 * refresh it after changing the data or the key.
 */
package com.midavik.android.m.c.resume.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.hrg.utils.ui.SpannableStringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists school or major suggestions, colours the part matching key in #ff3131, and reports taps
 * with the full text.
 */
public class ResumeSugguestAdapter extends BaseRecyclerAdapter<String> {

    private ResumeSugguestAdapter.OnItemClickListener onItemClickListener;
    /**
     * Current search text, read at bind time; set it before refreshing so that every row uses the
     * same key.
     */
    private String key;

    public ResumeSugguestAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<String> data) {
        // Keeps the caller's list rather than a copy, and turns null into an empty list so the
        // adapter never holds null.
        mData = data;
        if (mData == null) mData = new ArrayList<>();
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.resume_suggest_item_bg, parent, false);
        return new SugguestViewHolder(view);
    }

    class SugguestViewHolder extends BaseViewHolder<String> {

        public TextView mTextView;

        SugguestViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tv_content);
        }

        @Override
        public void onBind(final String data, int position) {
            // Empty entries clear both text and listener, because a recycled holder may still
            // carry a previous row's click handler.
            if (TextUtils.isEmpty(data)) {
                mTextView.setText("");
                mTextView.setOnClickListener(null);
                return;
            }
            //设置高亮
            SpannableStringHelper.setForegroundColor(mTextView, data, key,
                    Color.parseColor("#ff3131"), true, 0);
            // The listener field is read at tap time, not at bind, so a listener set later still
            // receives taps on rows already shown.
            mTextView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, data);
                }
            });
        }
    }

    public void setOnItemClickListener(ResumeSugguestAdapter.OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String data);
    }
}
