/*
 * Bank-card verification form: the user enters name, ID number, card number, phone and an SMS
 * code. Each field's validator feeds setState, which enables submit only when all five are valid
 * and the agreement box is checked. getCode posts the phone number, keeps the returned rid, and
 * starts a 120-second countdown; MessageHandler messages call setTime once per second to drive it.
 * auth posts every field plus rid. An identity-card conflict status goes to the base class's
 * confirm-or-appeal dialog, and other outcomes go through showResult to a result screen. Name and
 * ID can arrive from arguments, filled in and locked.
 */
package com.dortefen.certify.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ui.BankListFragment;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.logic.FaceErrorCallback;
import com.dortefen.certify.logic.SuccessCallback;
import com.dortefen.certify.model.AuthCode;
import com.dortefen.certify.model.AuthInfo;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.util.CardNumberValidator;
import com.dortefen.certify.util.CertifyTextWatch;
import com.dortefen.certify.util.IdKeyListener;
import com.dortefen.certify.util.IdValidator;
import com.dortefen.certify.util.MinLengthValidator;
import com.dortefen.certify.util.PhoneValidator;
import com.dortefen.certify.util.Validator;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is registered as a TextWatcher on every input field, but only afterTextChanged does
 * any work.
 */
public class BankAuthFragment extends AbsCertifyFragment implements TextWatcher, View.OnClickListener {


    private EditText mEdtName;
    private EditText mEdtId;
    private EditText mEdtBank;
    private EditText mEdtPhone;
    private EditText mEdtCode;
    private TextView authorizeButton;
    private TextView mTxtCode;
    private TextView mTxtTip;

    private CheckBox mCheckBox;
    private Validator mValidatorId;
    private Validator mValidatorName;
    private Validator mValidatorBank;
    private Validator mValidatorCode;
    private Validator mValidatorPhone;

    private ParseFull mParseFull;

    private Handler mHandler;

    /**
     * Seconds left in the code countdown, with 0 meaning idle. It survives onPause so onResume can
     * continue the countdown.
     */
    private int mTime;

