/*
 * Builds a screen's two parts from composed products: an action bar with a back arrow and a title,
 * and a content area that wraps a subclass-supplied layout inside a network content container.
 * Each part is created on first request and cached in its field. The title and back-listener
 * setters therefore work only after createBaseActionBar has run.
 */
package com.midavik.android.b.base.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.midavik.android.b.base.product.actionbar.CreateLArrowMTextRNullProduct;
import com.midavik.android.b.base.product.content.CreateNormalNetProduct;

public abstract class CreateBaseLArrowMTextRNullNormalNetProduct extends CreateBaseProduct
{

    private CreateLArrowMTextRNullProduct createBaseActionBarProduct;
    private CreateNormalNetProduct        createNormalNetProduct;

    public CreateBaseLArrowMTextRNullNormalNetProduct(Context context)
    {
        super(context);

        initData();
    }

    private void initData()
    {
    }


    public void setTitleText(CharSequence titleText)
    {
        createBaseActionBarProduct.setTitleText(titleText);
    }

    public void setOnBackClickListener(View.OnClickListener listener)
    {
        createBaseActionBarProduct.setOnBackClickListener(listener);
    }

    @Override
    public View createBaseActionBar()
    {
        // Created on the first call only; later calls return the same action bar view.
        if (createBaseActionBarProduct == null)
        {
            createBaseActionBarProduct = new CreateLArrowMTextRNullProduct(context);
        }
        return createBaseActionBarProduct.createBaseActionBar();
    }

    @Override
    public View createBaseContent()
    {
        if (createNormalNetProduct == null)
        {
            createNormalNetProduct = new CreateNormalNetProduct(context);

            // Inflated with no parent and then added to the container, so the subclass layout ends
            // up nested inside the content layout.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(getContentRes(), null);

            createNormalNetProduct.addContentNormalView(contentView);
        }

        return createNormalNetProduct.createBaseContent();
    }

    /**
     * Layout resource for the screen's own content; it is read once, on the first
     * createBaseContent call.
     */
    public abstract int getContentRes();
}
