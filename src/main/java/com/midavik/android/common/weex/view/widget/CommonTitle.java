/*
 * Binds a title bar, found by id inside weexHelper.mainView, to a title text, a right button, and
 * a left button that finishes the hosting Activity. build() must run after setWeexHelper and
 * before the setters. Until it finds the layout, setTitle and setRightButtonText do nothing. The
 * right button reads its label and an image key from JSON, and ResourceMapping turns the key into
 * a drawable.
 */
package com.midavik.android.common.weex.view.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midavik.android.common.weex.view.ResourceMapping;
import com.common.gmacs.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 公共的Title样式
 */
public class CommonTitle extends WeexView {
    /**
     * Stays null if build() finds nothing, and then every setter does nothing.
     */
    private View titleLayout;
    private  int layout;

    public CommonTitle(int layout) {
        this.layout = layout;
    }

    /**
     * Every state is ignored, so the title bar never changes after build().
     */
    @Override
    public void change(int state) {

    }

    public void setTitle(String text){
        if (titleLayout!=null){
            TextView textView = (TextView) titleLayout.findViewById(R.id.title);
            if (textView!=null){
                textView.setText(text);
            }
        }
    }

    /**
     * Reads "title" and then "image". If reading fails, for example on a null jsonObject, any
     * value not yet read stays an empty string. An empty value leaves the current label or
     * drawable as it is.
     */
    public void setRightButtonText(JSONObject jsonObject, View.OnClickListener listener){
        if (titleLayout!=null){
            String text="";
            String url="";
            try {
            text = jsonObject.getString("title");
            url = jsonObject.getString("image");
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView textView = (TextView) titleLayout.findViewById(com.midavik.android.m.R.id.rightButton);
            if (textView!=null){
                if (!TextUtils.isEmpty(text)){
                    textView.setText(text);
                }
                if (!TextUtils.isEmpty(url)){
                    int resource=ResourceMapping.getResource(url);
                    // getResource returns -1 when the key has no mapped drawable
                    if (resource!=-1){
                        // Replaces all four compound drawables: the image goes on the right and
                        // the other sides are cleared.
                        Drawable drawable= new BitmapDrawable(NBSBitmapFactoryInstrumentation.decodeResource(titleLayout.getResources(), resource));
                        textView.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                }
                }
                // The listener is attached even when neither a label nor an image was applied.
                textView.setOnClickListener(listener);
            }
        }
    }
    @Override
    public void build() {
        titleLayout = weexHelper.mainView.findViewById(layout);
        if (titleLayout!=null){
            View view = titleLayout.findViewById(com.midavik.android.m.R.id.leftButton);
            if (view!=null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The tracking hooks run before finish(), and onClickEventExit afterwards
                        // closes the trace that onClickEventEnter began.
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WmdaAgent.onViewClick(v);
                        ((Activity)view.getContext()).finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }
}
