/*
 * Step of the company registration flow where the user edits the company's region, street address
 * and description. All edits go into a Company object obtained from the host activity's
 * registration presenter. The region comes from a three-level wheel, and the chosen names are
 * resolved to ids through the local location database. The description is edited in a full-screen
 * dialog. The address is copied into the model only in back() or submit(), and submit() hands the
 * collected ids and texts to the presenter.
 */
package com.midavik.android.b.logic.companyinfo;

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

import com.midavik.android.b.logic.module.Company;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.BussinessDialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.widget.TextAnimationLayout;
import com.midavik.android.common.widget.dialog.FullDialogContainer;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.listener.OnThirdWheelWithIdOkClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.LocationDBManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 公司详情
 */
public class CompanyDetailFragment extends CompanyRegistFlowFragment implements View.OnClickListener, TextAnimationLayout.FocusListener {

    /**
     * 公司地址
     */
    private EditText addr;
    TextView compDesc, location;
    /**
     * Taken from the presenter in initData; every edit in this fragment is written into this
     * object's fields.
     */
    Company company;
    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * CompanyInfoActivity; any other host throws ClassCastException there.
     */
    private CompanyInfoActivity companyInfoActivity;

    /**
     * Needs onAttach and initView to have run first, because it reads the presenter through
     * companyInfoActivity and writes into the views that initView looks up.
     */
    private void initData() {
        company = companyInfoActivity.companyRegistPresenter.getCompany();

        addr.setText(company.comAddr);
        compDesc.setText(company.comDesc);
        // A saved region is shown only when the province, city and district ids are all non-zero;
        // if any id is zero the label keeps its layout default.
        if (company.comLocation.provId != 0 && company.comLocation.cityId != 0 && company.comLocation.distId != 0) {
            location.setText(company.comLocation.cityName + " " + company.comLocation.distName);
        }

        LegoUtil.writeClientLog("cmycom", "comdetail2");
    }

    private void initView(View view) {
        // Taps on the region row and the description row go to onClick below, while the address
        // container reports focus to onFocus.
        view.findViewById(R.id.locationParent).setOnClickListener(this);

        ((TextAnimationLayout) view.findViewById(R.id.addrParent)).setFocus(this);
        ((TextAnimationLayout) view.findViewById(R.id.addrParent)).setDelView(R.id.addrDel);

        view.findViewById(R.id.compDescParent).setOnClickListener(this);

        view.findViewById(R.id.addrDel).setOnClickListener(this);

        location = (TextView) view.findViewById(R.id.location);
        addr = (EditText) view.findViewById(R.id.addr);
        compDesc = (TextView) view.findViewById(R.id.compDesc);
    }

    @Override
    public void actResult(int requestCode, int resultCode, Intent data) {
        // Only the description is taken from a returned intent; a missing extras bundle or an
        // empty CompanyEditText value leaves the current description as it is.
        super.actResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            String comDesc = bundle.getString("CompanyEditText");
            if (!TextUtils.isEmpty(comDesc)) {
                compDesc.setText(comDesc);
                company.comDesc = comDesc;
            }
        }
    }

    @Override
    public void back() {
        // Saves the typed address when leaving the step; region and description are already
        // written to the model as they change.
        company.comAddr = addr.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b_companydetail, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void submit() {
        LegoUtil.writeClientLog("ccomdetail", "comdone");

        PBIManager.updatePoint(new PBIPointer(PBIConstant.COMPANY_STEP2).putPBI(PBIConstant.COMPANY_STEP3_SUBMIT));
        // The address is assigned to company.comAddr and passed in the same expression, so the
        // model and the submitted value match; region ids are sent as stored, with no non-zero
        // check here.
        companyInfoActivity.companyRegistPresenter.submitCompanyDetail(
                company.comLocation.provId, company.comLocation.cityId, company.comLocation.distId, company.comAddr = addr.getText().toString(),
                compDesc.getText().toString());
    }

    /**
     * 初始化地区控件
     */
    public void getDataBaseList(Context context) {
        // The wheel opens on the stored province, city and district names; if any one of them is
        // empty, all three fall back to a fixed default so the wheel never starts on a partial
        // selection.
        String mProContent = company.comLocation.provName;
        String mCityContent = company.comLocation.cityName;
        String mBlockContent = company.comLocation.distName;
        if (TextUtils.isEmpty(mProContent) || TextUtils.isEmpty(mCityContent) || TextUtils.isEmpty(mBlockContent)) {
            mProContent = "北京市";
            mCityContent = "北京";
            mBlockContent = "东城区";
        }

        // The three levels' string lists come from the presenter; the names picked on them are
        // mapped back to ids below.
        BussinessDialogUtil.areaWheelLocation(context, companyInfoActivity.companyRegistPresenter.pStrs, companyInfoActivity.companyRegistPresenter.cStrs, companyInfoActivity.companyRegistPresenter.aStrs,
                "所在地区",
                mProContent, mCityContent, mBlockContent,
                new OnThirdWheelWithIdOkClickListener() {
                    @Override
                    public void onThirdWheelWithIdOkClick(int pId, String sProvinceStr, int cid, String sCityStr, int cId, String sAreaStr, int pvId) {
                        // Resolves the picked names to a LocationBean; when the database has no
                        // match, both the label and the model stay as they were.
                        LocationBean area = LocationDBManager.getInstance(ChrApplication.getContext()).getArea(sProvinceStr, sCityStr, sAreaStr);

                        if (area != null) {
                            location.setText(sCityStr + " " + sAreaStr);

                            company.comLocation.provId = area.pId;
                            company.comLocation.cityId = area.cId;
                            company.comLocation.distId = area.aId;

                            company.comLocation.provName = sProvinceStr;
                            company.comLocation.cityName = sCityStr;
                            company.comLocation.distName = sAreaStr;
                        }
                    }
                }

                , new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Makes the label non-focusable again once the wheel closes, so it stays a
                        // display-only field that changes only through the wheel.
                        location.setFocusable(false);
                        location.setFocusableInTouchMode(false);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        companyInfoActivity = (CompanyInfoActivity) context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.locationParent :
                LegoUtil.writeClientLog("ccomdetail", "region");
                getDataBaseList(companyInfoActivity);
                break;
            case R.id.addrDel:
                addr.setText("");
                break;
            case R.id.compDescParent:
                LegoUtil.writeClientLog("ccomdetail", "introduce");
                // The editor opens on the stored description; its success callback, reached only
                // after its length checks pass, is the one path that writes the edited text back.
                CompanyEditViewContainer compEditContain = new CompanyEditViewContainer(companyInfoActivity, company.comDesc) {
                    @Override
                    public void success(String content) {
                        compDesc.setText(content);
                        company.comDesc = content;
                    }
                };
                FullDialogContainer compFulldialog = new FullDialogContainer(companyInfoActivity, compEditContain.getContentView());
                // The container needs its dialog before it is shown, because its save button, back
                // button, back key and discard path all dismiss through that reference.
                compEditContain.setDialog(compFulldialog);
                compFulldialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        compDesc.setFocusable(false);
                        compDesc.setFocusableInTouchMode(false);
                    }
                });
                compFulldialog.show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onFocus(View v) {
        // Only focus on the address container is logged; focus on any other view does nothing.
        switch (v.getId()) {
            case R.id.addrParent:
                LegoUtil.writeClientLog("ccomdetail", "address");
                break;
        }
    }
}
