/*
 * Carries a server reply listing resumes: the code, msg and rt fields inherited from CommonJson,
 * plus a list of Data entries, one summary per resume. Every field is public and also has a
 * matching getter and setter, except resumeJob, which is reachable only through its public field.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.List;

/**
 * 多份简历列表
 */
public class ResumeMiniListBean extends CommonJson implements Serializable {
	/**
	 * The list stays null until it is set, so callers of getData must allow for null as well as
	 * for an empty list.
	 */
	public List<Data> data;
	
	
	/**
	 * These accessors read and write the code field declared in CommonJson, so they share that
	 * state with any other code using the parent field.
	 */
	public void setCode(int code) {
		this.code = code;
	}
	public int getCode() {
		return code;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}
	public List<Data> getData() {
		return data;
	}

	/**
	 * 单份简历概要
	 */
	public static class Data implements Serializable {

		/**
		 * Identity and display values for one resume are kept as strings, so work age, degree and
		 * area are stored as text and are not parsed here.
		 */
		public String resumeid;
		public String resumeName;
		public String photoPath;
		public String resumeWorkAge;
		public String resumeDegree;
		public String resumeArea;
		public String resumeExpectJob;
		public String resumeJob;
		public String title;
		public String isdefault;
		/**
		 * Flag and number fields are ints; nothing in this class assigns them a default, so an
		 * unset value stays 0.
		 */
		public int attached;
		public int completed;
		public int cvstate;
		public int resumeGender;
		public int resumeExpectSalary;
		public void setAttached(int attached) {
			this.attached = attached;
		}
		public int getAttached() {
			return attached;
		}
		public void setCompleted(int completed) {
			this.completed = completed;
		}
		public int getCompleted() {
			return completed;
		}
		public void setCvstate(int cvstate) {
			this.cvstate = cvstate;
		}
		public int getCvstate() {
			return cvstate;
		}
		public void setIsdefault(String isdefault) {
			this.isdefault = isdefault;
		}
		public String getIsdefault() {
			return isdefault;
		}
		public void setPhotoPath(String photoPath) {
			this.photoPath = photoPath;
		}
		public String getPhotoPath() {
			return photoPath;
		}
		public void setResumeArea(String resumeArea) {
			this.resumeArea = resumeArea;
		}
		public String getResumeArea() {
			return resumeArea;
		}
		public void setResumeDegree(String resumeDegree) {
			this.resumeDegree = resumeDegree;
		}
		public String getResumeDegree() {
			return resumeDegree;
		}
		public void setResumeExpectJob(String resumeExpectJob) {
			this.resumeExpectJob = resumeExpectJob;
		}
		public String getResumeExpectJob() {
			return resumeExpectJob;
		}
		public void setResumeExpectSalary(int resumeExpectSalary) {
			this.resumeExpectSalary = resumeExpectSalary;
		}
		public int getResumeExpectSalary() {
			return resumeExpectSalary;
		}
		public void setResumeGender(int resumeGender) {
			this.resumeGender = resumeGender;
		}
		public int getResumeGender() {
			return resumeGender;
		}
		public void setResumeName(String resumeName) {
			this.resumeName = resumeName;
		}
		public String getResumeName() {
			return resumeName;
		}
		public void setResumeWorkAge(String resumeWorkAge) {
			this.resumeWorkAge = resumeWorkAge;
		}
		public String getResumeWorkAge() {
			return resumeWorkAge;
		}
		public void setResumeid(String resumeid) {
			this.resumeid = resumeid;
		}
		public String getResumeid() {
			return resumeid;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getTitle() {
			return title;
		}
		
	}
	
	/**
	 * Like setCode, these reach the msg and rt fields inherited from CommonJson.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}
	public void setRt(int rt) {
		this.rt = rt;
	}
	public int getRt() {
		return rt;
	}

}
