/*
 * Holds one resume detail record as a tree of plain data objects with no logic of their own. The
 * outer class pairs a status code and message (fields this class reads but does not declare, so
 * they come from CommonJson) with a DataBean payload. DataBean holds scalar profile fields, one
 * expectation wrapper, one report object and six lists of nested entry beans. Fields are public
 * and mostly also have accessor pairs, so reading or writing through either route touches the same
 * storage. Nothing is validated, copied or defaulted beyond Java's own field defaults, and no call
 * order is required.
 */
package com.midavik.android.b.resume;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets an instance go through Java serialization, which succeeds only if DataBean and
 * every object it reaches are serializable too. The nested bean classes all implement the
 * interface, but the List objects stored in the list fields must also be serializable at runtime.
 */
public class ResumeDetailBeanData extends CommonJson implements Serializable {

    /**
     * Stays null until setData or a direct assignment gives it a value, so reading any payload
     * field through it without a null check can throw NullPointerException.
     */
    public DataBean data;

    /**
     * Returns the inherited code field unchanged; together with setCode it exposes that field
     * under bean-property naming without adding any logic.
     */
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

    /**
     * Returns the inherited msg field as stored, which may be null if nothing assigned it.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload bean; a freshly built instance has every reference field null, every int and long
     * field 0 and every boolean false, and stays that way until something assigns values.
     */
    public static class DataBean implements Serializable {

        /**
         * Age is kept as text rather than a number, so any comparison or arithmetic needs parsing
         * by the caller, who must also handle null.
         */
        public String age;
        /**
         * Single nested object rather than a list; null when never assigned.
         */
        public AppExpectationWrapperBean appExpectationWrapper;
        public String applyJobId;
        public String applyJobName;
        public String cvid;
        public String degreeName;
        public String deliverTime;
        public String emails;
        /**
         * Gender and the other int fields here (imCount, isAttachCV, onlineJobs, readOrNot,
         * status, hasReport) default to 0 when never set, so a stored 0 cannot be told apart from
         * a missing value.
         */
        public int gender;
        /**
         * Both booleans default to false; their getters use the is prefix, so bean-property tools
         * see them as hasRelation and showMobile.
         */
        public boolean hasRelation;
        public boolean showMobile;
        public int imCount;
        public int isAttachCV;
        public String jobDegree;
        public String jobExperience;
        public String jobOrMajor;
        public String jobSalary;
        public String jobworkPlaces;
        public String lastJobName;
        public String liveAdrr;
        public String major;
        public String marry;
        public String mobile;
        public String name;
        public int onlineJobs;
        public String osExperience;
        public String potoPath;
        public int readOrNot;
        public int status;
        public String uid;
        /**
         * A long unlike the String uid, so values beyond the int range fit; 0 is also what an
         * unset field reads as.
         */
        public long unid;
        public String wonderfullPoint;
        public String workState;
        public String workexperience;
        /**
         * All six list fields are null until assigned, so code that iterates them must check for
         * null before calling size or looping.
         */
        public List<AppEduListBean> appEduList;
        public List<AppProjectListBean> appProjectList;
        public List<ExperienceListBean> experienceList;
        public List<CertListBean> certList;
        public List<InternshipListBean> internshipList;
        public List<ProSkillListBean> proSkillList;
        /**
         * No accessor pair exists for appReport or hasReport, so only direct field access reaches
         * them; tooling that works purely through getters and setters would skip both.
         */
        public AppReportBean appReport;
        public int hasReport;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public AppExpectationWrapperBean getAppExpectationWrapper() {
            return appExpectationWrapper;
        }

        public void setAppExpectationWrapper(AppExpectationWrapperBean appExpectationWrapper) {
            this.appExpectationWrapper = appExpectationWrapper;
        }

        public String getApplyJobId() {
            return applyJobId;
        }

        public void setApplyJobId(String applyJobId) {
            this.applyJobId = applyJobId;
        }

        public String getApplyJobName() {
            return applyJobName;
        }

        public void setApplyJobName(String applyJobName) {
            this.applyJobName = applyJobName;
        }