    /**
     * Holds the fragment only weakly, so a pending tick does not keep a destroyed fragment alive.
     * Each message carries the seconds to show in arg1, and a tick is dropped once the reference
     * is cleared.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<BankAuthFragment> mFragment;

        public MessageHandler(BankAuthFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment != null && mFragment.get() != null) {
                mFragment.get().setTime(msg.arg1);
            }
        }
    }

    /**
     * Page name sent with each analytics action and passed to the result screen.
     */
    private String page = "bankcard";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MessageHandler(this);
        // Without this, onCreateOptionsMenu is not called and the bank-list item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bank, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the supported-bank list over this form with tag "banklist", so back returns to the
        // form.
        if (item.getItemId() == R.id.action_bank) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            BankListFragment bankListFragment = new BankListFragment();
            fragmentTransaction.replace(R.id.activity_certify, bankListFragment);
            fragmentTransaction.addToBackStack("banklist");
            fragmentTransaction.commitAllowingStateLoss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.certify_fragment_bank, container, false);
        mEdtId = (EditText) rootView.findViewById(R.id.cer_edt_id);
        mEdtName = (EditText) rootView.findViewById(R.id.cer_edt_name);
        mEdtBank = (EditText) rootView.findViewById(R.id.cer_edt_account);
        mEdtPhone = (EditText) rootView.findViewById(R.id.cer_edt_phone);
        mEdtCode = (EditText) rootView.findViewById(R.id.cer_edt_code);


        authorizeButton = (TextView) rootView.findViewById(R.id.authorize_button);
        mTxtCode = (TextView) rootView.findViewById(R.id.txt_code);
        mTxtTip = (TextView) rootView.findViewById(R.id.prompt_title);

        mCheckBox = (CheckBox) rootView.findViewById(R.id.agreement);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setState();
            }
        });

        // Each field follows the same order. Its validator is registered both as a watcher and as
        // an input filter, and CertifyTextWatch ties the view to that validator. The fragment is
        // added last, so setState sees validity after the validator has processed the change.
        mEdtId.addTextChangedListener(mValidatorId = new IdValidator());
        mEdtId.setFilters(new InputFilter[]{new IdKeyListener(), mValidatorId});
        mEdtId.addTextChangedListener(new CertifyTextWatch(mEdtId, mValidatorId));
        mEdtId.addTextChangedListener(this);

        mEdtName.setTextColor(getResources().getColor(R.color.certify_input));

        mEdtName.addTextChangedListener(mValidatorName = new MinLengthValidator(2));
        mEdtName.setFilters(new InputFilter[]{mValidatorName});
        mEdtName.addTextChangedListener(new CertifyTextWatch(mEdtName, mValidatorName));
        mEdtName.addTextChangedListener(this);


        // Phone-class input brings up a numeric keypad, and the DigitsKeyListener filter keeps
        // only digits.
        mEdtBank.setInputType(InputType.TYPE_CLASS_PHONE);
        mEdtBank.addTextChangedListener(mValidatorBank = new CardNumberValidator());
        mEdtBank.setFilters(new InputFilter[]{new DigitsKeyListener(), mValidatorBank});
        mEdtBank.addTextChangedListener(new CertifyTextWatch(mEdtBank, mValidatorBank));
        mEdtBank.addTextChangedListener(this);

        mEdtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEdtPhone.addTextChangedListener(mValidatorPhone = new PhoneValidator());
        mEdtPhone.setFilters(new InputFilter[]{new DigitsKeyListener(), mValidatorPhone});
        mEdtPhone.addTextChangedListener(new CertifyTextWatch(mEdtPhone, mValidatorPhone));
        mEdtPhone.addTextChangedListener(this);

        mEdtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEdtCode.addTextChangedListener(mValidatorCode = new MinLengthValidator(4));
        // Only a digit filter is set here. The minimum length of 4 is checked through the watcher,
        // not as a filter.
        mEdtCode.setFilters(new InputFilter[]{new DigitsKeyListener()});
        mEdtCode.addTextChangedListener(new CertifyTextWatch(mEdtCode, mValidatorCode));
        mEdtCode.addTextChangedListener(this);
        authorizeButton.setOnClickListener(this);
        mTxtCode.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues a countdown that onPause interrupted, starting from the saved second.
        if (mTime != 0) {
            setTime(mTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending tick (what = 1) so nothing counts down while paused; mTime keeps the
        // value for onResume.
        mHandler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefilling runs here because it writes into views that exist only after onCreateView.
        requestId();
        getActivity().setTitle("银行卡认证");
        WubaAgent.getInstance().onAction(page, "show", "fillin");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request object is released together with the view, since its callbacks update views.
        mParseFull = null;
    }

    private void setState() {
        // Runs after every text change and on every checkbox toggle, so the button always reflects
        // the current inputs.
        authorizeButton.setEnabled(mValidatorId.isValid() && mValidatorName.isValid() && mValidatorBank.isValid() && mValidatorCode.isValid() && mValidatorPhone.isValid() && mCheckBox.isChecked());
    }

    private void requestId() {
        if (getArguments() == null) return;
        String q = getArguments().getString("q");
        if (TextUtils.isEmpty(q)) {
            // 直接使用身份证和姓名
            String name = getArguments().getString("xxzlName");
            String idcard = getArguments().getString("xxzlIDCard");
            // If either value is missing, the fields stay editable. A name of 2 or more characters
            // with a matching ID is filled in and locked. Anything else shows an alert whose
            // button goes back.
            if (name == null || name.length() == 0 || idcard == null || idcard.length() == 0) {

            } else if (name.length() >= 2 && isNumeric(idcard)) {
                mEdtId.setText(idcard);
                mEdtId.setEnabled(false);
                mEdtName.setText(name);
                mEdtName.setEnabled(false);
            } else {
                showAlert("用户信息有误", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                });
            }
        } else {
            try {
                // A q that is not valid JSON is ignored, leaving the fields editable.
                showAuth(new AuthInfo(new JSONObject(q)));
            } catch (JSONException e) {
            }
        }
    }

    private void showAuth(AuthInfo info) {
        // Fills in and locks the fields only when both name and card number are non-empty.
        if (info == null || TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getIdentityCard())) {

        } else {
            mEdtId.setText(info.getIdentityCard());
            mEdtId.setEnabled(false);
            mEdtName.setText(info.getName());
            mEdtName.setEnabled(false);
        }
    }


    /**
     * Request id returned with the SMS code. auth sends it back next to the typed code, so it is
     * still null if no code was requested.
     */
    private String mRid;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setState();
    }

    @Override
    public void onClick(View v) {
        if (v == authorizeButton) {
            auth();
        } else {
            getCode();
        }
    }

    private void getCode() {
        // Despite the variable name, this holds the phone number, which is posted as "mobile".
        String code = mValidatorPhone.getValue();

        mParseFull = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.BANK.getPath() + "/getCaptcha"))
                .addParams("mobile", code)
                .post()
                .addNetParser(new JsonNetParse<CertifyBean<AuthCode>>(new TypeToken<CertifyBean<AuthCode>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> certifyBean) {
                        // The first data item of the response is read as the AuthCode carrying
                        // rid.
                        AuthCode authCode = (AuthCode) certifyBean.getData(0);
                        mRid = authCode.rid();
                        // Starts the 120-second lockout on the phone field and the request button.
                        setTime(120);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showAlert(msg);
                    }
                })
                .build();
        mParseFull.execute(CertifyApp.getInstance().getHttpClient());
    }

    private void auth() {
        WubaAgent.getInstance().onAction(page, "button", "fillinsubmit");
        final String name = mValidatorName.getValue();
        final String id = mValidatorId.getValue();
        String bankNo = mValidatorBank.getValue();
        String code = mValidatorCode.getValue();
        String phone = mValidatorPhone.getValue();
        mParseFull = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.BANK.getPath() + "/auth"))
                .addParams("name", name)
                .addParams("identityCard", id)
                .addParams("bankNo", bankNo)
                .addParams("mobile", phone)
                .addParams("rid", mRid)
                .addParams("code", code)
                .post()
                .addNetParser(new JsonNetParse<CertifyBean<FaceModel>>(new TypeToken<CertifyBean<FaceModel>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    public void onParseFinishMain(ParseFull parseFull, ParseFull.ParseResult result) {
                        // Intercepts the response before the default handling. On HTTP 200 with
                        // the idcard_more_error status, it opens the confirm/appeal dialog using
                        // shen and TUID from the returned model, ZHIMA's id as authtype and "0" as
                        // feedopt. It then returns without calling super, so neither onSuccess nor
                        // onError runs.
                        if (result.status == 200) {
                            CertifyBean certifyBean = (CertifyBean) result.result;
                            if (certifyBean.getStatus() == ErrorCode.idcard_more_error.getCode()) {
                                FaceModel model = (FaceModel) certifyBean.getData(0);
                                videoActivity(certifyBean.getMsg(), name, id, model.getShen(), model.getTUID(), CertifyItem.ZHIMA.getId(), "0");
                                return;
                            }
                        }
                        super.onParseFinishMain(parseFull, result);
                    }

                    @Override
                    protected void onSuccess(CertifyBean<?> certifyBean) {
                        showResult(0, "");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showResult(code, msg);
                    }
                })
                .build();
        mParseFull.execute(CertifyApp.getInstance().getHttpClient());
    }


    private void showResult(int code, String msg) {
        // Stops the countdown before reporting the result to the host.
        setTime(0);
        setCertifyResult(code != 0 ? code : 0);
        // Code 0 (RESULT_OK) picks the success screen; any other code picks the failure screen
        // with the server message.
        Fragment fragment = code == RESULT_OK ?
                ErrorResultFragment.newInstance("认证成功", "完成认证", "", R.drawable.certify_zhima_success, SuccessCallback.class.getName(), msg, page) :
                ErrorResultFragment.newInstance("认证未通过!", "重新认证", "", R.drawable.certify_lisence_error, FaceErrorCallback.class.getName(), msg, page);
        trans2Fragment(fragment, "result");
    }


    private void setTime(int time) {
        mTime = time;
        // The hint shows the remaining seconds, e.g. "120s". The text is cleared so the hint is
        // visible, and at 0 the get-now label replaces it.
        mTxtCode.setHint(String.format("%ss", time));
        if (time > 0) {
            mTxtCode.setText("");
            mEdtPhone.setEnabled(false);
            mTxtCode.setEnabled(false);
            // Schedules the next tick. For example, setTime(120) posts arg1 = 119 one second
            // later, whose handler calls setTime(119). This repeats until setTime(0) posts nothing
            // and re-enables the phone field and the button.
            mHandler.sendMessageDelayed(Message.obtain(null, 1, time - 1, 0), 1000);
        } else {
            mEdtPhone.setEnabled(true);
            mTxtCode.setText("立即获取");
            mTxtCode.setEnabled(true);
        }
    }

    private boolean isNumeric(String str) {
        // The whole string must match: either 15 digits, or 17 digits followed by a digit, x or X.
        // A 16-digit string fails. The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("\\d{15}(\\d{2}[0-9xX])?");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

}
