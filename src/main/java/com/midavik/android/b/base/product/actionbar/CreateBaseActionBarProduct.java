/*
 * Inflates the action bar layout chosen by the subclass once, in the constructor, and returns that
 * same view from every createBaseActionBar call.
 */
package com.midavik.android.b.base.product.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.midavik.android.b.listener.CreateBaseActionBar;

public abstract class CreateBaseActionBarProduct implements CreateBaseActionBar
{
    protected Context context;
    protected View    view;

    public CreateBaseActionBarProduct(Context context)
    {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getActionBarRes runs from this constructor before subclass fields are set, so overrides
        // must return a constant; a value of 0 or less leaves view null.
        if (getActionBarRes() > 0)
        {
            view = inflater.inflate(getActionBarRes(), null);
        }
    }

    @Override
    public View createBaseActionBar()
    {
        return view;
    }

    public abstract int getActionBarRes();
}
