/*
 * Builds a dialog that lists strings so the user can pick one. builder() inflates the layout,
 * records how many children the item container starts with, makes the cancel view dismiss the
 * dialog, and sets the dialog's content. setTitle and setCancelBgColor change views that builder()
 * creates, so builder() must run before them. The other setters only store values and return this
 * for chaining. Each show() rebuilds the rows from the stored strings and colors before the dialog
 * appears. Tapping a row passes its string to the listener and closes the dialog.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

import java.util.List;

/**
 * 普通列表选择器，列表展示内容供选择
 *
 * @ClassName: NormalSelectActionSheet
 * @Description: 弹出菜单构造器
 */
public class NormalSelectActionSheet extends BaseActionSheet {

    private ScrollView scrollView;
    private IMLinearLayout linearLayout;
    private IMTextView titleView;
    private IMTextView cancelView;

    private OnNormalASItemClickListener listener;

    private List<String> mValues;

    private boolean showTitle = false;

    /**
     * Child count of the freshly inflated container, so that rebuilds remove only the rows that
     * setSheetItems added.
     */
    private int baseChildCount;

    /**
     * Stored until show(). The two background values are passed to setBackgroundResource: the end
     * value goes to the last row and the other to every earlier row.
     */
    private int listTextColor;
    private int listTextBgColor;
    private int listTextEndBgColor;

    public OnNormalASItemClickListener getListener() {
        return listener;
    }

    public NormalSelectActionSheet setListener(OnNormalASItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public NormalSelectActionSheet(Context context) {
        super(context);
    }

    @Override
    public NormalSelectActionSheet builder() {

        // 获取dialog布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.normal_actionsheet, null);
        // 设置dialog宽度
        view.setMinimumWidth(mDisplay.getWidth());
        scrollView = (ScrollView) view.findViewById(R.id.normal_as_scrollview);
        linearLayout = (IMLinearLayout) view
                .findViewById(R.id.normal_as_linearlayout);
        // Read right after inflation, before any item row exists, so it counts only the layout's
        // own children.
        baseChildCount = linearLayout.getChildCount();
        titleView = (IMTextView) view.findViewById(R.id.normal_as_title);

        cancelView = (IMTextView) view.findViewById(R.id.normal_as_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mtag", "cancel click");
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        return this;
    }

    public NormalSelectActionSheet setItems(List<String> values) {
        this.mValues = values;
        return this;
    }

    public NormalSelectActionSheet setTitle(String title) {
        // Uses titleView, which builder() assigns, so builder() must be called first.
        showTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public NormalSelectActionSheet setListTextColor(int color) {
        this.listTextColor = color;
        return this;
    }

    public NormalSelectActionSheet setListTextBgColor(int color) {
        this.listTextBgColor = color;
        return this;
    }

    public NormalSelectActionSheet setListTextEndBgColor(int color) {
        this.listTextEndBgColor = color;
        return this;
    }

    public NormalSelectActionSheet setCancelBgColor(int color){
        // Uses cancelView from builder(), so it must follow builder().
        cancelView.setBackgroundColor(color);
        return this;
    }


    /**
     * 设置菜单项
     */
    private void setSheetItems() {
        // Clears rows from an earlier show() so they are not duplicated. With baseChildCount 2 and
        // 5 children, it removes 3 views starting at index 2. It runs before the empty check, so
        // an empty or null list leaves no rows.
        linearLayout.removeViews(baseChildCount, linearLayout.getChildCount() - baseChildCount);
        if (mValues == null || mValues.size() <= 0) {
            return;
        }
        int size = mValues.size();

        // With seven or more items the scroll view is capped at half the display height so the
        // list scrolls. With fewer items its height is left as it is.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = mDisplay.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        // 添加菜单项
        for (int i = 1; i <= size; i++) {
            final String text = mValues.get(i - 1);
            TextView textView = new TextView(mContext);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            if (i == size) {
                textView.setBackgroundResource(listTextEndBgColor);
            }else{
                textView.setBackgroundResource(listTextBgColor);
            }
            textView.setTextColor(listTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.ui_listview_item_textSize));
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            // Row height of 45dp converted to pixels and rounded. At density 2.0 this is 45*2+0.5
            // = 90.5, cast to 90 px.
            int density = (int) (45 * metrics.density + 0.5f);

            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, density));
            // Copied into a final local for the click handler, which looks the string up in
            // mValues when the row is tapped.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is optional. The dialog is dismissed after every item tap
                    // either way.
                    if (listener != null) {
                        listener.onClick(mValues.get(index - 1));
                    }
                    mDialog.dismiss();
                }
            });

            linearLayout.addView(textView);
        }
    }

    @Override
    public void show() {
        // Rows are rebuilt before the dialog is displayed, so they reflect the latest items and
        // colors.
        setSheetItems();
        super.show();
    }
}
