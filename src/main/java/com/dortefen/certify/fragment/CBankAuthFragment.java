/*
 * Collects a company's bank account details, checks them as they are typed, and posts them to the
 * submitverify endpoint. Each edit and each tick of the agreement box runs setState, which enables
 * the submit button only when every validator passes and the box is checked. The form can be
 * prefilled from a JSON string passed under the argument "q". The bank comes back from
 * CBankListFragment through onActivityResult, and the city comes from a two-level province/city
 * picker. Success opens CBankPayingFragment; failure records the code and opens
 * CBankCodeResultFragment.
 */
package com.dortefen.certify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.certify.model.PACityEnum;
import com.dortefen.certify.model.PubModel;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.thrid.pickerview.OptionsPickerView;
import com.dortefen.certify.util.CardNumberValidator;
import com.dortefen.certify.util.CertifyTextWatch;
import com.dortefen.certify.util.CompanyCodeValidator;
import com.dortefen.certify.util.MinLengthValidator;
import com.dortefen.certify.util.Validator;

import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the TextWatcher for every field, so any edit re-checks the button, and it is the
 * click listener for the submit button, the city field and the bank field.
 */
public class CBankAuthFragment extends AbsCertifyFragment implements TextWatcher, View.OnClickListener {

    private EditText mEdtCompanyCode;
    private EditText mEdtName;
    private EditText mEdtBankNo;
    private TextView mEdtCity;
    private TextView authorizeButton;
    private EditText mEdtBankPartName;
    private Validator mValidatorCompanyCode;
    private Validator mValidatorCompanyName;
    private Validator mValidatorAccount;
    private Validator mValidatorBankName;
    private Validator mValidatorCity;
    private Validator mValidatorBankPartName;
    private View mView;

