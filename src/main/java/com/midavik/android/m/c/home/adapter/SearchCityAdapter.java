/*
 * Shows a list of cities, one name per row, on the shared list adapter base. One constructor
 * starts without items; the other passes an initial list to the base.
 */
package com.midavik.android.m.c.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_framework.base.adapter.BaseListAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.zlog.page.PageInfo;

import java.util.List;

public class SearchCityAdapter extends BaseListAdapter<CityBean> {
    public SearchCityAdapter(PageInfo pageInfo, Context context) {
        super(pageInfo, context);
    }

    public SearchCityAdapter(PageInfo pageInfo, Context context, List<CityBean> arrayList) {
        super(pageInfo, context, arrayList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type.
        View view = mInflater.inflate(R.layout.activity_select_city_list_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder<CityBean> {
        protected IMTextView nameTV;
        public ViewHolder(View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.name);
        }

        @Override
        public void onBind(CityBean data, int pos) {
            super.onBind(data, pos);
            // data must not be null, since getName is called on it directly.
            nameTV.setText(data.getName());
        }
    }
}
