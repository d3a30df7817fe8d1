/*
 * Base fragment for the certify screens. It shows modal alerts, reports a verification result to
 * the hosting CertifyActivity, and swaps the next screen into the activity_certify container. A
 * result set while the fragment has no activity is held in the code and msg fields and delivered
 * on the next onResume. A screen switch requested while there is no fragment manager is held as a
 * Runnable and retried in onResume. Subclasses call videoActivity when the user must either
 * confirm an identity-card conflict or appeal it, which leads to VideoConfirmFragment or
 * FaceShensuFragment.
 */
package com.dortefen.certify.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.certify.CertifyActivity;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.widget.CertifyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsCertifyFragment extends Fragment{
    public static final int RESULT_OK = 0;//认证通过

    /**
     * -1000 is the sentinel for "no pending result". Any other value is a result stored by
     * setCertifyResult while detached and waiting for onResume.
     */
    private int code = -1000;
    private String msg = null;

    public void showAlert(String message) {
        showAlert(message, null);
    }

    public void showAlert(String message, DialogInterface.OnClickListener listener) {
        // Returns without showing anything when detached, because the builder needs a context. The
        // dialog cannot be cancelled, so only its single button closes it; a null listener simply
        // closes it.
        if (getContext() == null) return;
        new CertifyDialog.Builder(getContext(), R.style.Certify_ThemeOverlay_AppCompat)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("知道了", listener)
                .show();
    }

    protected void setCertifyResult(int code) {
        ErrorCode errorCode = ErrorCode.value(code);
        // An unknown code (ErrorCode.value returned null) gets the fixed generic failure text
        // instead of a mapped message.
        String msg = errorCode == null ? "验证失败" : errorCode.getMsg();
        // When detached, the result is kept in the fields rather than dropped; the cast assumes
        // the host is a CertifyActivity.
        if (getActivity() == null) {
            this.code = code;
            this.msg = msg;
        } else {
            ((CertifyActivity) getActivity()).setCertifyResult(code, msg);
        }
    }

    protected void setCertifyResult(int code, String msg) {
        if (getActivity() == null) {
            this.code = code;
            this.msg = msg;
        } else {
            ((CertifyActivity) getActivity()).setCertifyResult(code, msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delivers a result held while detached, then resets the sentinel so the same result is
        // delivered only once.
        if (code != -1000) {
            ((CertifyActivity) getActivity()).setCertifyResult(code, msg);
            code = -1000;
        }

        // Retries a transition that trans2Fragment deferred. That retry clears mRunnable on
        // success, or stores it again if the manager is still missing.
        if (mRunnable != null) {
            mRunnable.run();
        }
    }


    /**
     * Back-press hook for subclasses; returning false here leaves the press unconsumed.
     */
    public boolean onBackPressed() {
        return false;
    }


    private Runnable mRunnable;

    /**
     * The negative button ("yes") only shows a follow-up notice. The positive button ("no") starts
     * an appeal, and shen chooses its route: true opens video confirmation, false opens the face
     * appeal screen.
     */
    protected void videoActivity(String msg, String name, String idcard, boolean shen, String uid, String authtype, String opt) {
        new CertifyDialog.Builder(getContext(), R.style.Certify_ThemeOverlay_AppCompat)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("是，确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WubaAgent.getInstance().onAction("bodyface", "button", "yes");
                        showAlert("请使用您已绑定身份证的账号认证，感谢。", null);
                    }
                })
                .setPositiveButton("否，申诉", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WubaAgent.getInstance().onAction("bodyface", "button", "no");
                        if (shen) {
                            toVideoConfirm(name, idcard, uid, authtype, opt);
                        } else {
                            toFaceShensu(name, idcard, uid, authtype, opt);
                        }
                    }
                })
                .show();
    }


    /**
     * 转入视频确认
     */
    protected void toVideoConfirm(String username, String identityCard, String tuid, String authtype, String feedopt) {
        toVideoConfirm(username, identityCard, tuid, authtype, feedopt, null);
    }


    /**
     * Each value goes under its own argument key, and cancelReason may be null, as it is from the
     * five-argument overload.
     */
    public void toVideoConfirm(String username, String identityCard, String tuid, String authtype, String feedopt,String cancelReason) {
        Fragment fragment = new VideoConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", username);
        bundle.putString("identityCard", identityCard);
        bundle.putString("tuid", tuid);
        bundle.putString("authtype", authtype);
        bundle.putString("feedopt", feedopt);
        bundle.putString("cancelReason",cancelReason);
        fragment.setArguments(bundle);
        trans2Fragment(fragment, "shensu");
    }

    protected void toFaceShensu(String username, String identityCard, String tuid, String authtype, String feedopt) {
        Fragment fragment = new FaceShensuFragment();
        Bundle bundle = new Bundle();

        // The face appeal screen receives name and card number packed as a JSON string under "q",
        // unlike video confirm's separate keys. faceAuthType is fixed at 2.
        JSONObject object = new JSONObject();
        try {
            object.put("identityCard", identityCard);
            object.put("name", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("q", object.toString());
        bundle.putString("tuid", tuid);
        bundle.putString("authtype", authtype);
        bundle.putString("feedopt", feedopt);
        bundle.putInt("faceAuthType", 2);
        fragment.setArguments(bundle);
        trans2Fragment(fragment, "shensu");
    }


    /**
     * Replaces whatever occupies activity_certify, with slide animations for both forward and back
     * navigation. A non-null tag puts the step on the back stack, so back returns to the current
     * screen.
     */
    public void trans2Fragment(final Fragment fragment, final String addTag) {
        if (getFragmentManager() == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    trans2Fragment(fragment, addTag);
                }
            };
        } else {
            mRunnable = null;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
            transaction.replace(R.id.activity_certify, fragment);
            if (addTag != null) {
                transaction.addToBackStack(addTag);
            }
            // Committing with state loss allowed lets the switch happen even after the activity
            // saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

}
