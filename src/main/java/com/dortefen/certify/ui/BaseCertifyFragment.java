package com.dortefen.certify.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.certify.CertifyActivity;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.widget.CertifyDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the pages hosted by CertifyActivity: the result of the page, messages, and moving to
 * the next page.
 */
public abstract class BaseCertifyFragment extends Fragment {

    /**
     * Called by the host on back; true when the page consumed it.
     */
    public final boolean handleBackPressed() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * The code the host sends back, with its ErrorCode message.
     */
    public void setResultCode(int code) {
        ErrorCode errorCode = ErrorCode.value(code);
        setResult(code, errorCode == null ? "验证失败" : errorCode.getMsg());
    }

    public void setResult(int code, String msg) {
        if (getActivity() instanceof CertifyActivity) {
            ((CertifyActivity) getActivity()).setCertifyResult(code, msg);
        }
    }

    public void showMessage(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog(String msg, DialogInterface.OnClickListener listener) {
        if (getContext() == null) return;
        new CertifyDialog.Builder(getContext(), R.style.Certify_ThemeOverlay_AppCompat)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("知道了", listener)
                .show();
    }

    public void showAlert(String msg, DialogInterface.OnClickListener listener) {
        showDialog(msg, listener);
    }

    /**
     * Shows the page over this one, which is kept as it is under it; a tag puts the step on the
     * back stack under that name, so back returns here.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        transaction.hide(this);
        transaction.add(R.id.activity_certify, fragment);
        if (tag != null) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mode 1 is a final page: no back arrow in the title bar.
     */
    public void setTitleMode(int mode) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(mode != 1);
            }
        }
    }

    /**
     * Records the code of a failed submit as the page result.
     */
    public void handleErrorCode(int code) {
        setResultCode(code);
    }

    /**
     * The identity is already certified by another account: yes only shows a hint, no starts an
     * appeal.
     */
    public void showFeedbackDialog(String msg, final String name, final String idCard, boolean shen,
                                   final String tuid, final String authtype, final String opt) {
        if (getContext() == null) return;
        new CertifyDialog.Builder(getContext(), R.style.Certify_ThemeOverlay_AppCompat)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("是，确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WubaAgent.getInstance().onAction("bodyface", "button", "yes");
                        showDialog("请使用您已绑定身份证的账号认证，感谢。", null);
                    }
                })
                .setPositiveButton("否，申诉", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WubaAgent.getInstance().onAction("bodyface", "button", "no");
                        openFeedback(name, idCard, tuid, authtype, opt, null);
                    }
                })
                .show();
    }

    /**
     * Opens the face appeal with the person's name and ID number ("q") and the order values.
     */
    public void openFeedback(String name, String idCard, String tuid, String authtype, String feedopt, String cancelReason) {
        JSONObject person = new JSONObject();
        try {
            person.put("name", name);
            person.put("identityCard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("q", person.toString());
        bundle.putString("name", name);
        bundle.putString("identityCard", idCard);
        bundle.putString("tuid", tuid);
        bundle.putString("authtype", authtype);
        bundle.putString("feedopt", feedopt);
        bundle.putString("cancelReason", cancelReason);
        AppealFragment fragment = new AppealFragment();
        fragment.setArguments(bundle);
        showFragment(fragment, "appeal");
    }
}
