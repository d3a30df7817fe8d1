/*
 * Shows the city names in dataSource as text cells in a grid. The cell at curPosition is drawn
 * disabled to mark it as selected. The "更多城市" cell is drawn in a highlight colour and sends taps
 * to moreClickListener instead of becoming selected. Taps on other cells go through
 * RecommendGridAdapter$2, which updates curPosition and calls itemClickListener.
 */
package com.midavik.android.m.recommend;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;

public class RecommendGridAdapter extends CommonListAdapter<String> {
    public static final String MORE_CITY = "更多城市";
    /**
     * -1 means no cell is selected; any position outside the data has the same effect because no
     * cell matches it.
     */
    int curPosition = -1;
    private Context context;
    /**
     * Taken from the first inflated text view and reused to remove the highlight colour when a
     * recycled cell is no longer the more-cities cell.
     */
    private ColorStateList defaultTextColors;
    OnItemClickListener itemClickListener;
    OnMoreClickListener moreClickListener;

    public RecommendGridAdapter(Context context) {
        this.context = context;
    }

    private LayoutInflater getLayoutInflater(Context context) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        return (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the item root's layout
            // parameters.
            convertView = getLayoutInflater(this.context).inflate(R.layout.activity_recommend_item, null);
            textView = (TextView) convertView.findViewById(R.id.recommend_item_tv);
            if (this.defaultTextColors == null) {
                this.defaultTextColors = textView.getTextColors();
            }
            // The text view is kept as the tag so recycled cells skip findViewById.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        String obj = this.dataSource.get(position);
        // The "more cities" entry opens the full list instead of selecting itself
        if (this.dataSource.contains(MORE_CITY) && !StrUtil.isEmpty(obj) && obj.equals(MORE_CITY)) {
            textView.setTextColor(Color.parseColor("#f47b7b"));
            textView.setOnClickListener(new RecommendGridAdapter$1(this));
        } else {
            textView.setTextColor(this.defaultTextColors);
            textView.setOnClickListener(new RecommendGridAdapter$2(this, position));
        }
        textView.setText(obj);
        // With curPosition 2, only the third cell is disabled, and every other cell is re-enabled
        // when it is bound.
        if (this.curPosition == position) {
            textView.setEnabled(false);
        } else {
            textView.setEnabled(true);
        }
        return convertView;
    }

    /**
     * Redraws the grid so the previously selected cell is re-enabled and the new one disabled.
     */
    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        notifyDataSetChanged();
    }

    public int getCurPosition() {
        return this.curPosition;
    }

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(View view);
    }

    interface OnMoreClickListener {
        void onMoreClick(View view);
    }
}
