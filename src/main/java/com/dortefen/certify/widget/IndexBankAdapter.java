package com.dortefen.certify.widget;

import android.view.LayoutInflater;

import com.dortefen.certify.model.Bank;

import java.util.Collection;

/**
 * Banks sorted by letter with letter headers; filtered by name.
 */
public class IndexBankAdapter extends SectionListAdapter {
    public IndexBankAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setShowKey(boolean showKey) {
        setShowSection(showKey);
    }

    public void setBanks(Collection<? extends Bank> banks) {
        setItems(banks);
    }
}
