/*
 * Collects corporate bank account details (account name, id number, account number, bank, city and
 * branch) and posts them to the public-account submitverify endpoint. Each input has a validator
 * that watches the text and later supplies the submitted value, and this fragment also watches
 * every field and recomputes whether submit is enabled after each change or agreement toggle.
 * Fields can be prefilled from a JSON string in the "q" argument, the bank comes back from
 * BankSearchFragment through onActivityResult, and the city comes from a province/city picker. A
 * successful submit opens BindSuccessFragment, while a failure opens AuthResultFragment with the
 * server's reason.
 */
package com.dortefen.certify.ui;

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
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.BankCardInfo;
import com.dortefen.certify.face.CertifyParams;
import com.dortefen.certify.face.DigitsValidator;
import com.dortefen.certify.face.FieldValidator;
import com.dortefen.certify.face.FieldWatcher;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.IdNumberFormatter;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.MaxLengthValidator;
import com.dortefen.certify.face.PickerDialog;
import com.dortefen.certify.face.RegionData;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardFragment2 extends BaseCertifyFragment implements TextWatcher,View.OnClickListener{
    private EditText nameInput;
    private EditText idInput;
    private EditText accountInput;
    private TextView bankNameView;
    private TextView cityView;
    private EditText branchInput;
    private TextView promptView;
    private TextView submitButton;
    private FieldValidator idValidator;
    private FieldValidator nameValidator;
    private FieldValidator accountValidator;
    private FieldValidator bankValidator;
    private FieldValidator branchValidator;
    private FieldValidator cityValidator;
    private View rootView;
    private String pageName = "bankcard";
    /**
     * Supplies the province names, the per-province city lists and the city ids used by the city
     * picker.
     */
    private RegionData regionData = new RegionData();
    /**
     * Last submit request built by submit(); the reference is dropped in onDestroyView.
     */
    private HttpRequest request;
    /**
     * Current city and bank selection, set by prefill, the picker or the bank search result. Only
     * cityId and bankId are sent on submit; the names feed the views, and a non-null bankName also
     * stops loadArguments from overwriting the selection.
     */
    private String cityId;
    private String cityName;
    private String bankId;
    private String bankName;
    private CheckBox agreementBox;

    @Override

    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstance) {
        View view=inflater.inflate(R.layout.certify_fragment_cbank, container, false);
        idInput = (EditText) view.findViewById(R.id.cer_edt_id);

        nameInput = (EditText) view.findViewById(R.id.cer_edt_name);
        accountInput = (EditText) view.findViewById(R.id.cer_edt_account);
        bankNameView = (TextView) view.findViewById(R.id.cer_edt_bank_name);
        cityView = (TextView) view.findViewById(R.id.cer_edt_bank_city);
        branchInput = (EditText) view.findViewById(R.id.cer_edt_bank_part);
        submitButton= (TextView) view.findViewById(R.id.authorize_button);
        promptView = (TextView) view.findViewById(R.id.prompt_title);
        agreementBox= (CheckBox) view.findViewById(R.id.agreement);
        agreementBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitState();
            }
        });

        // Each typed field gets its validator first, then a FieldWatcher tied to that validator,
        // then this fragment. TextView notifies watchers in registration order, so
        // updateSubmitState runs after the validator has seen the same change.
        idValidator=new IdNumberFormatter();
        idInput.addTextChangedListener(idValidator);
        idInput.addTextChangedListener(new FieldWatcher(idInput,idValidator));
        idInput.addTextChangedListener(this);

        nameInput.setTextColor(getResources().getColor(R.color.certify_input));
        nameValidator = new MaxLengthValidator(2);
        nameInput.addTextChangedListener(nameValidator);
        nameInput.addTextChangedListener(new FieldWatcher(nameInput, nameValidator));
        nameInput.addTextChangedListener(this);

        // The phone input type brings up a numeric keypad. setFilters replaces any filters from
        // the layout with a DigitsKeyListener and the validator acting as an InputFilter.
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        accountValidator=new DigitsValidator();
        accountInput.addTextChangedListener(accountValidator);
        accountInput.setFilters(new InputFilter[]{new DigitsKeyListener(),accountValidator});
        accountInput.addTextChangedListener(new FieldWatcher(accountInput, accountValidator));

        accountInput.addTextChangedListener(this);

        // Bank name and city are set by code (search result, picker, prefill) rather than typed,
        // so they get no FieldWatcher; their validators still track the text because submit reads
        // the values from them.
        bankValidator = new MaxLengthValidator(2);
        bankNameView.addTextChangedListener(bankValidator);
        bankNameView.addTextChangedListener(this);

        cityValidator = new MaxLengthValidator(2);
        cityView.addTextChangedListener(cityValidator);
        cityView.addTextChangedListener(this);

        branchValidator =new MaxLengthValidator(2);
        branchInput.addTextChangedListener(branchValidator);
        branchInput.addTextChangedListener(new FieldWatcher(branchInput,branchValidator));
        branchInput.addTextChangedListener(this);

        submitButton.setOnClickListener(this);
        cityView.setOnClickListener(this);
        bankNameView.setOnClickListener(this);
        // Prefill runs only after every watcher is attached, so the prefilled text passes through
        // the validators and the submit state reflects it.
        loadArguments();

        return view;
    }

    /**
     * Submit is enabled only when every validator reports valid and the agreement box is checked.
     * It is recomputed on each text change in any watched field and on each toggle of the box.
     */
    private void updateSubmitState() {
        boolean enabled=
                idValidator.isValid() &&
                        nameValidator.isValid() &&
                        accountValidator.isValid() &&
                        cityValidator.isValid() &&
                        bankValidator.isValid() &&
                        branchValidator.isValid() &&
                bankValidator.isValid() &&agreementBox.isChecked();
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onViewCreated(View view,Bundle bundle){
        super.onViewCreated(view, bundle);
        rootView= view;
        getActivity().setTitle("对公账号");
        WubaAgent.getInstance().onAction(pageName, "show", "fillin");
    }


    @Override
    public void onDestroyView(){
        super.onDestroyView();
        request=null;
    }
    private void loadArguments(){
        if(getArguments()==null){
            return;
        }
        String query=getArguments().getString("q");

        try{
            // A missing or empty "q" means there is nothing to prefill, and the form starts blank.
            if(TextUtils.isEmpty(query)){
                return;
            }
            // Malformed "q" text throws JSONException, which the empty catch below swallows, so
            // the form stays unfilled.
            JSONObject obj=new JSONObject(query);
            BankCardInfo info=new BankCardInfo(obj);
            // bankName is already non-null after an earlier prefill or a bank search result. When
            // the view is rebuilt with the same arguments, the bank and city from the arguments
            // then do not replace that selection, but the other fields are refilled.
            if(bankName==null) {
                bankName = info.getBankName();
                bankId = info.getBankId();
                cityId = info.getCityId();
                cityName = info.getCityName();
            }
            fillForm(info);

        }catch (JSONException e){

        }
    }
    private void fillForm(BankCardInfo info){

        idInput.setText(info.getNumber());
        // The bank and city views show the fragment's current selection rather than info's values,
        // so a bank picked through search survives a refill.
        bankNameView.setText(bankName);
        branchInput.setText(info.getBankBranchName());
        cityView.setText(cityName);
        accountInput.setText(info.getAccountNumber());
        nameInput.setText(info.getAccountName());
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    @Override
    public void onClick(View clickView) {
        if(clickView==submitButton){
            submit();
        }
        else if(clickView==cityView){
            List<String> state=regionData.getProvinces();

            PickerDialog dialog=new PickerDialog.Builder(getContext(), new PickerDialog.OnPickListener() {
                @Override
                public void onPick(int position1, int position2, int position3, View v) {
                    // position1 indexes the province and position2 the city within it, matching
                    // the lists given to setPicker. The id is then looked up from regionData by
                    // the city's name.
                    String city=regionData.getCity().get(position1).get(position2);
                    cityView.setText(city);
                    cityName=city;
                    cityId=String.valueOf(regionData.getCityId(city));
                }
            }).build();
            List<List<String>> cities=regionData.getCity();
            dialog.setPicker(state, cities,null);
            dialog.show();
        }
        else if(clickView==bankNameView){
            Fragment fragment=new BankSearchFragment();
            // Request code 2 is the value onActivityResult checks before it accepts the chosen
            // bank.
            fragment.setTargetFragment(this, 2);
            showFragment(fragment, "bank");
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("对公账号认证");
    }
    private void submit(){
        WubaAgent.getInstance().onAction(pageName, "button", "fillinsubmit");
        // Submitted values are read from the validators rather than from the views. cityName and
        // bankName here are locals that shadow the fields of the same names, while cityId and
        // bankId are taken from the fields.
        String name = nameValidator.getValue();
        String number = idValidator.getValue();
        String bankAccount = accountValidator.getValue();
        String cityName=cityValidator.getValue();
        String bankName=bankValidator.getValue();
        String branch=branchValidator.getValue();
        HttpRequest.Builder builder=new HttpRequest.Builder(getContext());
        builder.url(HttpUrl.parse("https://authcenter.company.example/authcenter/"+CertifyItem.PUBACCOUNT.getPath()+"/submitverify"))
                .param("accountName",name)
                .param("number",number)
                .param("accountNumber",bankAccount)
                .param("cityName",cityName)
                .param("cityId",cityId)
                .param("bankId",bankId)
                .param("bankBranchName",branch)
                .param("bankName",bankName);
        request=builder.post()
                .parser(new JsonResponseParser(new TypeReference<ListResult<CertifyParams>>() {
                }))
                .errorHandler(new ContextErrorHandler(getContext()))
                .callback(new ApiCallback(getContext()) {
                    @Override
                    protected void onSuccess(ListResult<?> result) {
                        openNextPage(0,"");
                    }

                    @Override
                    protected void onFailure(int code, String reason) {
                        // The server's failure code and reason go to showResult, which replaces
                        // this form with a result screen.
                        showResult(code, reason);
                    }
                }).build();
        request.enqueue(CertifyApp.getInstance().getHttpClient());
    }

    private void openNextPage(int code,String reason) {
        showFragment(new BindSuccessFragment(),null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only for request code 2 with resultCode 0. The id passes through
        // String.valueOf, so a missing "id" extra becomes the four-letter string "null" rather
        // than null.
        if(requestCode==2&&resultCode==0){
            bankName=data.getStringExtra("name");
            bankNameView.setText(bankName);
            bankId=String.valueOf(data.getStringExtra("id"));
        }

    }
    private void showResult(int code,String reason){
        // handleErrorCode gets the raw failure code. AuthResultFragment then always gets code 1
        // (failure with a visible button) and try=false, so its button goes back to this form
        // instead of refetching.
        handleErrorCode(code);
        AuthResultFragment fragment=new AuthResultFragment();
        Bundle bundle=new Bundle();
        bundle.putString("q",reason);
        bundle.putInt("code",1);
        bundle.putBoolean("try",false);
        fragment.setArguments(bundle);
        showFragment(fragment,"");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
