/*
 * Holds a parsed CV detail response and turns it into display data cached in ResumeBeansManager.
 * filterData works through the response section by section. It builds the CV summary through
 * filterResumeShowData and lets BasicInfoBean and the expectation bean convert their own fields.
 * For each experience-like list it converts every item and appends that item's showBean to the
 * matching show list, sorting most of these lists. Only after all sections are done is the
 * response stored in the shared detail map, keyed by CV id.
 */
package com.midavik.android.m.bean.cv;

import android.text.TextUtils;

import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.bean.cv.itembean.CerbricateBean;
import com.midavik.android.m.bean.cv.itembean.EducationExpenericeBean;
import com.midavik.android.m.bean.cv.itembean.JobIntensionBean;
import com.midavik.android.m.bean.cv.itembean.PracticeExpenericeBean;
import com.midavik.android.m.bean.cv.itembean.ProSkillBean;
import com.midavik.android.m.bean.cv.itembean.ProjectExpenericeBean;
import com.midavik.android.m.bean.cv.itembean.WorkExpenericeBean;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.FilterDBManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ResumeDetailBean extends CommonJson implements Serializable {

	/*简历状态*/
	public final static String SECRET_COMPLETE = "完全公开";
	public final static String SECRET_NO = "不公开";
	public final static String SECRET_PART = "部分公开";
	/**
	 * Set by filterData from the basic section's id and used as the detail-map key.
	 */
	public String cvid;
	//code msg为基类属性和方法
	public int rt;
	public DataBean data;
	/**
	 * Set by filterResumeShowData; the same object is put into the shared show map.
	 */
	public ResumeShowBean resumeShowBean;

	public int getCode() {
		return this.code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRt() {
		return rt;
	}

	public void setRt(int rt) {
		this.rt = rt;
	}
	/**
	 * Per-CV summary cached in ResumeBeansManager.resumeShowBeansMap. filterResumeShowData fills
	 * some fields and ResumeListBean.filterData fills the rest.
	 */
	public static class ResumeShowBean{
		public String cvid;
		public String cvName;
		public String cvVisibility;//简历公示状态 "完全公开","不公开","部分公开"
		public String selfIntro = "";// 自我描述
		public String cvUpdateTime; //简历最后一次更新时间
		public String degreeName; //学历名称
		public boolean isFileCv; //是否是文件简历
		/**
		 * Copied from DaitouStateVo by ResumeListBean.filterData; filterResumeShowData leaves it
		 * null.
		 */
		public String remainDays;
		public String daitouState;//代投状态
		/**
		 * Starts as the server percent and is changed in place by
		 * ResumeBeansManager.updateResumePercent.
		 */
		public int cvFullCent;//简历完成度
		
	}
	/**
	 * Builds a fresh summary from the basic section and replaces any cached summary for the same
	 * id. Update time and daitou fields set earlier by the list filter are therefore not carried
	 * over. Null input changes nothing.
	 */
	public void filterResumeShowData(BasicInfoBean.DataBean.CvBasicBean cvBasicBean){
		if(cvBasicBean!=null){
			resumeShowBean=new ResumeShowBean();
			String cvId=cvBasicBean.id;
			resumeShowBean.cvid = cvId;
			resumeShowBean.cvName = cvBasicBean.cvName;
			// Visibility codes 1, 2 and 3 map to the three SECRET_ labels; any other code leaves
			// cvVisibility null.
			switch (cvBasicBean.visibility) {
			case 1:
				resumeShowBean.cvVisibility = ResumeDetailBean.SECRET_COMPLETE;
				break;
			case 2:
				resumeShowBean.cvVisibility = ResumeDetailBean.SECRET_NO;
				break;
			case 3:
				resumeShowBean.cvVisibility = ResumeDetailBean.SECRET_PART;
				break;
			}
			// A null or empty point becomes an empty string, so selfIntro is never null here.
			if(TextUtils.isEmpty(cvBasicBean.wonderfullPoint)){
				resumeShowBean.selfIntro = "";
			}else{
				resumeShowBean.selfIntro = cvBasicBean.wonderfullPoint;
			}
			resumeShowBean.cvFullCent=cvBasicBean.percent;
			// The degree name is looked up by degree id in the local filter database; no match
			// gives an empty name.
			FilterBean degree = FilterDBManager.getInstance(ChrApplication.mContext).queryDegreeNameById(String.valueOf(cvBasicBean.degreeId));
			if (degree != null) {
				resumeShowBean.degreeName = degree.name;
			} else {
				resumeShowBean.degreeName = "";
			}
			// Any non-zero hasFuJian marks the CV as a file CV.
			resumeShowBean.isFileCv = cvBasicBean.hasFuJian != 0;
			ResumeBeansManager.resumeShowBeansMap.put(cvId, resumeShowBean);
		}
	}
	/*
	 * 对详情界面的数据进行过滤
	 */
	public void filterData(ResumeDetailBean resumeDetailBean){

		// The data, its appCvBasicVo and its cvBasic must be non-null, because they are read
		// directly. The id and the summary are written to this object, while the parameter is the
		// object cached in the detail map.
		if(resumeDetailBean!=null){
			DataBean data = resumeDetailBean.data;
			cvid=data.appCvBasicVo.cvBasic.id;
			/*-----------------------------基本信息-----------------------------------------*/
			//基本信息的
			filterResumeShowData(data.appCvBasicVo.cvBasic);
			BasicInfoBean.filterData(data.appCvBasicVo);
			/*----------------------------------求职意向----------------------------------------*/
			JobIntensionBean jobIntensionBean = data.expectation;
			if (jobIntensionBean != null) {
				jobIntensionBean.Net2LocalFilter(jobIntensionBean);
			}
			/*------------------------------------工作经历--------------------------------------------*/
			if (data.experienceList != null && !data.experienceList.isEmpty()) {
				// Each item converts its own network fields with net2LocalFilter first, so the
				// showBean appended next holds the converted values.
				int expanericeSize = data.experienceList.size();
				List<WorkExpenericeBean.ShowBean> workShowBeanList = data.workShowBeanList;
				for (int i = 0; i < expanericeSize; i++) {
					WorkExpenericeBean expanerice = data.experienceList.get(i);
					expanerice.net2LocalFilter(expanerice);
					// Show lists are appended to, not cleared, so running filterData again on the
					// same data adds a second copy of every entry.
					workShowBeanList.add(expanerice.showBean);
				}
				// Sorted by the ShowBean's natural order. The same convert, append and sort steps
				// repeat below for the practice, education, project and cert sections.
				Collections.sort(workShowBeanList);
			}
			/*----------------------------------------实习经历-------------------------------------------*/
			if (data.practiceList != null && !data.practiceList.isEmpty()) {
				int expanericeSize = data.practiceList.size();
				List<PracticeExpenericeBean.ShowBean> practiceShowBeanList = data.practiceShowBeanList;
				for (int i = 0; i < expanericeSize; i++) {
					PracticeExpenericeBean expanerice = data.practiceList.get(i);
					expanerice.net2LocalFilter(expanerice);
					practiceShowBeanList.add(expanerice.showBean);
				}
				Collections.sort(practiceShowBeanList);
			}
			/*-------------------------------------教育背景--------------------------------------------------*/
			if (data.educationList != null && !data.educationList.isEmpty()) {
				int expanericeSize = data.educationList.size();
				List<EducationExpenericeBean.ShowBean> educationShowBeanList = data.educationShowBeanList;
				for (int i = 0; i < expanericeSize; i++) {
					EducationExpenericeBean expanerice = data.educationList.get(i);
					expanerice.net2LocalFilter(expanerice);
					educationShowBeanList.add(expanerice.showBean);
				}
				Collections.sort(educationShowBeanList);
			}

			/*----------------------------相关项目-------------------------------*/
			if (data.projectList != null && !data.projectList.isEmpty()) {
				int expanericeSize = data.projectList.size();
				List<ProjectExpenericeBean.ShowBean> projectShowBeanList = data.projectShowBeanList;
				for (int i = 0; i < expanericeSize; i++) {
					ProjectExpenericeBean expanerice = data.projectList.get(i);
					expanerice.net2LocalFilter(expanerice);
					projectShowBeanList.add(expanerice.showBean);
				}
				Collections.sort(projectShowBeanList);
			}
			/*-------------------------------专业技能--------------------------------*/
			if (data.proskillList != null && !data.proskillList.isEmpty()) {
				// Skills are converted and appended like the other sections but stay in server
				// order, because this list is not sorted.
				int expanericeSize = data.proskillList.size();
				List<ProSkillBean.ShowBean> proskillShowList = data.proskillShowList;
				for (int i = 0; i < expanericeSize; i++) {
					ProSkillBean exp = data.proskillList.get(i);
					exp.net2LocalFilter(exp);
					proskillShowList.add(exp.showBean);
				}
			}
			/*---------------------------------------语言能力/证书----------------------------------------------*/
			if(data.certList!=null&&!data.certList.isEmpty()){
				int certListSize=data.certList.size();
				List<CerbricateBean.ShowBean> certShowList=data.certShowList;
				for(int i=0;i<certListSize;i++){
					CerbricateBean certbricateBean=data.certList.get(i);
					certbricateBean.net2LocalFilter(certbricateBean);
					certShowList.add(certbricateBean.showBean);
				}
				Collections.sort(certShowList);
			}
			// Stored last, so isSizeOK and isSizeZero see this CV only once its show lists are
			// built; an existing entry with the same id is replaced.
			ResumeBeansManager.resumeDetailBeansMap.put(cvid, resumeDetailBean);
		}
	}

	/**
	 * Mirrors the response body. Each server list of item beans is paired with a show list that
	 * starts as an empty LinkedList. This lets filterData append without null checks, and the size
	 * checks in ResumeBeansManager count these show lists.
	 */
	public static class DataBean{
		public BasicInfoBean.DataBean appCvBasicVo;

		/*求职意向*/
		public JobIntensionBean expectation;

		/*语言能力/证书*/
		public List<CerbricateBean> certList;//证书cert
		public LinkedList<CerbricateBean.ShowBean> certShowList=new LinkedList<CerbricateBean.ShowBean>();

		/*教育背景*/
		public List<EducationExpenericeBean> educationList;
		public LinkedList<EducationExpenericeBean.ShowBean> educationShowBeanList=new LinkedList<EducationExpenericeBean.ShowBean>();


		/*工作经历*/
		public List<WorkExpenericeBean> experienceList;
		public LinkedList<WorkExpenericeBean.ShowBean> workShowBeanList=new LinkedList<WorkExpenericeBean.ShowBean>();

		public List<PracticeExpenericeBean> practiceList;
		public LinkedList<PracticeExpenericeBean.ShowBean> practiceShowBeanList=new LinkedList<PracticeExpenericeBean.ShowBean>();

		/*相关项目*/
		public List<ProjectExpenericeBean> projectList;
		public LinkedList<ProjectExpenericeBean.ShowBean> projectShowBeanList=new LinkedList<ProjectExpenericeBean.ShowBean>();

		/*专业技能*/
		public List<ProSkillBean> proskillList;
		public List<ProSkillBean.ShowBean> proskillShowList=new LinkedList<ProSkillBean.ShowBean>();

		public BasicInfoBean.DataBean getAppCvBasicVo() {
			return appCvBasicVo;
		}
		public void setAppCvBasicVo(BasicInfoBean.DataBean appCvBasicVo) {
			this.appCvBasicVo = appCvBasicVo;
		}
		public JobIntensionBean getExpectation() {
			return expectation;
		}

		public void setExpectation(JobIntensionBean expectation) {
			this.expectation = expectation;
		}
		public List<CerbricateBean> getCertList() {
			return certList;
		}
		public void setCertList(LinkedList<CerbricateBean> cert) {
			this.certList = cert;
		}
		public List<EducationExpenericeBean> getEducationList() {
			return educationList;
		}

		public void setEducationList(List<EducationExpenericeBean> educationList) {
			this.educationList = educationList;
		}
		public List<WorkExpenericeBean> getExperienceList() {
			return experienceList;
		}

		public void setExperienceList(List<WorkExpenericeBean> experienceList) {
			this.experienceList = experienceList;
		}
		public List<PracticeExpenericeBean> getPracticeList() {
			return practiceList;
		}

		public void setPracticeList(List<PracticeExpenericeBean> practiceList) {
			this.practiceList = practiceList;
		}
		public List<ProjectExpenericeBean> getProjectList() {
			return projectList;
		}

		public void setProjectList(List<ProjectExpenericeBean> projectList) {
			this.projectList = projectList;
		}

		public List<ProSkillBean> getProskillList() {
			return proskillList;
		}

		public void setProskillList(List<ProSkillBean> proskillList) {
			this.proskillList = proskillList;
		}

	}

}
