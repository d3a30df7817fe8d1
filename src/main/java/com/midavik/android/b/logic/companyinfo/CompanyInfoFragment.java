/*
 * Lets the user edit a company's name, size, type and industry for the step tracked as
 * COMPANY_STEP2, writing each choice straight into the Company held by the host activity's
 * presenter. onAttach stores the host, then onCreateView binds the views in initView and fills
 * them from that Company in initData. Size and type come from wheel dialogs that update the
 * Company when confirmed. Industry comes from a chooser activity whose result is applied in
 * actResult. The name stays only in its EditText until back copies it into the Company or submit
 * passes it, with the stored ids, to the presenter's checkCompany.
 */
package com.midavik.android.b.logic.companyinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.b.logic.module.ComIndustry;
import com.midavik.android.b.logic.module.Company;
import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.creater.DataCreateFactory;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.widget.TextAnimationLayout;
import com.midavik.android.m.R;
import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CompanyInfoFragment extends CompanyRegistFlowFragment implements View.OnClickListener, TextAnimationLayout.FocusListener {

    private EditText companyName;
    TextView companySize;
    TextView companyType;
    private TextView companyIndustry;

    private CompanyInfoActivity companyInfoActivity;
    private SecondModel data;
    /**
     * Set in initData from the presenter; the dialog callbacks, actResult and back all write into
     * this object, so initData must run before any of them.
     */
    Company company;

    private void initData() {
        company = companyInfoActivity.companyRegistPresenter.getCompany();
        companyName.setText(company.comName);
        companySize.setText(company.sizeName);
        companyType.setText(company.typeName);
        // Only the first industry entry is used anywhere in this class, so comIndustry must hold
        // at least one entry. An id of 0 means unset: the label is filled only when both ids are
        // nonzero, so bigId 3 with induId 0 leaves it blank.
        ComIndustry industry = company.comIndustry.get(0);
        if (industry.bigId != 0 && industry.induId != 0) companyIndustry.setText(industry.induName);
        
        LegoUtil.writeClientLog("cmycom", "comdetail1");
    }

    private void initView(View view) {
        companyName = (EditText) view.findViewById(R.id.name);
        view.findViewById(R.id.nameDel).setOnClickListener(this);
        ((TextAnimationLayout)view.findViewById(R.id.nameParent)).setDelView(R.id.nameDel);
        ((TextAnimationLayout)view.findViewById(R.id.nameParent)).setFocus(this);

        companySize = (TextView) view.findViewById(R.id.size);
        view.findViewById(R.id.sizeParent).setOnClickListener(this);
        companyType = (TextView) view.findViewById(R.id.type);
        view.findViewById(R.id.typeParent).setOnClickListener(this);

        companyIndustry = (TextView) view.findViewById(R.id.industry);
        view.findViewById(R.id.industryParent).setOnClickListener(this);
    }

    private void showCompanyIndustryDialog() {
        // Opens the shared chooser in industry mode, preselecting the current induId as text ("0"
        // when none is chosen). It is started on the activity with request code 0, so the result
        // returns to the activity, not to this fragment.
        Intent intent = new Intent(companyInfoActivity, CommonChooseActivity.class);
        intent.putExtra("second", DataCreateFactory.createData(CommonChooseActivity.ShowStyle.SHOW_B_INDUSTRY, company.comIndustry.get(0).induId + ""));
        intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_INDUSTRY);
        companyInfoActivity.startActivityForResult(intent, 0);
    }

    @Override
    public void actResult(int requestCode, int resultCode, Intent data) {
        super.actResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            String result_ids = data.getStringExtra("result_ids");
            String result_names = data.getStringExtra("result_names");
            int[] subCompanyInstryCode = getSubCompanyInstryCode(result_ids);
            company.comIndustry.get(0).bigId = subCompanyInstryCode[0];
            company.comIndustry.get(0).induId = subCompanyInstryCode[1];
            companyIndustry.setText(result_names);
            company.comIndustry.get(0).induName = result_names;
        }
        if(companyIndustry != null) {
            companyIndustry.setFocusable(false);
            companyIndustry.setFocusableInTouchMode(false);
        }
    }

    /**
     * 主营行业码转换
     */
    public int[] getSubCompanyInstryCode(String company_instry_code) {
        // Worked cases: "3,45" gives {3,45}. "3" sets codes[0] to 3 and then fails on parts[1],
        // giving {3,0}. null fails at split, giving {0,0}. Any parts after the second are ignored.
        int[] codes = new int[2];
        try{
            String[] parts = company_instry_code.split(",");
            codes[0] = Integer.valueOf(parts[0]);
            codes[1] = Integer.valueOf(parts[1]);
        }catch (Exception e){
            // 解析失败时未解析的部分保持为0
        }
        return codes;
    }

    @Override
    public void back() {
        company.comName = companyName.getText().toString();
    }

    @Override
    public void submit() {
        LegoUtil.writeClientLog("ccomdetail", "comnext");
        PBIManager.updatePoint(new PBIPointer(PBIConstant.COMPANY_STEP2)
                .putPBI(PBIConstant.COMPANY_STEP2_NEXT));

        // The name is read from the EditText rather than company.comName, so the latest typed text
        // is used. The ids are the values stored by the dialogs and by actResult.
        companyInfoActivity.companyRegistPresenter.checkCompany(companyName.getText().toString(),
                company.sizeId, company.typeId,
                company.comIndustry.get(0).bigId, company.comIndustry.get(0).induId);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CompanyInfoActivity or this cast throws. onAttach runs before
        // onCreateView, so the presenter is reachable when initData runs.
        companyInfoActivity = (CompanyInfoActivity) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b_companyinfo, null);
        initView(view);
        // initView must run first, because initData writes into the views it looks up.
        initData();
        return view;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Each row logs its own label before opening its picker. nameDel clears only the field;
        // company.comName is unchanged until back.
        switch (v.getId()) {
            case R.id.nameDel:
                companyName.setText("");
                break;
            case R.id.sizeParent:
                LegoUtil.writeClientLog("ccomdetail", "scale");
                showCompanySizeDialog();
                break;
            case R.id.typeParent:
                LegoUtil.writeClientLog("ccomdetail", "nature");
                showCompanyTypeDialog();
                break;
            case R.id.industryParent:
                LegoUtil.writeClientLog("ccomdetail", "industry");
                showCompanyIndustryDialog();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showCompanySizeDialog() {
        String companySizeText = companySize.getText().toString();
        // An empty label falls back to a fixed default, so the wheel has an entry to start on.
        if (TextUtils.isEmpty(companySizeText)) companySizeText = "51\uff0d100\u4eba";
        DialogUtil.companySizeWheel(companyInfoActivity, companySizeText, new OnSingleWheelWithIdOkClickListener() {
            @Override
            public void onSingleWheelOkClick(int id, String content, int incId) {
                companySize.setText(content);
                company.sizeName = content;
                company.sizeId = incId;
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the wheel closes, the label stops being focusable, as actResult does for
                // the industry label.
                companySize.setFocusable(false);
                companySize.setFocusableInTouchMode(false);
            }
        });
    }

    private void showCompanyTypeDialog() {
        String companyTypeText = companyType.getText().toString();
        if (TextUtils.isEmpty(companyTypeText)) companyTypeText = "\u6c11\u8425/\u79c1\u4f01";
        DialogUtil.companyTypeWheel(companyInfoActivity, companyTypeText, new OnSingleWheelWithIdOkClickListener() {
            @Override
            public void onSingleWheelOkClick(int id, String content, int incId) {
                // Label, typeName and typeId change together, so the view, back and submit see the
                // same choice.
                companyType.setText(content);
                company.typeName = content;
                company.typeId = incId;
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                companyType.setFocusable(false);
                companyType.setFocusableInTouchMode(false);
            }
        });
    }

    @Override
    public void onFocus(View view) {
        // Only the name field logs on focus.
        switch (view.getId()){
            case R.id.nameParent:
                LegoUtil.writeClientLog("ccomdetail", "comname");
                break;
        }
    }
}
