package com.dortefen.certify.face;

import com.dortefen.certify.ui.BaseCertifyFragment;

/**
 * Handler of a failed face check: try again returns to the form, the other button starts the
 * appeal with the values the result page was given.
 */
public class VideoAppealFragment extends AuthResultHandler {
    @Override
    public void onTryAgain() {
        fragment.getParentFragmentManager().popBackStack();
    }

    @Override
    public void onOtherAuth() {
        BaseCertifyFragment page = (BaseCertifyFragment) fragment;
        page.openFeedback(page.getArguments().getString("name"), page.getArguments().getString("identityCard"),
                page.getArguments().getString("tuid"), page.getArguments().getString("authtype"),
                page.getArguments().getString("feedopt"), page.getArguments().getString("cancelReason"));
    }
}
