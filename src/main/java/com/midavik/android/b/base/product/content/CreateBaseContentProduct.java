/*
 * Inflates the content layout chosen by the subclass once, in the constructor, and returns that
 * same view from every createBaseContent call.
 */
package com.midavik.android.b.base.product.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.midavik.android.b.listener.CreateBaseContent;

public abstract class CreateBaseContentProduct implements CreateBaseContent
{
    protected Context context;
    protected View view;

    public CreateBaseContentProduct(Context context)
    {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = null;

        // getContentRes is called from this constructor before subclass fields are set; a value of
        // 0 or less skips inflation, and createBaseContent then returns null.
        if (getContentRes() > 0)
        {
            view = inflater.inflate(getContentRes(), null);
        }
    }

    @Override
    public View createBaseContent()
    {
        return view;
    }

    public abstract int getContentRes();

}
