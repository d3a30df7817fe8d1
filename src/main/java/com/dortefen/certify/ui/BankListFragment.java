/*
 * Shows the supported banks in two tabs, savings cards and credit cards, each bound to a content
 * view in the inflated layout and labelled by a small indicator view inflated from its own layout.
 */
package com.dortefen.certify.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dortefen.certify.R;

public class BankListFragment extends BaseCertifyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_bank_list, container, false);
        TabHost tabhost = (TabHost) view.findViewById(android.R.id.tabhost);
        // setup() must be called before addTab when the TabHost is found in an inflated layout
        // rather than hosted by a TabActivity.
        tabhost.setup();
        TabHost.TabSpec tab1 = tabhost
                .newTabSpec("tab1")
                .setIndicator(
                        createTabIndicator("储蓄卡"))
                .setContent(R.id.cer_list1);
        tabhost.addTab(tab1);
        tabhost.addTab(tabhost
                .newTabSpec("tab2")
                .setIndicator(
                        createTabIndicator("信用卡"))
                .setContent(R.id.cer_list2)
        );
        return view;
    }

    private View createTabIndicator(String label) {
        // Inflated without a parent, since the TabHost attaches the indicator itself.
        View root = View.inflate(getContext(), R.layout.certify_bank_tab, null);
        ((TextView) root.findViewById(R.id.txt_1)).setText(label);
        return root;
    }

}
