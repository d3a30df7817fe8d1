/*
 * Binds a two-level position picker. Top-level items and sub-items each render as a single
 * TextView whose selected state and bold weight follow PositionBean.isSelected, and top-level rows
 * also get a leading icon when selected. Sub-items come straight from each bean's subList, while
 * the async lookup returns null.
 */
package com.midavik.android.m.c.position.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.position.bean.PositionList;
import com.dortefen.bangbang.uicomponents.doublelinkpage.DoubleLinkageAdapter;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

public class PositionSelectAdapter implements DoubleLinkageAdapter<PositionList.PositionBean, PositionSelectAdapter.ViewHolder, PositionSelectAdapter.ViewHolder> {
    /**
     * Loaded once per adapter and shared by every selected top-level row.
     */
    Drawable drawableLeft;

    public PositionSelectAdapter() {
        Drawable drawableLeft = ServiceProvider.getApplication().getResources().getDrawable(R.drawable.ic_apply_choice_post_icon);
        this.drawableLeft = drawableLeft;
        // Bounds must be set here because setCompoundDrawables draws a drawable at its own bounds;
        // without them the icon would have zero size.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
    }

    @Override
    public List<PositionList.PositionBean> getSubListSync(PositionList.PositionBean positionBean) {
        return positionBean.subList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, PositionList.PositionBean positionBean, int position) {
        holder.textView.setText(positionBean.name);
        holder.textView.setSelected(positionBean.isSelected);
        if (positionBean.isSelected) {
            if (drawableLeft != null) {
                // This padding value is in pixels, not dp.
                holder.textView.setCompoundDrawablePadding(4);
                holder.textView.setCompoundDrawables(drawableLeft, null, null, null);
            }
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Holders are recycled, so an unselected row must clear any icon and bold weight left
            // behind by a previously selected item.
            holder.textView.setCompoundDrawables(null, null, null, null);
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_sub, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindSubViewHolder(ViewHolder holder, PositionList.PositionBean positionBean, int position) {
        holder.textView.setText(positionBean.name);
        holder.textView.setSelected(positionBean.isSelected);
        if (positionBean.isSelected) {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Sub-rows never carry an icon, so only the weight needs resetting on reuse.
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public List<PositionList.PositionBean> getSubListAsync(PositionList.PositionBean positionBean) {
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root view of each item layout must be a TextView, or this cast throws
            // ClassCastException.
            textView = (TextView) itemView;
        }
    }
}
