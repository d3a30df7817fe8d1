/*
 * newInstance packs the texts, icon resource and callback class name into arguments. onCreateView
 * reads them back, shows only the non-empty texts, and creates the callback by reflection before
 * attaching this fragment. Clicks are routed by button: finish always closes the activity, and the
 * other two go to the callback, or to the activity's back handling when there is none. A back
 * press counts as handled only when the callback says so.
 */
package com.dortefen.certify.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.certify.R;
import com.dortefen.certify.logic.ResultCallback;

/**
 * A result page. Title, icon, button labels and reason come from arguments; the buttons go to
 * the ResultCallback named in them, or back when there is none.
 */
public class ErrorResultFragment extends AbsCertifyFragment implements View.OnClickListener {
    private TextView nextButton;
    private TextView cannotButton;
    private TextView finishButton;
    private ResultCallback callback;

    public static ErrorResultFragment newInstance(String pageTitle, String buttonStr, String otherStr,
                                                  int imgId, String callbackClass, String reason, String pageNameValue) {
        ErrorResultFragment fragment = new ErrorResultFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", pageTitle);
        arguments.putString("tryAgain", buttonStr);
        arguments.putString("otherAuth", otherStr);
        arguments.putString("callback", callbackClass);
        arguments.putString("reason", reason);
        arguments.putInt("img", imgId);
        arguments.putString("page", pageNameValue);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_error_result, container, false);
        nextButton = (TextView) view.findViewById(R.id.result_button);
        cannotButton = (TextView) view.findViewById(R.id.btn_feedback);
        finishButton = (TextView) view.findViewById(R.id.btn_finish);
        nextButton.setOnClickListener(this);
        cannotButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.result_icon)).setImageResource(getArguments().getInt("img"));
        ((TextView) view.findViewById(R.id.result_prompt)).setText(getArguments().getString("title"));
        show(nextButton, getArguments().getString("tryAgain"));
        show(cannotButton, getArguments().getString("otherAuth"));
        show((TextView) view.findViewById(R.id.result_reson), getArguments().getString("reason"));
        try {
            // A null, unknown or non-ResultCallback name ends in the catch and leaves callback
            // null. Both buttons then act as back, and onBackPressed returns false.
            callback = Class.forName(getArguments().getString("callback")).asSubclass(ResultCallback.class).newInstance();
            callback.attach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Empty text leaves the view with the visibility the layout gave it.
     */
    private static void show(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Finish is tested first, so it works even without a callback.
        if (v == finishButton) {
            getActivity().finish();
        } else if (callback == null) {
            getActivity().onBackPressed();
        } else if (v == cannotButton) {
            callback.onCannotClick();
        } else {
            // Any other view, here nextButton, goes to onNextClick.
            callback.onNextClick();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Without a callback this returns false.
        return callback != null && callback.onBackClick();
    }
}