        /**
         * Declared between methods but behaves like every other instance field; its position in
         * the class changes nothing.
         */
        public String comOrSchool;

        public String getComOrSchool() {
            return comOrSchool;
        }

        public void setComOrSchool(String comOrSchool) {
            this.comOrSchool = comOrSchool;
        }

        public String getCvid() {
            return cvid;
        }

        public void setCvid(String cvid) {
            this.cvid = cvid;
        }

        public String getDegreeName() {
            return degreeName;
        }

        public void setDegreeName(String degreeName) {
            this.degreeName = degreeName;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }

        public String getEmails() {
            return emails;
        }

        public void setEmails(String emails) {
            this.emails = emails;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Returns the raw flag; false here can mean either an explicit false or a field that was
         * never set.
         */
        public boolean isHasRelation() {
            return hasRelation;
        }

        public void setHasRelation(boolean hasRelation) {
            this.hasRelation = hasRelation;
        }

        public boolean isShowMobile() {
            return showMobile;
        }

        public void setShowMobile(boolean showMobile) {
            this.showMobile = showMobile;
        }

        public int getImCount() {
            return imCount;
        }

        public void setImCount(int imCount) {
            this.imCount = imCount;
        }

        /**
         * Despite the is-style name this is an int, not a boolean, so callers compare it against
         * numbers rather than testing it directly.
         */
        public int getIsAttachCV() {
            return isAttachCV;
        }

        public void setIsAttachCV(int isAttachCV) {
            this.isAttachCV = isAttachCV;
        }

        public String getJobDegree() {
            return jobDegree;
        }

        public void setJobDegree(String jobDegree) {
            this.jobDegree = jobDegree;
        }

        public String getJobExperience() {
            return jobExperience;
        }

        public void setJobExperience(String jobExperience) {
            this.jobExperience = jobExperience;
        }

        public String getJobOrMajor() {
            return jobOrMajor;
        }

        public void setJobOrMajor(String jobOrMajor) {
            this.jobOrMajor = jobOrMajor;
        }

        public String getJobSalary() {
            return jobSalary;
        }

        public void setJobSalary(String jobSalary) {
            this.jobSalary = jobSalary;
        }

        public String getJobworkPlaces() {
            return jobworkPlaces;
        }

        public void setJobworkPlaces(String jobworkPlaces) {
            this.jobworkPlaces = jobworkPlaces;
        }

        public String getLastJobName() {
            return lastJobName;
        }

        public void setLastJobName(String lastJobName) {
            this.lastJobName = lastJobName;
        }

        public String getLiveAdrr() {
            return liveAdrr;
        }

        public void setLiveAdrr(String liveAdrr) {
            this.liveAdrr = liveAdrr;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getMarry() {
            return marry;
        }

        public void setMarry(String marry) {
            this.marry = marry;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOnlineJobs() {
            return onlineJobs;
        }

        public void setOnlineJobs(int onlineJobs) {
            this.onlineJobs = onlineJobs;
        }

        public String getOsExperience() {
            return osExperience;
        }

        public void setOsExperience(String osExperience) {
            this.osExperience = osExperience;
        }

        public String getPotoPath() {
            return potoPath;
        }

        public void setPotoPath(String potoPath) {
            this.potoPath = potoPath;
        }

        public int getReadOrNot() {
            return readOrNot;
        }

        public void setReadOrNot(int readOrNot) {
            this.readOrNot = readOrNot;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Returns the primitive long, so no null check is needed, but 0 is returned when nothing
         * was assigned.
         */
        public long getUnid() {
            return unid;
        }

        public void setUnid(long unid) {
            this.unid = unid;
        }

        public String getWonderfullPoint() {
            return wonderfullPoint;
        }

        public void setWonderfullPoint(String wonderfullPoint) {
            this.wonderfullPoint = wonderfullPoint;
        }

        public String getWorkState() {
            return workState;
        }

        public void setWorkState(String workState) {
            this.workState = workState;
        }

        public String getWorkexperience() {
            return workexperience;
        }

        public void setWorkexperience(String workexperience) {
            this.workexperience = workexperience;
        }

        /**
         * Returns the stored list reference itself, not a copy, so adding or removing entries
         * through the result changes this bean's contents.
         */
        public List<AppEduListBean> getAppEduList() {
            return appEduList;
        }

        public void setAppEduList(List<AppEduListBean> appEduList) {
            this.appEduList = appEduList;
        }

        public List<AppProjectListBean> getAppProjectList() {
            return appProjectList;
        }

        public void setAppProjectList(List<AppProjectListBean> appProjectList) {
            this.appProjectList = appProjectList;
        }

        public List<ExperienceListBean> getExperienceList() {
            return experienceList;
        }

        /**
         * Sits between the experience getter and setter; method order has no effect, and this
         * getter also hands back the live list reference.
         */
        public List<CertListBean> getCertList() {
            return certList;
        }

        public void setCertList(List<CertListBean> certList) {
            this.certList = certList;
        }

        /**
         * Replaces the reference outright; passing null clears it, and the caller's list is shared
         * rather than copied, so later edits to it show up here.
         */
        public void setExperienceList(List<ExperienceListBean> experienceList) {
            this.experienceList = experienceList;
        }

        public List<InternshipListBean> getInternshipList() {
            return internshipList;
        }

        public void setInternshipList(List<InternshipListBean> internshipList) {
            this.internshipList = internshipList;
        }

        public List<ProSkillListBean> getProSkillList() {
            return proSkillList;
        }

        public void setProSkillList(List<ProSkillListBean> proSkillList) {
            this.proSkillList = proSkillList;
        }

        /**
         * Expectation block with six text fields and no nested structure; every field starts null.
         */
        public static class AppExpectationWrapperBean implements Serializable {

            public String expComType;
            /**
             * Despite the List suffix this is a single String, not a java.util.List, so the bean
             * holds whatever value it gets as one piece of text.
             */
            public String expIndustryList;
            /**
             * Same as expIndustryList: one String field, so any splitting into separate values is
             * left to callers.
             */
            public String expJobCateList;
            public String expJobType;
            public String expLocal;
            public String expSalary;

            public String getExpComType() {
                return expComType;
            }

            public void setExpComType(String expComType) {
                this.expComType = expComType;
            }

            public String getExpIndustryList() {
                return expIndustryList;
            }

            public void setExpIndustryList(String expIndustryList) {
                this.expIndustryList = expIndustryList;
            }

            public String getExpJobCateList() {
                return expJobCateList;
            }

            public void setExpJobCateList(String expJobCateList) {
                this.expJobCateList = expJobCateList;
            }

            public String getExpJobType() {
                return expJobType;
            }

            public void setExpJobType(String expJobType) {
                this.expJobType = expJobType;
            }

            public String getExpLocal() {
                return expLocal;
            }

            public void setExpLocal(String expLocal) {
                this.expLocal = expLocal;
            }

            public String getExpSalary() {
                return expSalary;
            }

            public void setExpSalary(String expSalary) {
                this.expSalary = expSalary;
            }
        }

        /**
         * One education entry; all five fields are Strings, including timeSpan, so no date parsing
         * or ordering happens here.
         */
        public static class AppEduListBean implements Serializable {

            public String college;
            public String degree;
            public String description;
            public String major;
            public String timeSpan;

            public String getCollege() {
                return college;
            }

            public void setCollege(String college) {
                this.college = college;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getMajor() {
                return major;
            }

            public void setMajor(String major) {
                this.major = major;
            }

            public String getTimeSpan() {
                return timeSpan;
            }

            public void setTimeSpan(String timeSpan) {
                this.timeSpan = timeSpan;
            }
        }

        /**
         * One project entry of four text fields; instances are independent, and the owning list
         * keeps them in whatever order they were added.
         */
        public static class AppProjectListBean implements Serializable {

            public String name;
            public String projDesc;
            public String resp;
            public String timeSpan;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProjDesc() {
                return projDesc;
            }

            public void setProjDesc(String projDesc) {
                this.projDesc = projDesc;
            }

            public String getResp() {
                return resp;
            }

            public void setResp(String resp) {
                this.resp = resp;
            }

            public String getTimeSpan() {
                return timeSpan;
            }

            public void setTimeSpan(String timeSpan) {
                this.timeSpan = timeSpan;
            }
        }

        /**
         * Work entry whose four fields match InternshipListBean exactly, yet the two are distinct
         * types, so a list of one cannot be assigned to the other's field without converting each
         * element.
         */
        public static class ExperienceListBean implements Serializable {

            public String comName;
            public String inputJobName;
            public String timeSpan;
            public String workDesc;

            public String getComName() {
                return comName;
            }

            public void setComName(String comName) {
                this.comName = comName;
            }

            public String getInputJobName() {
                return inputJobName;
            }

            public void setInputJobName(String inputJobName) {
                this.inputJobName = inputJobName;
            }

            /**
             * Returns the span as stored text; the bean does not check that it holds a valid
             * range.
             */
            public String getTimeSpan() {
                return timeSpan;
            }

            public void setTimeSpan(String timeSpan) {
                this.timeSpan = timeSpan;
            }

            public String getWorkDesc() {
                return workDesc;
            }

            public void setWorkDesc(String workDesc) {
                this.workDesc = workDesc;
            }
        }

        /**
         * Certificate entry mixing long fields with String fields; addTime and time both read as 0
         * when unset.
         */
        public static class CertListBean implements Serializable {
            public long addTime;
            public String certName;
            /**
             * The id is text, unlike the long unid on DataBean, so comparisons here use String
             * equality rather than numeric equality.
             */
            public String id;
            public String school;
            public long time;

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public String getCertName() {
                return certName;
            }

            public void setCertName(String certName) {
                this.certName = certName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            /**
             * Returns the primitive long unchanged; no unit conversion or range check is applied.
             */
            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Internship entry with the same field layout as ExperienceListBean but kept as its own
         * class, so each list field accepts only its own element type.
         */
        public static class InternshipListBean implements Serializable {

            public String comName;
            public String inputJobName;
            public String timeSpan;
            public String workDesc;

            public String getComName() {
                return comName;
            }

            public void setComName(String comName) {
                this.comName = comName;
            }

            public String getInputJobName() {
                return inputJobName;
            }

            public void setInputJobName(String inputJobName) {
                this.inputJobName = inputJobName;
            }

            public String getTimeSpan() {
                return timeSpan;
            }

            public void setTimeSpan(String timeSpan) {
                this.timeSpan = timeSpan;
            }

            public String getWorkDesc() {
                return workDesc;
            }

            public void setWorkDesc(String workDesc) {
                this.workDesc = workDesc;
            }
        }

        /**
         * Skill entry holding a skill name and its level as two independent strings; nothing ties
         * a level value to a fixed set.
         */
        public static class ProSkillListBean implements Serializable {

            public String levelName;
            public String skillName;

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            /**
             * Returns the skill name as stored, possibly null.
             */
            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }
        }

        //人才报告
        public static class AppReportBean implements Serializable {

            /**
             * Kept as a plain String; the bean neither parses nor checks it as a URL before
             * storing or returning it.
             */
            public String cepingUrl;
            /**
             * The tag and tagName pair are two separate fields; setting one never updates the
             * other.
             */
            public String tag;
            public String tagName;

            /**
             * Unlike expIndustryList this is a real java.util.List of strings, null until assigned
             * and shared by reference when set.
             */
            public List<String> natureList;

            public String getCepingUrl() {
                return cepingUrl;
            }

            public void setCepingUrl(String cepingUrl) {
                this.cepingUrl = cepingUrl;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            /**
             * Returns the live list, so changes a caller makes to it are visible to every other
             * holder of this report object.
             */
            public List<String> getNatureList() {
                return natureList;
            }

            /**
             * Stores the given reference as is; passing null leaves the report with no list at all
             * rather than an empty one.
             */
            public void setNatureList(List<String> natureList) {
                this.natureList = natureList;
            }
        }
    }
}
