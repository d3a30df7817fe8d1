/*
 * Action bar with a back image on the left and a title in the middle, built from a fixed layout;
 * it finds both child views once the base class has inflated the layout.
 */
package com.midavik.android.b.base.product.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;

public class CreateLArrowMTextRNullProduct extends CreateBaseActionBarProduct
{

    private TextView  actionbar_title;
    private ImageView actionbar_back;

    public CreateLArrowMTextRNullProduct(Context context)
    {
        super(context);

        initView();
    }


    private void initView()
    {
        // Runs after the super constructor, so view already holds the inflated layout.
        actionbar_title = (TextView) view.findViewById(R.id.actionbar_title);
        actionbar_back = (ImageView) view.findViewById(R.id.actionbar_back);
    }

    public void setTitleText(CharSequence titleText)
    {
        actionbar_title.setText(titleText);
    }

    public void setOnBackClickListener(View.OnClickListener listener)
    {
        actionbar_back.setOnClickListener(listener);
    }

    @Override
    public int getActionBarRes()
    {
        // Returns a constant, since the base constructor calls it before this class's fields
        // exist.
        return R.layout.actionbar_larrow_mtext_rnull;
    }
}
