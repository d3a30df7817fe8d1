/*
 * List adapter for search keywords with two display modes chosen by an int. Mode 1 shows the
 * history icon, the delete icon and the external clear view, while mode 2 hides all three. Each
 * row shows the keyword text and gets a HistoryDeleteClickListener for its position. The clear
 * view belongs to the caller: getView and setmlistviewType set it by mode, and checkDatalistview
 * sets it by whether the list is empty.
 */
package com.midavik.android.m.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.bean.Keyword;

/**
 * @description:点击searchitem的适配器
 */
public class SearchListAdapter extends CommonListAdapter<Keyword> {


    private Context mContext;

    public SearchListAdapter(Context mContext, View clearTv, int type) {
        this.mContext = mContext;
        this.clearTv = clearTv;
        mlistviewType = type;

    }


    /**
     * Only 1 and 2 change visibility; with any other value, a recycled row keeps the icon
     * visibility it had before.
     */
    private int mlistviewType;

    private View clearTv;

    static class viewHolder {


        ImageView search_item_history;
        TextView textview;
        ImageView search_delete;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // Recycled rows reuse the holder stored in their tag, so the findViewById lookups happen
        // once per inflated row.
        if (convertView == null) {
            holder = new viewHolder();
            // With a null parent, the layout's root params from XML are not applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_b_search_item, null);
            holder.search_item_history = (ImageView) convertView.findViewById(R.id.search_item_history);
            holder.textview = (TextView) convertView.findViewById(R.id.text);
            holder.search_delete = (ImageView) convertView.findViewById(R.id.search_delete);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        Keyword keyword = getItem(position);
        String keyWord = keyword.getKeyWord();
        holder.textview.setText(keyWord);
        // A new listener is created on every bind, so a recycled row deletes its current position
        // and not the one it was first built for.
        holder.search_delete.setOnClickListener(new HistoryDeleteClickListener(this, position));
        if (mlistviewType == 1) {
            holder.search_item_history.setVisibility(View.VISIBLE);
            holder.search_delete.setVisibility(View.VISIBLE);
        } else if (mlistviewType == 2) {
            holder.search_item_history.setVisibility(View.GONE);
            holder.search_delete.setVisibility(View.GONE);
        }
        // Each bound row resets the clear view by mode, which overrides checkDatalistview once
        // rows redraw; an empty list binds no rows, so checkDatalistview's hide then stays.
        doClearTV();
        return convertView;
    }

    /**
     * Changing the mode triggers a redraw, and getView then reapplies both the icon and the clear
     * view visibility.
     */
    public void setmlistviewType(int mlistviewType) {
        this.mlistviewType = mlistviewType;
        notifyDataSetChanged();
    }

    /**
     * Called after a history delete, so the clear view disappears once the last entry is gone.
     */
    public void checkDatalistview() {
        if (dataSource.isEmpty()) {
            clearTv.setVisibility(View.GONE);

        } else {
            clearTv.setVisibility(View.VISIBLE);

        }
    }

    public void doClearTV() {
        if (mlistviewType == 2) {

            clearTv.setVisibility(View.GONE);
        } else if (mlistviewType == 1) {

            clearTv.setVisibility(View.VISIBLE);
        }

    }

}
