package com.dortefen.certify.logic;

import com.dortefen.certify.CertifyActivity;
import com.dortefen.certify.ErrorCode;

/**
 * Handler of the success page: its button and back both finish with SUCCESS.
 */
public class SuccessCallback extends ResultCallback {
    @Override
    public boolean onBackClick() {
        onNextClick();
        return true;
    }

    @Override
    public void onNextClick() {
        ((CertifyActivity) mFragment.getActivity()).setCertifyResult(ErrorCode.SUCCESS.getCode(), ErrorCode.SUCCESS.getMsg());
        mFragment.getActivity().finish();
    }
}
