/*
 * Holds the CV list response and spreads its contents over the shared caches in
 * ResumeBeansManager. filterData records the default CV id and builds one summary per CV through
 * ResumeDetailBean.filterResumeShowData. It then adds the list-only fields, update time and daitou
 * state, to each cached summary. Finally it fills the shared BasicInfoCommonBean: the photo comes
 * from the first CV that has one, and sex, living place and work time come from the first CV in
 * the list.
 */
package com.midavik.android.m.bean.cv;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoCommonBean;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.LocationDBManager;

import java.io.Serializable;
import java.util.List;

public class ResumeListBean extends CommonJson implements Serializable {
	public int rt;
	public DataBean data;
	public int getCode() {
		return code;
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
	 * data.data and its cvList must be non-null and cvList non-empty, because both are read and
	 * the first entry is taken directly.
	 */
	public static void filterData(ResumeListBean data){
		if(data!=null){
			DataBean resumeListBean=data.data;
			ResumeBeansManager.defaultCV=resumeListBean.defaultCvId;
			int size = resumeListBean.cvList.size();
			for (int i = 0; i < size; i++) {
				//基本信息的
				new ResumeDetailBean().filterResumeShowData(resumeListBean.cvList.get(i).cvBasic);
				// The summary for this id was just put by the call above, so this lookup finds it;
				// lRefTime is formatted as yyyy-MM-dd HH:mm:ss.
				ResumeBeansManager.resumeShowBeansMap.get(resumeListBean.cvList.get(i).cvBasic.id).cvUpdateTime=DateTimeUtil.getDate(resumeListBean.cvList.get(i).lRefTime, "yyyy-MM-dd HH:mm:ss");
				// Entries without a daitou state keep remainDays and daitouState null.
				if(resumeListBean.cvList.get(i).daitouStateVo!=null){
					ResumeBeansManager.resumeShowBeansMap.get(resumeListBean.cvList.get(i).cvBasic.id).daitouState=resumeListBean.cvList.get(i).daitouStateVo.state;
					ResumeBeansManager.resumeShowBeansMap.get(resumeListBean.cvList.get(i).cvBasic.id).remainDays=resumeListBean.cvList.get(i).daitouStateVo.remainDays;
				}
			}

			BasicInfoCommonBean basicInfoCommonBean=ResumeBeansManager.getBasicInfoCommon();
			//这里用第一个cv进行基本信息
			BasicInfoBean.DataBean.CvBasicBean cvBasicBean = resumeListBean.cvList.get(0).cvBasic;

			//用来作为基本资料logo使用
			for (int i = 0; i < resumeListBean.cvList.size(); i++) {
				// Reset before each check, so the result is the first non-empty photoPath in list
				// order, or an empty string when no CV has a photo.
				basicInfoCommonBean.basicPhoto = "";
				if (!StrUtil.isEmpty(resumeListBean.cvList.get(i).cvBasic.photoPath)) {
					basicInfoCommonBean.basicPhoto = resumeListBean.cvList.get(i).cvBasic.photoPath;
					break;
				}
			}

			// Gender 1 gives 男; every other value, including 0, gives 女.
			basicInfoCommonBean.basicSex = (cvBasicBean.gender==1)?"男":"女";

			//现居住地
			if(cvBasicBean.living != null){
				String livingStr = cvBasicBean.living.fullpath;
				if(!StrUtil.isEmpty(livingStr)){
					// Only the second comma-separated part of fullpath is used. For a path of
					// three parts, that middle part is the key looked up in the location database,
					// which gives the province and city names. A path with fewer than two parts,
					// or a key with no match, leaves any earlier living values in place.
					String[] livingArr = livingStr.split(",");
					if(livingArr.length > 1){
						LocationBean location= LocationDBManager.getInstance(ChrApplication.mContext).queryAllArrow(livingArr[1]+"") ;
						if(location != null){
							basicInfoCommonBean.basicProvinceLiving =  location.pName;
							basicInfoCommonBean.basicCityLiving = location.cName;
						}
					}
				}
			}

			//工作时间
			basicInfoCommonBean.basicWorkTime = (cvBasicBean.isWork==0)?"暂无经验":DateTimeUtil.getYM(cvBasicBean.workTime);

		}
	}

	/**
	 * Response body: cvCount, defaultCvId and one CvListBean per CV.
	 */
	public static class DataBean implements Serializable {
		public int cvCount;

		public String defaultCvId;

		public List<CvListBean> cvList;

		public int getCvCount() {
			return cvCount;
		}

		public void setCvCount(int cvCount) {
			this.cvCount = cvCount;
		}

		public String getDefaultCvId() {
			return defaultCvId;
		}

		public void setDefaultCvId(String defaultCvId) {
			this.defaultCvId = defaultCvId;
		}

		public List<CvListBean> getCvList() {
			return cvList;
		}

		public void setCvList(List<CvListBean> cvList) {
			this.cvList = cvList;
		}
		/**
		 * One list entry: the CV's basic section, lRefTime, which is formatted into the summary's
		 * update time, and an optional daitou state.
		 */
		public static class CvListBean implements Serializable {
			public long lRefTime;

			public  DaitouStateVo daitouStateVo;

			public DaitouStateVo getDaitouStateVo() {
				return daitouStateVo;
			}

			public void setDaitouStateVo(DaitouStateVo daitouStateVo) {
				this.daitouStateVo = daitouStateVo;
			}

			public BasicInfoBean.DataBean.CvBasicBean cvBasic;

			public BasicInfoBean.DataBean.CvBasicBean getCvBasic() {
				return cvBasic;
			}

			public void setCvBasic(BasicInfoBean.DataBean.CvBasicBean cvBasic) {
				this.cvBasic = cvBasic;
			}

			public long getLRefTime() {
				return lRefTime;
			}

			public void setLRefTime(long lRefTime) {
				this.lRefTime = lRefTime;
			}
		}
	}
}
