package com.dortefen.certify.face;

import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.ui.BaseCertifyFragment;

/**
 * Handler of the success page: its button and back both finish with SUCCESS.
 */
public class SuccessFragment extends AuthResultHandler {
    @Override
    public void onTryAgain() {
        ((BaseCertifyFragment) fragment).setResultCode(ErrorCode.SUCCESS.getCode());
        fragment.getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        onTryAgain();
        return true;
    }
}
