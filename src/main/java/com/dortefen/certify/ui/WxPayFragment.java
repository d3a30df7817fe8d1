/*
 * Fills the shared message layout with the WeChat Pay tip string, and sets the activity title in
 * onResume, which needs the fragment to be attached to its activity.
 */
package com.dortefen.certify.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.certify.R;

/**
 * 微信支付认证: a page with its message.
 */
public class WxPayFragment extends BaseCertifyFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_fragment_message, container, false);
        ((TextView) view.findViewById(R.id.txt_msg)).setText(R.string.certify_wxpay_tip);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("微信支付认证");
    }
}
