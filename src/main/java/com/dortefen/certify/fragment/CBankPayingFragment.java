/*
 * Reuses the shared confirm layout with the paying message and an amount-input button label.
 * Tapping the button moves to CBankInputFragment under the tag "input".
 */
package com.dortefen.certify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.certify.R;

/**
 * The corporate account is being paid a small amount; its button opens the amount input.
 */
public class CBankPayingFragment extends AbsCertifyFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_shensu_confirm, container, false);
        ((TextView) view.findViewById(R.id.txt_msg)).setText(R.string.certify_cbank_paying);
        TextView next = (TextView) view.findViewById(R.id.btn_ok);
        next.setText(R.string.certify_cbank_input_amount);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trans2Fragment(new CBankInputFragment(), "input");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, not onCreateView, so the title is reapplied each time this page becomes
        // visible again.
        getActivity().setTitle("对公账号认证");
    }
}
