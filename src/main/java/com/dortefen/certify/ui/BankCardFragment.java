/*
 * Collects ID card number, name, bank account, phone and an SMS code for bank-card verification,
 * and enables the authorize button only when every field's validator and the agreement box pass.
 * Each input gets a validator that is both a text watcher and an input filter, plus this fragment
 * as a watcher that rechecks the button after each edit. Tapping the code button posts the phone
 * number, keeps the returned captcha id and starts a 120-second countdown driven by a handler that
 * re-posts itself once a second. The authorize request sends that id with the typed code, then
 * either opens a feedback dialog for an already-certified ID or replaces the form with a result
 * screen.
 */
package com.dortefen.certify.ui;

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
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.CaptchaResult;
import com.dortefen.certify.face.CertifyParams;
import com.dortefen.certify.face.DigitsValidator;
import com.dortefen.certify.face.FieldValidator;
import com.dortefen.certify.face.FieldWatcher;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.IdCardInputFilter;
import com.dortefen.certify.face.IdCardValidator;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.MaxLengthValidator;
import com.dortefen.certify.face.PersonInfo;
import com.dortefen.certify.face.PhoneValidator;
import com.dortefen.certify.face.SuccessFragment;
import com.dortefen.certify.face.VideoAppealFragment;
import com.dortefen.certify.face.TypeReference;

import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import java.lang.ref.WeakReference;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the TextWatcher on all five inputs and as the click listener for both buttons, so
 * these callbacks serve every source at once.
 */
public class BankCardFragment extends BaseCertifyFragment implements TextWatcher, View.OnClickListener {

    /**
     * 身份证号码
     */
    private EditText idCardInput;

    /**
     * 姓名
     */
    private EditText nameInput;

    /**
     * 账号
     */
    private EditText accountInput;

    /**
     * 手机号
     */
    private EditText phoneInput;

    /**
     * 验证码
     */
    private EditText codeInput;

    /**
     * 授权按钮
     */
    private TextView authorizeButton;

    /**
     * 获取验证码
     */
    private TextView sendCodeButton;

    /**
     * 提示标题
     */
    private TextView promptTitle;

    /**
     * 协议勾选
     */
    private CheckBox agreementCheck;

    /**
     * 身份证校验器
     */
    private FieldValidator idCardValidator;

    /**
     * 姓名校验器
     */
    private FieldValidator nameValidator;

    /**
     * 账号校验器
     */
    private FieldValidator accountValidator;

    /**
     * 手机号校验器
     */
    private FieldValidator phoneValidator;

    /**
     * 验证码校验器
     */
    private FieldValidator codeValidator;

    /**
     * 当前请求
     */
    private HttpRequest pendingRequest;

    /**
     * 剩余倒计时秒数，恢复时继续倒计时
     */
    private int countdownSeconds;


    /**
     * 验证码倒计时
     */
    private Handler countdownHandler;

    /**
     * 验证码唯一Id ，在下一步授权按钮要用到
     */
    private String captchaRid;

    /**
     * Event group passed to every analytics call here and to the result fragment, so tracking and
     * the result screen of this flow share one tag.
     */
    private String bizType = "bankcard";

    /**
     * Delivers countdown ticks on the thread that created it, the UI thread in onCreate, and holds
     * the fragment only weakly so a queued delayed message does not keep a destroyed fragment
     * reachable.
     */
    private static class CountdownHandler extends Handler {

        private WeakReference<BankCardFragment> activityRef;

