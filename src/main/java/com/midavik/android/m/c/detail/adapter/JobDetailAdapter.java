/*
 * Builds the job detail page's list adapter from per-section delegates that share one
 * DetailContext. It also appends a bottom gradient row to every item list it receives.
 */
package com.midavik.android.m.c.detail.adapter;

import com.midavik.android.m.c.detail.bean.BaseItemBean;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.dortefen.client_framework.base.adapterdelegate.AbsDelegationAdapter;

import java.util.List;

public class JobDetailAdapter extends AbsDelegationAdapter<List<BaseItemBean>> {

    public JobDetailAdapter(DetailContext mContext) {
        super();
        delegatesManager.addDelegate(new TitleInfoAdapter(mContext));
        delegatesManager.addDelegate(new RiskTipsAdapter(mContext));
        delegatesManager.addDelegate(new DetailEmptyAdapter(mContext));
        delegatesManager.addDelegate(new PublisherInfoAdapter(mContext));
        delegatesManager.addDelegate(new PositionDetailAdapter(mContext));
        // The question delegate receives the context's click listener before it is registered.
        QuestionInfoAdapter questionInfoAdapter = new QuestionInfoAdapter(mContext);
        questionInfoAdapter.setQuestionClickListener(mContext.getQuestionClickListener());
        delegatesManager.addDelegate(questionInfoAdapter);
        delegatesManager.addDelegate(new CompanyInfoAdapter(mContext));
        delegatesManager.addDelegate(new EnvironmentAdapter(mContext));
        // 软效果
        delegatesManager.addDelegate(new BottomGradientAdapter(mContext));
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void setItems(List<BaseItemBean> items) {
        //追加一个底部渐变的item
        if (items != null) {
            // This edits the caller's list in place. Each call appends another gradient bean, so
            // setting the same list twice gives two gradient rows. The list must also be mutable,
            // or add throws UnsupportedOperationException.
            items.add(new BottomGradientAdapter.BottomGradientBean());
        }
        super.setItems(items);
    }

}
