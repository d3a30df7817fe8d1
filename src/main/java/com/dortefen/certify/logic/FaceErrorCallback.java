/*
 * Handles the three buttons of a face-verification error page, and each one first logs a button
 * action under the fragment's "page" argument. Back only logs and returns false, next pops the
 * back stack to retry, and the third switches to video confirmation using values taken from the
 * fragment arguments.
 */
package com.dortefen.certify.logic;

import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.fragment.AbsCertifyFragment;

public class FaceErrorCallback extends ResultCallback {

    @Override
    public boolean onBackClick() {
        WubaAgent.getInstance().onAction(mFragment.getArguments().getString("page"), "button", "back");
        return false;
    }

    @Override
    public void onNextClick() {
        WubaAgent.getInstance().onAction(mFragment.getArguments().getString("page"), "button", "authagain");
        mFragment.getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCannotClick() {
        WubaAgent.getInstance().onAction(mFragment.getArguments().getString("page"), "button", "otherauth");

        // The cast assumes mFragment is an AbsCertifyFragment; any other fragment type throws
        // ClassCastException here.
        AbsCertifyFragment fragment = (AbsCertifyFragment)mFragment;
        fragment.toVideoConfirm(fragment.getArguments().getString("name"),
                fragment.getArguments().getString("identityCard"),
                fragment.getArguments().getString("tuid"),fragment.getArguments().getString("authtype"),
                fragment.getArguments().getString("feedopt"),fragment.getArguments().getString("cancelReason"));
    }
}