    /**
     * Page key sent with every WubaAgent.onAction event logged here.
     */
    private String page = "bankcard";
    private TextView mEdtBankName;
    /**
     * mBankName, mBankid and mCid are fields, not view state, so a bank picked in the list is
     * still here when the view is built again.
     */
    private String mBankName;
    private String mBankid;
    private String mCid;
    /**
     * Set only by the city picker; showAuth prefers it over the prefilled city.
     */
    private String mCityName;
    private CheckBox mCheckBox;
    private PACityEnum mPACityEnum = new PACityEnum();
    private TextView mTxtTip;
    /**
     * Holds the running submit request; onDestroyView drops it.
     */
    private ParseFull mParseFull;
    private int mTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.certify_fragment_cbank, container, false);
        mEdtCompanyCode = (EditText) root.findViewById(R.id.cer_edt_id);
        mEdtName = (EditText) root.findViewById(R.id.cer_edt_name);
        mEdtBankNo = (EditText) root.findViewById(R.id.cer_edt_account);
        mEdtBankName = (TextView) root.findViewById(R.id.cer_edt_bank_name);
        mEdtCity = (TextView) root.findViewById(R.id.cer_edt_bank_city);
        mEdtBankPartName = (EditText) root.findViewById(R.id.cer_edt_bank_part);
        authorizeButton = (TextView) root.findViewById(R.id.authorize_button);
        mTxtTip = (TextView) root.findViewById(R.id.prompt_title);
        mCheckBox = (CheckBox) root.findViewById(R.id.agreement);
        // Ticking the box fires no text watcher, so setState is called here as well.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setState();
            }
        });

        mValidatorCompanyCode = new CompanyCodeValidator();
        // Watchers run in the order they were added, so the validator sees the new text before
        // this fragment's afterTextChanged reads isValid.
        mEdtCompanyCode.addTextChangedListener(mValidatorCompanyCode);
        mEdtCompanyCode.addTextChangedListener(new CertifyTextWatch(mEdtCompanyCode, mValidatorCompanyCode));
        mEdtCompanyCode.addTextChangedListener(this);
        mEdtName.setTextColor(getResources().getColor(R.color.certify_input));
        mValidatorCompanyName = new MinLengthValidator(2);
        mEdtName.addTextChangedListener(mValidatorCompanyName);
        mEdtName.addTextChangedListener(new CertifyTextWatch(mEdtName, mValidatorCompanyName));
        mEdtName.addTextChangedListener(this);

        // The phone input type shows a numeric keypad.
        mEdtBankNo.setInputType(InputType.TYPE_CLASS_PHONE);
        mValidatorAccount = new CardNumberValidator();
        mEdtBankNo.addTextChangedListener(mValidatorAccount);
        // setFilters replaces any earlier filters: DigitsKeyListener keeps digits only, and the
        // account validator also acts as a filter.
        mEdtBankNo.setFilters(new InputFilter[]{new DigitsKeyListener(), mValidatorAccount});
        mEdtBankNo.addTextChangedListener(new CertifyTextWatch(mEdtBankNo, mValidatorAccount));
        mEdtBankNo.addTextChangedListener(this);

        // Bank name and city are plain TextViews filled by pickers, so they get a length check but
        // no CertifyTextWatch.
        mValidatorBankName = new MinLengthValidator(2);
        mEdtBankName.addTextChangedListener(mValidatorBankName);
        mEdtBankName.addTextChangedListener(this);

        mValidatorCity = new MinLengthValidator(2);
        mEdtCity.addTextChangedListener(mValidatorCity);
        mEdtCity.addTextChangedListener(this);

        mValidatorBankPartName = new MinLengthValidator(2);
        mEdtBankPartName.addTextChangedListener(mValidatorBankPartName);
        mEdtBankPartName.addTextChangedListener(new CertifyTextWatch(mEdtBankPartName, mValidatorBankPartName));
        mEdtBankPartName.addTextChangedListener(this);

        authorizeButton.setOnClickListener(this);
        mEdtCity.setOnClickListener(this);
        mEdtBankName.setOnClickListener(this);
        // the view is made anew when the bank list closes: show the bank picked there
        mEdtBankName.setText(mBankName);
        // Runs after every watcher is attached, so the setText calls in showAuth drive the
        // validators and setState.
        requestId();
        return root;
    }

    private void setState() {
        boolean pass = mValidatorCompanyCode.isValid()
                && mValidatorCompanyName.isValid()
                && mValidatorAccount.isValid()
                && mValidatorCity.isValid()
                && mValidatorBankName.isValid()
                && mValidatorBankPartName.isValid()
                && mValidatorBankName.isValid()
                && mCheckBox.isChecked();
        authorizeButton.setEnabled(pass);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        getActivity().setTitle("对公账号");
        WubaAgent.getInstance().onAction(page, "show", "fillin");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mParseFull = null;
    }

    private void requestId() {
        if (getArguments() == null) {
            return;
        }
        String post = getArguments().getString("q");
        try {
            if (!TextUtils.isEmpty(post)) {
                PubModel pubModel = new PubModel(new JSONObject(post));

                // The first pass takes the bank and city ids from the prefill; later passes keep
                // the bank chosen in the list.
                if (mBankName == null) {
                    mBankName = pubModel.getBankName();
                    mBankid = pubModel.getBankId();
                    mCid = pubModel.getCityId();
                }
                showAuth(pubModel);
            }
        } catch (JSONException e) {
        }
    }

    private void showAuth(PubModel pubModel) {
        mEdtCompanyCode.setText(pubModel.getNumber());
        mEdtBankName.setText(mBankName);
        mEdtBankPartName.setText(pubModel.getBankBranchName());
        // A city chosen in the picker wins over the prefilled name.
        mEdtCity.setText(mCityName != null ? mCityName : pubModel.getCityName());
        mEdtBankNo.setText(pubModel.getAccountNumber());
        mEdtName.setText(pubModel.getAccountName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any field change re-evaluates the submit button.
        setState();
    }

    @Override
    public void onClick(View v) {
        if (v == authorizeButton) {
            auth();
        } else if (v == mEdtCity) {
            // The first picker level is the provinces, and the second is getCity(), a list holding
            // one city list per province.
            final List<String> data = mPACityEnum.getProvinces();
            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    List<?> cityList = mPACityEnum.getCity();
                    // options1 picks the province list and options2 the city inside it; for
                    // example (2, 0) takes the first city of the third province.
                    String s = (String) ((List<?>) cityList.get(options1)).get(options2);
                    mEdtCity.setText(s);
                    mCityName = s;
                    // The city id is looked up from the chosen name and stored as text for the
                    // request.
                    mCid = String.valueOf(mPACityEnum.getCityId(s));
                }
            }).build();
            optionsPickerView.setPicker(data, mPACityEnum.getCity(), null);
            optionsPickerView.show();
        } else if (v == mEdtBankName) {
            Fragment fragment = new CBankListFragment();
            // Request code 2 is what onActivityResult checks to accept the bank list's answer.
            fragment.setTargetFragment(this, 2);
            trans2Fragment(fragment, "bank");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("对公账号认证");
    }

    private void auth() {
        WubaAgent.getInstance().onAction(page, "button", "fillinsubmit");
        // Values are read from the validators rather than straight from the views.
        String name = mValidatorCompanyName.getValue();
        String code = mValidatorCompanyCode.getValue();
        String bankNo = mValidatorAccount.getValue();
        String city = mValidatorCity.getValue();
        String bankName = mValidatorBankName.getValue();
        String partName = mValidatorBankPartName.getValue();
        // cityId and bankId come from the prefill, the city picker or the bank list, not from the
        // visible text.
        ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.PUBACCOUNT.getPath() + "/submitverify"))
                .addParams("accountName", name)
                .addParams("number", code)
                .addParams("accountNumber", bankNo)
                .addParams("cityName", city)
                .addParams("cityId", mCid)
                .addParams("bankId", mBankid)
                .addParams("bankBranchName", partName)
                .addParams("bankName", bankName)
                .post()
                .addNetParser(new JsonNetParse<CertifyBean<FaceModel>>(new TypeToken<CertifyBean<FaceModel>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> bean) {
                        // On success the flow moves on to CBankPayingFragment.
                        showResult(0, "");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        showError(errorCode, errorMsg);
                    }
                })
        ;

        mParseFull = builder.build();
        mParseFull.execute(CertifyApp.getInstance().getHttpClient());
    }

    private void showResult(int code, String error) {
        trans2Fragment(new CBankPayingFragment(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 0 is taken as a bank choice.
        if (requestCode == 2 && resultCode == 0) {
            mBankName = data.getStringExtra("name");
            mEdtBankName.setText(mBankName);
            // String.valueOf turns a missing id into the text "null" instead of null.
            mBankid = String.valueOf(data.getStringExtra("id"));
        }
    }

    private void showError(int code, String error) {
        // The error code is stored before the result screen is shown.
        setCertifyResult(code);
        CBankCodeResultFragment fragment = new CBankCodeResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("q", error);
        // Code 1 makes CBankCodeResultFragment show the failure with its button visible, and
        // try=false makes that button go back here instead of refetching.
        bundle.putInt("code", 1);
        bundle.putBoolean("try", false);
        fragment.setArguments(bundle);
        trans2Fragment(fragment, "");
    }
}
