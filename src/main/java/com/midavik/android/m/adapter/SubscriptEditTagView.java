/*
 * Lays out a list of strings as tags, spaced 15 apart in both directions, each built from a fixed
 * layout. The last tag gets its own background, text colour, line colour and icon unless
 * setAddTagInvisible(true) was called first.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

public class SubscriptEditTagView extends TagView<String> {
    private boolean invisible;

    public SubscriptEditTagView(Context context) {
        super(context);
    }

    public SubscriptEditTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<String> setDataSource() {
        return new ArrayList<String>();
    }

    @Override
    protected View getView(ViewGroup parent, int position) {
        // Passing the parent with false applies the layout params from XML without attaching the
        // view; the caller receives it detached.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.activity_subscript_edit_tag, parent, false);
        // Ids follow the position plus one, e.g. positions 0, 1, 2 get ids 1, 2, 3.
        root.setId(position + 1);

        ViewHolder holder = new ViewHolder(root);
        // A fresh view is inflated on each call, so positions other than the last keep the
        // layout's default styling and need no reset.
        if (position == dataSource.size() - 1 && !invisible) {
            root.setBackgroundResource(R.drawable.activity_subscript_edit_tag_add_bg);

            holder.textView.setTextColor(Color.parseColor("#FF5A5A"));
            holder.lineView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            holder.imageView.setImageResource(R.drawable.tag_add);
        }
        holder.textView.setText(dataSource.get(position));

        return root;
    }

    /**
     * The flag is read only when getView builds a tag, so this method itself does not restyle tags
     * that already exist.
     */
    public void setAddTagInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    @Override
    protected int setHorizontalSpace() {
        return 15;
    }

    @Override
    protected int setVerticalSpace() {
        return 15;
    }

    private static final class ViewHolder {
        private TextView textView;
        private View lineView;
        private ImageView imageView;

        public ViewHolder(View parent) {
            textView = (TextView) parent.findViewById(R.id.activity_subscript_edit_tag_tv);
            lineView = parent.findViewById(R.id.activity_subscript_edit_tag_line);
            imageView = (ImageView) parent.findViewById(R.id.activity_subscript_edit_tag_iv);
        }
    }
}
