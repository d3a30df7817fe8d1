/*
 * Base for screen builders that supply both an action bar and a content view; it only keeps the
 * Context that subclasses inflate with.
 */
package com.midavik.android.b.base.product;

import android.content.Context;

import com.midavik.android.b.listener.CreateBaseActionBar;
import com.midavik.android.b.listener.CreateBaseContent;

public abstract class CreateBaseProduct implements CreateBaseActionBar, CreateBaseContent
{
    protected Context context;

    public CreateBaseProduct(Context context)
    {
        this.context = context;
    }
}
