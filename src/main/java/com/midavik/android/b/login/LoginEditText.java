/*
 * Compound input view: a vertical LinearLayout that inflates item_layout_login_edit and keeps its
 * EditText and delete Button in package-visible fields. It wires a text watcher that toggles the
 * button and a click listener that clears the text, both of which reach back into those fields.
 */
package com.midavik.android.b.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.midavik.android.m.R;

public class LoginEditText extends LinearLayout{
    private LayoutInflater layoutInflater;
    EditText inputEditText;
    Button inputBtn;


    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before initListener, because initListener attaches listeners to the
        // fields initView fills. Swapping the two calls throws a NullPointerException.
        initView(context);
        initListener();
        setOrientation(LinearLayout.VERTICAL);
    }


    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so its root layout params are dropped. The
        // MATCH_PARENT width and WRAP_CONTENT height passed to addView take their place.
        View view = layoutInflater.inflate(R.layout.item_layout_login_edit, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputEditText = (EditText) view.findViewById(R.id.login_input_edit);
        inputBtn = (Button) view.findViewById(R.id.login_del_btn);
    }

    private void initListener() {
        inputEditText.addTextChangedListener(new LoginEditTextWatcher(this));
        inputBtn.setOnClickListener(new LoginEditClearListener(this));
    }

}
