/*
 * Holds the state of the second job-posting step and drives its actions: contact name, mobile,
 * verification code, email, job description, mobile flag, agreement flag and the selected welfare
 * tags. The constructor loads every welfare category from the local database into a two-level
 * SecondModel, which is sent to the chooser screen and replaced when a result is handed back
 * through performResult. The hosting activity must pass in its caution views and checkbox through
 * setCaution before performCompleteClick runs, because that method shows or hides each caution and
 * reads the checkbox context. Posting and code sending go to the presenter passed into each call,
 * while back navigation saves the draft to preferences and cache.
 */
package com.midavik.android.b.logic.module.job;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobSecondActivity;
import com.midavik.android.b.job.PostJobSecondPersenter;
import com.midavik.android.b.logic.companyinfo.CompanyEditViewContainer;
import com.midavik.android.common.activity.MidavikWebViewActivity;
import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.widget.ShiningTagView;
import com.midavik.android.common.widget.dialog.FullDialogContainer;
import com.midavik.android.m.bean.WelfareBean;
import com.midavik.android.m.bean.WelfareListBean;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.WelfareBaseDBManager;

import java.util.ArrayList;
import java.util.List;

public class PostJobSecondInteract {
	
	private int openMobileFlag;
	/**
	 * Two-level welfare tree, with categories as FirstModel and items as BaseModel; its selected
	 * models are what the tag view shows.
	 */
	private SecondModel welfares;
	private String email ;
	/**
	 * Starts true, so the agreement dialog in performCompleteClick appears only after the user
	 * unchecks the box through performIsReadCheck.
	 */
	boolean isRead = true;
	private String mobile;
	private String contact;
	/**
	 * When true, both mobile and verification code become required on submit; when false neither
	 * is checked.
	 */
	private boolean isNeedMobile;
	String jobDesc;
	/**
	 * Last list passed to setSelectModels; performResult replaces welfares without updating this
	 * field.
	 */
	private List<BaseModel> selectModels;
	private String code;
	
	private TextView postJobSecondNameCaution;
	private TextView postJobSecondMobileCaution;
	private TextView postJobSecondEmailCaution;
	private TextView postJobSecondCodeCaution;
	private TextView postJobSecondJobintroCaution;
	CheckBox postJobSecondRead;

	
	public PostJobSecondInteract(){
		createWelfares();
	}
	
	/**
	 * Builds one FirstModel per WelfareBean and one BaseModel per nested WelfareListBean, copying
	 * id and name. A null or empty query result leaves welfares with no categories, and a bean
	 * with a null or empty list still yields a category with no children. Example: two beans
	 * holding three and zero items give two first-level models with three and zero children.
	 */
	private void createWelfares() {
		welfares = new SecondModel();
		ArrayList<WelfareBean> querys = WelfareBaseDBManager.getInstance(ChrApplication.mContext).queryAll();
		if(querys != null && !querys.isEmpty()){
			for(int i = 0  ; i  < querys.size(); i++){
				WelfareBean welfareBean = querys.get(i);
				FirstModel<BaseModel> firstModel = new FirstModel<>();
				firstModel.id = welfareBean.id;
				firstModel.name = welfareBean.name;
				if(welfareBean.welfareListBeans!= null && !welfareBean.welfareListBeans.isEmpty()){
					for(int j = 0 ; j  < welfareBean.welfareListBeans.size();j++){
						WelfareListBean welfareListBean = welfareBean.welfareListBeans.get(j);
						BaseModel baseModel = new BaseModel();
						baseModel.id= welfareListBean.id;
						baseModel.name = welfareListBean.name;
						firstModel.models.add(baseModel);
					}
				}
				welfares.firstModels.add(firstModel);
			}
		}
	}




	/**
	 * Must run before performCompleteClick, which calls setVisibility on every caution view and
	 * reads the checkbox context; note the parameter order puts the code view before the email
	 * view.
	 */
	public void setCaution(CheckBox postJobSecondRead,TextView postJobSecondNameCaution, TextView postJobSecondMobileCaution,
			              TextView postJobSecondCodeCaution,TextView postJobSecondEmailCaution,
			              TextView postJobSecondJobintroCaution){
		this.postJobSecondRead = postJobSecondRead;
		this.postJobSecondNameCaution = postJobSecondNameCaution;
		this.postJobSecondMobileCaution = postJobSecondMobileCaution;
		this.postJobSecondCodeCaution = postJobSecondCodeCaution;
		this.postJobSecondEmailCaution = postJobSecondEmailCaution;
		this.postJobSecondJobintroCaution = postJobSecondJobintroCaution;
	
	
	}



