/*
 * Subclass of the b.base ActionBarAdapter for this package. Each listener and visibility setter is
 * overridden only to call the parent; redeclaring them as protected here makes them accessible to
 * other classes in this package. setEditText adds a way to set the text of the view with id edit.
 */
package com.midavik.android.m.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.m.R;

/**
 * 求职者端页面的通用title：沿用招聘端的 ActionBarAdapter，开放给本包的 NewActionBarActivity 使用
 */
public class ActionBarAdapter extends com.midavik.android.b.base.ActionBarAdapter {

    public ActionBarAdapter(Context context, int contentViewResourceId) {
        // contentViewResourceId is passed unchanged to the parent constructor.
        super(context, contentViewResourceId);
    }

    @Override
    protected void setReloadOnClickListener(View.OnClickListener listener) {
        super.setReloadOnClickListener(listener);
    }

    @Override
    protected void setSearchOnClickListener(View.OnClickListener listener) {
        super.setSearchOnClickListener(listener);
    }

    @Override
    protected void setBackOnClickListener(View.OnClickListener listener) {
        super.setBackOnClickListener(listener);
    }

    @Override
    protected void setEditOnClickListener(View.OnClickListener listener) {
        super.setEditOnClickListener(listener);
    }

    @Override
    protected void setNoDataButtonOnClickListener(View.OnClickListener listener) {
        super.setNoDataButtonOnClickListener(listener);
    }

    @Override
    protected void setEditVisibility(int visiblity) {
        super.setEditVisibility(visiblity);
    }

    /**
     * 右上角按钮的文字
     */
    protected void setEditText(CharSequence text) {
        ((TextView) getView().findViewById(R.id.edit)).setText(text);
    }
}
