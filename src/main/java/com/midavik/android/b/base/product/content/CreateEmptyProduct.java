/*
 * Content product with no layout: returning 0 makes the base skip inflation, so its content view
 * is null.
 */
package com.midavik.android.b.base.product.content;

import android.content.Context;

public class CreateEmptyProduct extends CreateBaseContentProduct
{
    public CreateEmptyProduct(Context context)
    {
        super(context);
    }

    @Override
    public int getContentRes()
    {
        return 0;
    }


}