	public List<BaseModel> getSelectModels() {
		return selectModels;
	}

	/**
	 * Also pushes the selection into the current welfares model, so the tree sent to the chooser
	 * carries the same selection.
	 */
	public void setSelectModels(List<BaseModel> selectModels) {
		this.selectModels = selectModels;
		welfares.setSelectModels(selectModels);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public SecondModel getWelfares() {
		return welfares;
	}

	public void setWelfares(SecondModel welfares) {
		this.welfares = welfares;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	public boolean isNeedMobile() {
		return isNeedMobile;
	}
	
	public void setIsNeedMobile(boolean isNeedMobile) {
		 this.isNeedMobile = isNeedMobile;
	}

	public String getContact() {
		return contact;
	}
	
	public void setContact(String contact){
		this.contact = contact;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		 this.code = code;
	}

	public int getOpenMobileFlag() {
		return openMobileFlag;
	}
	
	public void setOpenMobileFlag(int openMobileFlag) {
		this.openMobileFlag = openMobileFlag;
	}
	
	public String getJobDesc() {
		return jobDesc;
	}
	
	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}
	
	
	/**
	 * Saves the draft to preferences and cache, sets the static ISPOSTJOBSECOND flag on
	 * PostJobFirstActivity, then finishes the activity. openMobileFlag is stored as a boolean that
	 * is true only for the value 1, so 0 and any other value both save as false.
	 */
	public void performBackClick(PostJobSecondActivity activity){
		
		PostJobFirstActivity.ISPOSTJOBSECOND = true;
		SPUtil.putPostjobsecondContact(contact);
		SPUtil.putPostjobsecondMobile(mobile);
		SPUtil.putPostjobsecondIsOpen(openMobileFlag == 1);
		ACacheUtil.putPostJobSecondShining(welfares);
		SPUtil.putPostjobsecondJobIntro(jobDesc);
		SPUtil.putPostjobsecondJobEmail(email);
		activity.finish();
	}

	/**
	 * Opens CommonChooseActivity with the current welfare tree and the shining show style; request
	 * code 1 identifies this launch when the result returns to the activity.
	 */
	public void performEditShining(final PostJobSecondActivity activity) {
		LegoUtil.writeClientLog("postpublish", "spot");
		Intent intent = new Intent(activity,CommonChooseActivity.class);
		intent.putExtra("second",welfares);
		intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_SHINING);
		// The count travels as a String extra, not an int.
		intent.putExtra("totalnum", "15");
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Replaces the held tree with the returned one and redraws the tag view from its selected
	 * models; clearing before adding keeps old tags from staying next to the new ones.
	 */
	public void performResult(SecondModel welfares, ShiningTagView view) {
		this.welfares = welfares;
		view.clear();
		view.addAll(this.welfares.getSelectModels());
		view.notifyDataChanged();
	}
	
	
	/**
	 * Opens the editor inside a FullDialogContainer, seeded with the view's current text; on
	 * success both the view and jobDesc are updated, so submit validation sees the edited text.
	 * The 2000 passed to the editor matches the upper bound given in the hint.
	 */
	public void performJobIntro(final TextView view){
		LegoUtil.writeClientLog("postpublish", "postintr");
		String oldString = view.getText().toString();
		CompanyEditViewContainer editContainer = new CompanyEditViewContainer(view.getContext(),oldString, 2000){
			@Override
			public void success(String jobInfoString) {
				view.setText(jobInfoString);
				jobDesc = jobInfoString;
			}
		};
		
		
		editContainer.setTitle("职位介绍");
		editContainer.setShowType("职位");
		editContainer.setHint("需50~2000字，详细的岗位职责和任职要求更容易招到人才");
		FullDialogContainer  container  = new FullDialogContainer(view.getContext(),editContainer.getContentView());
		editContainer.setDialog(container);
		container.show();
	}

	/**
	 * Only logs and delegates; the presenter performs the actual code request.
	 */
	public void performCodeSendClick(PostJobSecondPersenter persenter) {
		LegoUtil.writeClientLog("postpublish","getmsg");
		persenter.postJobSecondCode();
	}

	/**
	 * Mirrors the checkbox state; false makes the next valid submit ask for agreement first.
	 */
	public void performIsReadCheck(boolean checked) {
		isRead = checked;
		
	}
	
	
	/**
	 * Checks every field without stopping early, so all caution views are updated in one pass, and
	 * isCompete turns true when any required field is missing. Contact, email and job description
	 * are always required; mobile and code only when isNeedMobile is true.
	 */
	public void performCompleteClick(final PostJobSecondPersenter persenter) {
		LegoUtil.writeClientLog("postpublish","publish");
		boolean isCompete = false;
		if(TextUtils.isEmpty(contact)){
			isCompete = true;
			postJobSecondNameCaution.setVisibility(View.VISIBLE);
		}else{
			postJobSecondNameCaution.setVisibility(View.GONE);
		}
		
		// An empty mobile shows its caution only when a mobile is needed; otherwise the caution is
		// hidden whether or not the mobile is empty.
		if(TextUtils.isEmpty(mobile)){
				if(isNeedMobile){
					postJobSecondMobileCaution.setVisibility(View.VISIBLE);
					isCompete = true;
				}else{
					postJobSecondMobileCaution.setVisibility(View.GONE);
				}
			
		}else{
			postJobSecondMobileCaution.setVisibility(View.GONE);
		}
		
		
		
		// The code is checked independently of the mobile, so with isNeedMobile true and both
		// empty, both cautions show.
		if(isNeedMobile && TextUtils.isEmpty(code)){
			postJobSecondCodeCaution.setVisibility(View.VISIBLE);
			isCompete = true;
		}else{
			postJobSecondCodeCaution.setVisibility(View.GONE);
		}
		
		
		if(TextUtils.isEmpty(email)){
			postJobSecondEmailCaution.setVisibility(View.VISIBLE);
			isCompete = true;
		}else{
			postJobSecondEmailCaution.setVisibility(View.GONE);
		}
		
		
		if(TextUtils.isEmpty(jobDesc)){
			postJobSecondJobintroCaution.setVisibility(View.VISIBLE);
			isCompete = true;
		}else{
			postJobSecondJobintroCaution.setVisibility(View.GONE);
		}
		
		// Example: contact and email set, job description empty, isNeedMobile false gives only the
		// intro caution, isCompete true and no post. With every field filled and isRead false, the
		// agreement dialog opens instead of posting.
		if(!isCompete ){
			if(isRead){
				persenter.postJobSecond();
			}else{
				LegoUtil.writeClientLog("postpublish","nocheck");
				// Cancel only records a point and leaves the box unchecked, so the next submit
				// asks again; confirm ticks the box, sets isRead and posts at once without
				// re-running validation.
				DialogUtil.showTwoButtonDialog(postJobSecondRead.getContext(),
						"发布职位前，请先阅读\n并同意《示例招聘平台信息质量\n标准细则》", "取消","同意",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								LegoUtil.writeClientLog("postpublish","nocheckcancel");
								
								PBIManager.updatePoint(new PBIPointer(PBIConstant.POSTJOBSECOND).putPBI(PBIConstant.POSTJOBSECOND_USERMUST_CANCEL));
								
								
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PBIManager.updatePoint(new PBIPointer(PBIConstant.POSTJOBSECOND).putPBI(PBIConstant.POSTJOBSECOND_USERMUST_CONFIRM));
								postJobSecondRead.setChecked(true);
								isRead = true;
								
								LegoUtil.writeClientLog("postpublish","nocheckconfirm");
								persenter.postJobSecond();
							}
						});
			}
		}
	}

	/**
	 * Opens a fixed help page in MidavikWebViewActivity, passing edit_visible as false.
	 */
	public void performReadDetailClick(final View view) {
		LegoUtil.writeClientLog("postpublish","infroqu");
		Intent intent = new Intent(view.getContext(),MidavikWebViewActivity.class);
		intent.putExtra("edit_visible", false);
		intent.putExtra("url","https://app.jobsite.example/buser/qa_pro.html");
		view.getContext().startActivity(intent);
	}
}
