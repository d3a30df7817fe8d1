/*
 * Takes a four-character backfill code, one character per box, and posts it to the backfill
 * endpoint. The submit button is enabled only while all four boxes hold text. On success the
 * SUCCESS code is recorded and a success screen is built with ErrorResultFragment.newInstance.
 * Error 700010 opens CBankCodeResultFragment with its button shown and set to go back here.
 * ApiResultHandler handles every other error in its own way. CodeWatcher keeps one character per
 * box and moves focus along the row.
 */
package com.dortefen.certify.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.logic.SuccessCallback;
import com.dortefen.certify.model.AuthResult;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.util.CodeListener;

import okhttp3.HttpUrl;

public class CBankInputFragment extends AbsCertifyFragment implements View.OnClickListener, TextWatcher {

    private EditText mEdt1;
    private EditText mEdt2;
    private EditText mEdt3;
    private EditText mEdt4;
    private TextView authorizeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.certify_cbank_input, container, false);
        mEdt1 = (EditText) rootview.findViewById(R.id.cer_edt1);
        mEdt2 = (EditText) rootview.findViewById(R.id.cer_edt2);
        mEdt3 = (EditText) rootview.findViewById(R.id.cer_edt3);
        mEdt4 = (EditText) rootview.findViewById(R.id.cer_edt4);

        // Each box gets its own CodeListener filter and this fragment as a watcher that updates
        // the button.
        mEdt1.setFilters(new InputFilter[]{new CodeListener()});
        mEdt1.addTextChangedListener(this);
        mEdt2.setFilters(new InputFilter[]{new CodeListener()});
        mEdt2.addTextChangedListener(this);
        mEdt3.setFilters(new InputFilter[]{new CodeListener()});
        mEdt3.addTextChangedListener(this);
        mEdt4.setFilters(new InputFilter[]{new CodeListener()});
        mEdt4.addTextChangedListener(this);
        // CodeWatcher is added after the fragment, so its trimming runs after the button check,
        // and the resulting edit runs the check again.
        mEdt1.addTextChangedListener(new CodeWatcher(mEdt1));
        mEdt2.addTextChangedListener(new CodeWatcher(mEdt2));
        mEdt3.addTextChangedListener(new CodeWatcher(mEdt3));
        mEdt4.addTextChangedListener(new CodeWatcher(mEdt4));
        authorizeButton = (TextView) rootview.findViewById(R.id.authorize_button);
        authorizeButton.setOnClickListener(this);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Typing starts in the first box.
        mEdt1.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("对公账号认证");
    }

    @Override
    public void onClick(View v) {
        String s1 = mEdt1.getText().toString();
        String s2 = mEdt2.getText().toString();
        String s3 = mEdt3.getText().toString();
        String s4 = mEdt4.getText().toString();

        // Boxes holding "A", "7", "B" and "2" give the code "A7B2".
        String backCode = s1 + s2 + s3 + s4;

        ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.PUBACCOUNT.getPath() + "/backfill"))
                .addParams("backFillCode", backCode)
                .post()
                .addNetParser(new JsonNetParse<CertifyBean<AuthResult>>(new TypeToken<CertifyBean<AuthResult>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> bean) {
                        setCertifyResult(ErrorCode.SUCCESS.getCode());
                        showResult(0, "");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        setCertifyResult(errorCode);
                        // Only error 700010 goes to the result screen; the code is recorded first
                        // in every error case.
                        if (errorCode == 700010) {
                            showResult(1, errorMsg);
                        } else {
                            super.onError(errorCode, errorMsg);
                        }
                    }
                });
        builder.build().execute(CertifyApp.getInstance().getHttpClient());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box keeps the button disabled.
        authorizeButton
                .setEnabled(mEdt1.getText().length() > 0
                        && mEdt2.getText().length() > 0
                        && mEdt3.getText().length() > 0
                        && mEdt4.getText().length() > 0);
    }

    private void showResult(int code, String msg) {
        Fragment fragment;
        if (code == 0) {
            // The message passed in is "" on this path, as onSuccess sends it.
            fragment = ErrorResultFragment.newInstance("认证成功", "完成认证", "",
                    R.drawable.certify_zhima_success, SuccessCallback.class.getName(), msg, "pubaccount");
        } else {
            fragment = new CBankCodeResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("q", msg);
            // Code 1 shows the failure with its button, and try=false makes that button go back
            // here rather than refetch.
            bundle.putInt("code", code);
            bundle.putBoolean("try", false);
            fragment.setArguments(bundle);
        }

        trans2Fragment(fragment, null);
    }

    // Keeps a single character per box and moves focus to the neighbouring box.
    private static class CodeWatcher implements TextWatcher {
        private EditText mEditText;
        private View before = null;
        private View next = null;

        /**
         * Neighbours come from the nextFocusLeft and nextFocusRight ids looked up in the same
         * parent; -1 is View.NO_ID, which means no neighbour on that side.
         */
        private CodeWatcher(EditText editText) {
            mEditText = editText;

            if (mEditText.getNextFocusLeftId() != -1) {
                ViewGroup group = (ViewGroup) mEditText.getParent();
                before = group.findViewById(mEditText.getNextFocusLeftId());
            }

            if (mEditText.getNextFocusRightId() != -1) {
                ViewGroup group = (ViewGroup) mEditText.getParent();
                next = group.findViewById(mEditText.getNextFocusRightId());
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the last character is kept: a box holding "5" that becomes "57" is cut back to
            // "7".
            if (s.length() > 1) {
                s.delete(0, s.length() - 1);
            }
            // Clearing a box moves focus left, so repeated deletes walk back along the row; a
            // filled box moves focus right.
            if (s.length() == 0) {
                if (before != null) {
                    before.requestFocus(View.FOCUS_LEFT);
                }
            } else {
                if (next != null) {
                    next.requestFocus(View.FOCUS_RIGHT);
                }
            }
        }
    }
}
