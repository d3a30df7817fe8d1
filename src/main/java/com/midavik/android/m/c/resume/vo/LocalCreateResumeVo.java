/*
 * Holds a resume draft in private fields, each reached through a plain getter and setter that
 * store and return values without checks, conversion or copying. The fields cover personal data, a
 * job intention with area, salary range and job state, a list of chosen positions, one education
 * entry and one work experience. Many text values sit beside int index fields, such as the time
 * indexes ending in 1 and 2 and the salary indexes. Nothing here links a text to its indexes, so a
 * caller that changes one must also update the other.
 */
package com.midavik.android.m.c.resume.vo;

import java.util.List;

public class LocalCreateResumeVo {

    private String trueName;
    /**
     * Starts at -1 rather than the int default 0, so a gender that was never set can be told apart
     * from one set to 0.
     */
    private int gender = -1;
    /**
     * Also starts at -1 to mark that no value has been set yet.
     */
    private int rdoIdentity = -1;
    private String birthDay;
    private String startWorkDate;
    /**
     * Birth time indexes default to 0, so an unset index reads the same as index 0.
     */
    private int indexBirthTime1;
    private int indexBirthTime2;

    /**
     * Holds the area name text; targetAreaID holds its id separately, and the caller must set
     * both.
     */
    private String targetArea;
    private String targetAreaID;
    /**
     * Salary bounds are kept as strings, so nothing here enforces that the low value is below the
     * high one.
     */
    private String salaryLow;
    private String salaryHigh;
    /**
     * Salary indexes default to 0 and have no link to salaryLow or salaryHigh; their setters
     * accept any int, negatives included.
     */
    private int indexSalaryLow;
    private int indexSalaryHigh;
    private int indexJobState;
    private String jobState;

    private String intorduce;

    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * later changes to the list show through both.
     */
    private List<PositionDataVo> positionDataList;

    private String highestEdu;
    private String schoolName;
    private String majorName;
    private String startSchoolTime;
    private int indexStartSchoolTime1;
    private int indexStartSchoolTime2;
    private String endSchoolTime;
    private int indexEndSchoolTime1;
    private int indexEndSchoolTime2;
    private int degree;
    private int degreeType;
    /**
     * Starts at -1, so a draft where the practice choice was never made differs from one set to 0.
     */
    private int isHavePractice = -1;

    private String company;
    private String startWorkTime;
    private String endWorkTime;
    private int indexStartWorkTime1;
    private int indexStartWorkTime2;
    private int indexEndWorkTime1;
    private int indexEndWorkTime2;
    /**
     * These work-experience fields describe a single experience only; there is no list for several
     * entries.
     */
    private String industryId;
    private String categoryID;
    private String positionName;
    /**
     * Boolean here, while CompanyExperienceVo keeps cateType as an int, so moving data between the
     * two needs an explicit conversion.
     */
    private boolean cateType;
    private String jobContent;
    private String picUrl;

    //这个是用于记录选择工作经历的工作时间 用于高亮显示
    private int indexWorkTime1;
    private int indexWorkTime2;


    public int getIndexSalaryLow() {
        return indexSalaryLow;
    }

    public void setIndexSalaryLow(int indexSalaryLow) {
        this.indexSalaryLow = indexSalaryLow;
    }

    public int getIndexSalaryHigh() {
        return indexSalaryHigh;
    }

