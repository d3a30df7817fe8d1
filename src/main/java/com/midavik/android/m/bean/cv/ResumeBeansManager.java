/*
 * Keeps process-wide static caches of CV data and answers questions about them. resumeShowBeansMap
 * holds one summary per CV id and resumeDetailBeansMap holds the parsed detail response per CV id.
 * Both are filled by the filter methods of the detail and list beans, so the checks here only see
 * a CV after those have run. updateResumePercent edits a cached completion score, isSizeOK and
 * isSizeZero count the entries in a section, and setResumePrivacy rewrites a cached visibility
 * label. One lazily created BasicInfoCommonBean is shared by all callers.
 */
package com.midavik.android.m.bean.cv;

import android.text.TextUtils;

import com.midavik.android.m.bean.cv.itembean.BasicInfoCommonBean;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResumeBeansManager {
	public static final int SMALL_CENT=8;
	public static final int BIG_CENT=20;
	
	/**
	 * Set from the list response's defaultCvId by ResumeListBean.filterData.
	 */
	public static String defaultCV;
	public static String currentPageCvId;// 当前所在activity页面的CvId
	
	/**
	 * Keyed by CV id. ResumeDetailBean.filterData stores a detail bean here only after its show
	 * lists are built.
	 */
	public static HashMap<String,ResumeDetailBean> resumeDetailBeansMap=new HashMap<String,ResumeDetailBean>();
	/**
	 * Keyed by CV id. LinkedHashMap keeps CVs in the order they were first put, and a later put
	 * for the same id replaces the summary but keeps its position.
	 */
	public static LinkedHashMap<String,ResumeDetailBean.ResumeShowBean> resumeShowBeansMap=new LinkedHashMap<String,ResumeDetailBean.ResumeShowBean>();
	
	public static BasicInfoCommonBean basicInfoCommonBean;
	/**
	 * Creates the shared bean on the first call and returns that same instance afterwards, so
	 * values written by ResumeListBean.filterData are seen by every later caller.
	 */
	public static BasicInfoCommonBean getBasicInfoCommon(){
		if(basicInfoCommonBean==null){
			basicInfoCommonBean=new BasicInfoCommonBean();
			return basicInfoCommonBean;
		}else{
			return basicInfoCommonBean;
		}
	}
    //更新总简历完成度
	public static void updateResumePercent(String cvId,boolean isAddSection,int addSize){
		// Adds addSize to the cached score when isAddSection is true and subtracts it otherwise,
		// with no bounds; for example a score of 60 with addSize 8 becomes 68 or 52. An empty id,
		// or an id with no cached summary, changes nothing.
		if(!TextUtils.isEmpty(cvId)&&resumeShowBeansMap.get(cvId)!=null){
			if(isAddSection){
				resumeShowBeansMap.get(cvId).cvFullCent+=addSize;
			}else{
				resumeShowBeansMap.get(cvId).cvFullCent-=addSize;
			}
		}
	}
	
	// 判断总size是否达到规定上限
	public static boolean isSizeOK(String cvId,ResumeBeansManager.ContentType contentType){
		// Returns true once a section has reached its cap: 5 for RESUME, 10 each for work,
		// practice, project and cert entries, 5 for education and 16 for skills. RESUME counts the
		// whole show map, not this id. An id with no cached detail bean, or with null data, gives
		// false even for RESUME.
		boolean isSizeOK=false;
		if(resumeDetailBeansMap.get(cvId)!=null&&resumeDetailBeansMap.get(cvId).data!=null){
			switch (contentType) {
			case RESUME://封面
				if(resumeShowBeansMap.size()>=5){
					isSizeOK=true;
				}
				break;
			case WORK://工作经历
				if(resumeDetailBeansMap.get(cvId).data.workShowBeanList!=null&&resumeDetailBeansMap.get(cvId).data.workShowBeanList.size()>=10){
					isSizeOK=true;
				}
				break;
			case PRACTICE:// 实习经历
				if(resumeDetailBeansMap.get(cvId).data.practiceShowBeanList!=null&&resumeDetailBeansMap.get(cvId).data.practiceShowBeanList.size()>=10){
					isSizeOK=true;
				}
				break;
			case EDUCATION:
				if(resumeDetailBeansMap.get(cvId).data.educationShowBeanList!=null&&resumeDetailBeansMap.get(cvId).data.educationShowBeanList.size()>=5){
					isSizeOK=true;
				}
				break;
			case PROJECT:
				if(resumeDetailBeansMap.get(cvId).data.projectShowBeanList!=null&&resumeDetailBeansMap.get(cvId).data.projectShowBeanList.size()>=10){
					isSizeOK=true;
				}
				break;
			case SKILL:// 专业技能
				if(resumeDetailBeansMap.get(cvId).data.proskillShowList!=null&&resumeDetailBeansMap.get(cvId).data.proskillShowList.size()>=16){
					isSizeOK=true;
				}
				break;
			case CERT:
				if(resumeDetailBeansMap.get(cvId).data.certShowList!=null&&resumeDetailBeansMap.get(cvId).data.certShowList.size()>=10){
					isSizeOK=true;
				}
				break;
			}
			return isSizeOK;
		} else {
			return false;
		}
	}
	
	/**
	 * For every type but RESUME, a detail bean for cvId with non-null data and a non-null section
	 * list must already be cached, because they are read directly. RESUME instead asks whether no
	 * CV summaries are cached at all.
	 */
	public static boolean isSizeZero(String cvId,ResumeBeansManager.ContentType contentType){
		boolean isSizeZero=false;
		switch (contentType) {
		case RESUME://封面
			if(resumeShowBeansMap.size()==0){
				isSizeZero=true;
			}
			break;
		case WORK://工作经历
			if(resumeDetailBeansMap.get(cvId).data.workShowBeanList.size()==0){
				isSizeZero=true;
			}
			break;
		case PRACTICE://实习经历
			if(resumeDetailBeansMap.get(cvId).data.practiceShowBeanList.size()==0){
				isSizeZero=true;
			}
			break;
		case EDUCATION://教育背景
			if(resumeDetailBeansMap.get(cvId).data.educationShowBeanList.size()==0){
				isSizeZero=true;
			}
			break;
		case PROJECT:
			if(resumeDetailBeansMap.get(cvId).data.projectShowBeanList.size()==0){
				isSizeZero=true;
			}
			break;
		case SKILL:// 专业技能
			if(resumeDetailBeansMap.get(cvId).data.proskillShowList.size()==0){
				isSizeZero=true;
			}
			break;
			case CERT:
				if(resumeDetailBeansMap.get(cvId).data.certShowList.size()==0){
					isSizeZero=true;
				}
				break;
		}
		return isSizeZero;
	}
	
	public static enum ContentType{
		RESUME,//封面
		WORK,//工作经历
		PRACTICE,//实习经历
		EDUCATION,//教育背景
		PROJECT,//项目
		SKILL,//专业技能
		CERT//证书
	}
	
	/**
	 * Stores privacy as given; cvId must already have a summary in resumeShowBeansMap.
	 */
	public static void setResumePrivacy(String cvId,String privacy){
		resumeShowBeansMap.get(cvId).cvVisibility=privacy;
	}
	
}