        public CountdownHandler(BankCardFragment activity) {
            activityRef = new WeakReference<BankCardFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            // msg.arg1 carries the seconds still left; startCountdown shows them and posts the
            // next message, so each tick schedules the following one until zero.
            activityRef.get().startCountdown(msg.arg1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance rather than per view, so it and countdownSeconds
        // outlive a view recreation.
        countdownHandler = new CountdownHandler(this);
        // Without this the options menu callbacks are not called and the bank list entry never
        // appears.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bank, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_bank) {
            // Replaces this form with the supported-bank list in the activity container and adds
            // it to the back stack so Back returns to the form; commitAllowingStateLoss lets the
            // commit happen even after state is saved, at the price that the change may be lost on
            // restore.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            BankListFragment listFragment = new BankListFragment();
            transaction.replace(R.id.activity_certify, listFragment);
            transaction.addToBackStack("banklist");
            transaction.commitAllowingStateLoss();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.certify_fragment_bank, container, false);

        idCardInput = (EditText) root.findViewById(R.id.cer_edt_id);
        nameInput = (EditText) root.findViewById(R.id.cer_edt_name);
        accountInput = (EditText) root.findViewById(R.id.cer_edt_account);
        phoneInput = (EditText) root.findViewById(R.id.cer_edt_phone);
        codeInput = (EditText) root.findViewById(R.id.cer_edt_code);
        authorizeButton = (TextView) root.findViewById(R.id.authorize_button);
        sendCodeButton = (TextView) root.findViewById(R.id.txt_code);
        promptTitle = (TextView) root.findViewById(R.id.prompt_title);

        agreementCheck = (CheckBox) root.findViewById(R.id.agreement);
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSubmitEnabled();
            }
        });

        // Per field the order is the same: the validator watches text, the filter list limits what
        // can be typed, a FieldWatcher links input and validator, and this fragment is added last
        // so its watcher runs after the others on each change.
        idCardValidator = new IdCardValidator();
        idCardInput.addTextChangedListener(idCardValidator);
        idCardInput.setFilters(new InputFilter[]{new IdCardInputFilter(), idCardValidator});
        idCardInput.addTextChangedListener(new FieldWatcher(idCardInput, idCardValidator));
        idCardInput.addTextChangedListener(this);

        nameInput.setTextColor(getResources().getColor(R.color.certify_input));
        nameValidator = new MaxLengthValidator(2);
        nameInput.addTextChangedListener(nameValidator);
        nameInput.setFilters(new InputFilter[]{nameValidator});
        nameInput.addTextChangedListener(new FieldWatcher(nameInput, nameValidator));
        nameInput.addTextChangedListener(this);

        // The phone-class keyboard can still insert characters such as '+', so the
        // DigitsKeyListener filter keeps only the digits 0 to 9.
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        accountValidator = new DigitsValidator();
        accountInput.addTextChangedListener(accountValidator);
        accountInput.setFilters(new InputFilter[]{new DigitsKeyListener(), accountValidator});
        accountInput.addTextChangedListener(new FieldWatcher(accountInput, accountValidator));
        accountInput.addTextChangedListener(this);

        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneValidator = new PhoneValidator();
        phoneInput.addTextChangedListener(phoneValidator);
        phoneInput.setFilters(new InputFilter[]{new DigitsKeyListener(), phoneValidator});
        phoneInput.addTextChangedListener(new FieldWatcher(phoneInput, phoneValidator));
        phoneInput.addTextChangedListener(this);

        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeValidator = new MaxLengthValidator(4);
        codeInput.addTextChangedListener(codeValidator);
        // Here the filter list holds only the digits filter; the code validator is attached just
        // as a watcher, and its validity still feeds the button check.
        codeInput.setFilters(new InputFilter[]{new DigitsKeyListener()});
        codeInput.addTextChangedListener(new FieldWatcher(codeInput, codeValidator));
        codeInput.addTextChangedListener(this);

        authorizeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues a countdown that onPause interrupted from the seconds left instead of
        // restarting at 120; zero means none is running.
        if (countdownSeconds != 0) {
            startCountdown(countdownSeconds);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Drops the queued tick (message what 1) so no countdown runs while paused;
        // countdownSeconds keeps the value onResume needs.
        countdownHandler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the prefill writes into views that onCreateView has just created.
        prefillFromArguments();
        getActivity().setTitle("银行卡认证");

        WubaAgent.getInstance().onAction(bizType, "show", "fillin");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops this fragment's reference to the last request once its views are gone.
        pendingRequest = null;
    }

    private void refreshSubmitEnabled() {
        // Called on every text change and checkbox toggle, so the button follows the form live;
        // any failing validator or an unticked agreement keeps it disabled.
        authorizeButton.setEnabled(idCardValidator.isValid()
                && nameValidator.isValid()
                && accountValidator.isValid()
                && codeValidator.isValid()
                && phoneValidator.isValid()
                && agreementCheck.isChecked());
    }


    /**
     * Argument "q" may hold a person record as JSON; a missing bundle, an empty string or
     * malformed JSON leaves the fields blank and editable.
     */
    private void prefillFromArguments() {
        if (getArguments() == null) {
            return;
        }
        String json = getArguments().getString("q");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            PersonInfo personInfo = new PersonInfo(jsonObject);
            fillUserInfo(personInfo);
        } catch (JSONException e) {
            // 解析失败时不预填
        }
    }


    private void fillUserInfo(PersonInfo userInfo) {
        // Both name and ID number must be present, otherwise nothing is filled, so a partial
        // record never locks just one field.
        if (userInfo == null ||
                TextUtils.isEmpty(userInfo.getName()) ||
                TextUtils.isEmpty(userInfo.getIdentityCard())) {
            return;
        }

        idCardInput.setText(userInfo.getIdentityCard());
        // setText still runs the field's watchers, so the validators take up the prefilled value
        // before the field is locked against edits.
        idCardInput.setEnabled(false);
        nameInput.setText(userInfo.getName());
        nameInput.setEnabled(false);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshSubmitEnabled();
    }

    @Override
    public void onClick(View v) {
        // Compared by identity; any other clicked view, here only the code button, requests a new
        // captcha.
        if (v == authorizeButton) {
            submitAuth();
        } else {
            requestCaptcha();
        }
    }


    private void requestCaptcha() {

        // The number comes from the phone validator, not straight from the EditText, so it is
        // whatever value the validator recorded.
        final String mobile = phoneValidator.getValue();

        pendingRequest = new HttpRequest.Builder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.BANK.getPath() + "/getCaptcha"))
                .param("mobile", mobile)
                .post()
                .parser(
                        new JsonResponseParser(new TypeReference<ListResult<CaptchaResult>>() {
                        })
                )
                .errorHandler(new ContextErrorHandler(getContext()))
                .callback(new ApiCallback(getContext()) {
                    @Override
                    protected void onSuccess(ListResult<?> data) {
                        // Only the first item of the result list is read; its rid is kept for the
                        // authorize request, and the countdown then starts at 120 seconds.
                        CaptchaResult result = (CaptchaResult) data.getData(0);
                        captchaRid = result.rid();
                        //120秒倒计时后可重新获取验证码
                        startCountdown(120);
                    }

                    @Override
                    protected void onFailure(int status, String message) {
                        // On failure no countdown starts, so the code button stays usable for an
                        // immediate retry.
                        showMessage(message);
                    }
                }).build();

        // Runs asynchronously on the shared client; the callback above fires later, once the
        // response arrives.
        pendingRequest.enqueue(CertifyApp.getInstance().getHttpClient());
    }

    private void submitAuth() {

        // Logged before anything is read or sent, so every tap on submit is counted even if the
        // request later fails.
        WubaAgent.getInstance().onAction(bizType, "button", "fillinsubmit");

        final String name = nameValidator.getValue();
        final String idCard = idCardValidator.getValue();
        final String account = accountValidator.getValue();
        final String code = codeValidator.getValue();
        String phone = phoneValidator.getValue();


        // captchaRid lives only in this fragment instance, so it is set only after a code request
        // in this instance has succeeded.
        pendingRequest = new HttpRequest.Builder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.BANK.getPath() + "/auth"))
                .param("name", name)
                .param("identityCard", idCard)
                .param("bankNo", account)
                .param("mobile", phone)
                .param("rid", captchaRid)
                .param("code", code)
                .post()
                .parser(new JsonResponseParser(new TypeReference<ListResult<CertifyParams>>() {}))
                .errorHandler(new ContextErrorHandler(getContext()))
                .callback(new ApiCallback(getContext()) {
                    @Override
                    public void onResponse(HttpRequest request, HttpRequest.HttpResponse response) {

                        // Non-200 responses skip the status check below and get the base
                        // ApiCallback handling.
                        if (response.code != 200) {
                            super.onResponse(request, response);
                            return;
                        }

                        // For a 200 the body is the ListResult built by the JSON parser, so its
                        // status can be checked before the base handling runs.
                        ListResult data = (ListResult) response.body;

                        // 身份证已经被认证过
                        if (data.getStatus() == ErrorCode.idcard_more_error.getCode()) {
                            // An ID that is already certified is not shown as a failure: two
                            // values from the first data item are passed with the ZHIMA item id
                            // and option "0" to the feedback dialog.
                            CertifyParams params = (CertifyParams) data.getData(0);
                            showFeedbackDialog(data.getMsg(), name, idCard,
                                    params.getShen(), params.getTUID(), CertifyItem.ZHIMA.getId(), "0");
                        } else {
                            // Every other status is left to the base handling.
                            super.onResponse(request, response);
                        }
                    }

                    @Override
                    protected void onSuccess(ListResult<?> data) {
                        // Success is reported as status 0 with an empty message.
                        showAuthResult(0, "");
                    }

                    @Override
                    protected void onFailure(int status, String message) {
                        showAuthResult(status, message);
                    }
                }).build();

        pendingRequest.enqueue(CertifyApp.getInstance().getHttpClient());
    }


    private void showAuthResult(int status, String message) {
        // Zero resets countdownSeconds and re-enables the phone field and the code button before
        // the form is left.
        startCountdown(0);

        // The result code reported is the status, so 0 means success.
        setResultCode(status != 0 ? status : 0);

        // Status 0 picks the success screen pointing at SuccessFragment; any other status shows
        // the failure screen with a retry label pointing at VideoAppealFragment; both carry the
        // server message and the event group.
        Fragment fragment = (status == 0)
                ? ErrorResultFragment.newInstance2(
                "认证成功",
                "完成认证",
                "",
                R.drawable.certify_zhima_success,
                SuccessFragment.class.getName(),
                message,
                bizType)
                : ErrorResultFragment.newInstance2(
                "认证未通过!",
                "重新认证",
                "",
                R.drawable.certify_lisence_error,
                VideoAppealFragment.class.getName(),
                message,
                bizType);

        showFragment(fragment, "result");
    }

    /**
     * 设置验证码按钮倒计时间
     */
    private void startCountdown(int seconds) {
        // Each call shows the seconds left and schedules the next: 120 shows "120s" and posts arg1
        // 119 one second later, and so on down to a call with 0, which restores "立即获取".
        countdownSeconds = seconds;
        sendCodeButton.setHint(String.format("%ss", seconds));
        if (seconds > 0) {
            sendCodeButton.setText("");
            // The phone field stays locked while counting, so the number cannot change between
            // sending the code and submitting it.
            phoneInput.setEnabled(false);
            sendCodeButton.setEnabled(false);
            countdownHandler.sendMessageDelayed(
                    Message.obtain(null, 1, seconds - 1, 0), 1000);
        } else {
            phoneInput.setEnabled(true);
            sendCodeButton.setText("立即获取");
            sendCodeButton.setEnabled(true);
        }
    }


}