    public void setIndexSalaryHigh(int indexSalaryHigh) {
        this.indexSalaryHigh = indexSalaryHigh;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getDegreeType() {
        return degreeType;
    }

    public void setDegreeType(int degreeType) {
        this.degreeType = degreeType;
    }

    /**
     * The job state index and the jobState text are set by separate calls, and neither setter
     * updates the other.
     */
    public int getIndexJobState() {
        return indexJobState;
    }

    public void setIndexJobState(int indexJobState) {
        this.indexJobState = indexJobState;
    }

    public String getTargetArea() {
        return targetArea;
    }

    public void setTargetArea(String targetArea) {
        this.targetArea = targetArea;
    }

    /**
     * Returns null until setPositionDataList is called, because the field has no initializer.
     */
    public List<PositionDataVo> getPositionDataList() {
        return positionDataList;
    }

    public void setPositionDataList(List<PositionDataVo> positionDataList) {
        this.positionDataList = positionDataList;
    }

    public String getTargetAreaID() {
        return targetAreaID;
    }

    public void setTargetAreaID(String targetAreaID) {
        this.targetAreaID = targetAreaID;
    }

    public String getSalaryLow() {
        return salaryLow;
    }

    public void setSalaryLow(String salaryLow) {
        this.salaryLow = salaryLow;
    }

    public String getSalaryHigh() {
        return salaryHigh;
    }

    public void setSalaryHigh(String salaryHigh) {
        this.salaryHigh = salaryHigh;
    }

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    /**
     * Accessor names keep the field's spelling intorduce, so callers must use that exact spelling.
     */
    public String getIntorduce() {
        return intorduce;
    }

    public void setIntorduce(String intorduce) {
        this.intorduce = intorduce;
    }

    public String getHighestEdu() {
        return highestEdu;
    }

    public void setHighestEdu(String highestEdu) {
        this.highestEdu = highestEdu;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getStartSchoolTime() {
        return startSchoolTime;
    }

    public void setStartSchoolTime(String startSchoolTime) {
        this.startSchoolTime = startSchoolTime;
    }

    /**
     * School time setters store each index on its own; setting the start pair does not touch
     * endSchoolTime or its pair.
     */
    public int getIndexStartSchoolTime1() {
        return indexStartSchoolTime1;
    }

    public void setIndexStartSchoolTime1(int indexStartSchoolTime1) {
        this.indexStartSchoolTime1 = indexStartSchoolTime1;
    }

    public int getIndexStartSchoolTime2() {
        return indexStartSchoolTime2;
    }

    public void setIndexStartSchoolTime2(int indexStartSchoolTime2) {
        this.indexStartSchoolTime2 = indexStartSchoolTime2;
    }

    public String getEndSchoolTime() {
        return endSchoolTime;
    }

    public void setEndSchoolTime(String endSchoolTime) {
        this.endSchoolTime = endSchoolTime;
    }

    public int getIndexEndSchoolTime1() {
        return indexEndSchoolTime1;
    }

    public void setIndexEndSchoolTime1(int indexEndSchoolTime1) {
        this.indexEndSchoolTime1 = indexEndSchoolTime1;
    }

    public int getIndexEndSchoolTime2() {
        return indexEndSchoolTime2;
    }

    public void setIndexEndSchoolTime2(int indexEndSchoolTime2) {
        this.indexEndSchoolTime2 = indexEndSchoolTime2;
    }

    /**
     * The start and end work-time indexes are separate from indexWorkTime1 and indexWorkTime2
     * further down, and each pair is set on its own.
     */
    public int getIndexStartWorkTime1() {
        return indexStartWorkTime1;
    }

    public void setIndexStartWorkTime1(int indexStartWorkTime1) {
        this.indexStartWorkTime1 = indexStartWorkTime1;
    }

    public int getIndexStartWorkTime2() {
        return indexStartWorkTime2;
    }

    public void setIndexStartWorkTime2(int indexStartWorkTime2) {
        this.indexStartWorkTime2 = indexStartWorkTime2;
    }

    public int getIndexEndWorkTime1() {
        return indexEndWorkTime1;
    }

    public void setIndexEndWorkTime1(int indexEndWorkTime1) {
        this.indexEndWorkTime1 = indexEndWorkTime1;
    }

    public int getIndexEndWorkTime2() {
        return indexEndWorkTime2;
    }

    public void setIndexEndWorkTime2(int indexEndWorkTime2) {
        this.indexEndWorkTime2 = indexEndWorkTime2;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getEndWorkTime() {
        return endWorkTime;
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Named with get rather than is; it returns false until setCateType is called, because the
     * field defaults to false.
     */
    public boolean getCateType() {
        return cateType;
    }

    public void setCateType(boolean cateType) {
        this.cateType = cateType;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public int getIndexWorkTime1() {
        return indexWorkTime1;
    }

    public void setIndexWorkTime1(int indexWorkTime1) {
        this.indexWorkTime1 = indexWorkTime1;
    }

    /**
     * Stores and returns the second highlight index only; indexWorkTime1 must be set through its
     * own setter.
     */
    public int getIndexWorkTime2() {
        return indexWorkTime2;
    }

    public void setIndexWorkTime2(int indexWorkTime2) {
        this.indexWorkTime2 = indexWorkTime2;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    /**
     * Returns -1 until setGender stores another value.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returns -1 until setRdoIdentity is called.
     */
    public int getRdoIdentity() {
        return rdoIdentity;
    }

    public void setRdoIdentity(int rdoIdentity) {
        this.rdoIdentity = rdoIdentity;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public int getIndexBirthTime1() {
        return indexBirthTime1;
    }

    public void setIndexBirthTime1(int indexBirthTime1) {
        this.indexBirthTime1 = indexBirthTime1;
    }

    public int getIndexBirthTime2() {
        return indexBirthTime2;
    }

    public void setIndexBirthTime2(int indexBirthTime2) {
        this.indexBirthTime2 = indexBirthTime2;
    }

    public String getStartWorkDate() {
        return startWorkDate;
    }

    public void setStartWorkDate(String startWorkDate) {
        this.startWorkDate = startWorkDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns -1 until setIsHavePractice is called.
     */
    public int getIsHavePractice() {
        return isHavePractice;
    }

    public void setIsHavePractice(int isHavePractice) {
        this.isHavePractice = isHavePractice;
    }
}
