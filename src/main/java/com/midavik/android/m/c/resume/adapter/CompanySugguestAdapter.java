/*
 * Shows company suggestions in a recycler list, one text row per company name, highlighting the
 * stored key inside each name and reporting taps. setData and setKey only store state. Each row's
 * onBind reads the current key and data when it runs, and a tap passes the company name to
 * whatever listener is set at that moment.
 */
package com.midavik.android.m.c.resume.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.vo.CompanyRecommendVo;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.hrg.utils.ui.SpannableStringHelper;

import java.util.ArrayList;
import java.util.List;

public class CompanySugguestAdapter extends BaseRecyclerAdapter<CompanyRecommendVo.CompanyData> {

    public CompanySugguestAdapter(Context context) {
        super(context);
    }

    /**
     * Null until setOnItemClickListener is called; while it is null, taps on rows are ignored.
     */
    private CompanySugguestAdapter.OnItemClickListener onItemClickListener;
    /**
     * Text to highlight in names. It is read at bind time, so changing it affects only rows bound
     * afterwards.
     */
    private String key;
    @Override
    public void setData(List<CompanyRecommendVo.CompanyData> data) {
        // Replaces the list reference without notifying the list view. A null list becomes an
        // empty one, so later size and index reads never see null.
        mData = data;
        if(mData==null)mData= new ArrayList<>();
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.resume_suggest_item_bg, parent, false);
        return new SugguestViewHolder(view);
    }


    class SugguestViewHolder extends BaseViewHolder<CompanyRecommendVo.CompanyData> {

        public TextView mTextView;

        SugguestViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tv_content);
        }

        @Override
        public void onBind(final CompanyRecommendVo.CompanyData data, int position) {
            // Rows with no data or an empty name clear their text and click handler and return, so
            // a recycled row shows nothing from an earlier company.
            if (data == null || TextUtils.isEmpty(data.name)) {
                mTextView.setText("");
                mTextView.setOnClickListener(null);
                return;
            }
            //设置高亮
            SpannableStringHelper.setForegroundColor(mTextView, data.name, key,
                    Color.parseColor("#ff3131"),true,0);
            // A new listener is made on each bind and captures this row's data, so a recycled
            // holder reports the company it currently shows.
            mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, data.name);
                    }
                }
            });

        }
    }

    public void setOnItemClickListener(CompanySugguestAdapter.OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, String name);
    }
}
