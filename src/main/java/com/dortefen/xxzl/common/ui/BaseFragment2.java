package com.dortefen.xxzl.common.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages hosted by KolkieActivity: back handling and stacking pages over one another.
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * @return true when the page consumed the back press
     */
    public abstract boolean handleBackPressed();

    public void addFragment(Fragment fragment, String tag, Bundle args) {
        fragment.setArguments(args);
        getParentFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
