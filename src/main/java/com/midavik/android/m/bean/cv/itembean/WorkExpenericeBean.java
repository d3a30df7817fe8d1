/*
 * Holds one work-experience entry as parsed from network JSON, with its nested category lists, and
 * converts it to and from the display-oriented ShowBean. net2LocalFilter copies the fields of a
 * given bean into this instance's showBean. It formats dates as year-month, joins industry names
 * and resolves the company type name through FilterDBManager. The static methods go the other way:
 * updateWorkExperienceNet turns a ShowBean back into id strings via the position, industry and
 * filter databases and enqueues an API call. updateWorkExperienceLocal and
 * removeWorkExperienceLocal edit the cached list held by ResumeBeansManager for a cv id, then
 * re-sort it. Both directions translate the end value 4000000000000L and the label "至今" into each
 * other.
 */
package com.midavik.android.m.bean.cv.itembean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.bean.BaseCompareBean;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.IndustryBean;
import com.midavik.android.m.bean.PositionBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.FilterDBManager;
import com.midavik.android.m.newdb.IndustryDBManager;
import com.midavik.android.m.newdb.PositionDBManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkExpenericeBean implements Serializable {

    public long addTime;
    public String comName;
    public int comTypeId;
    public String cvid;
    /**
     * Passed to DateTimeUtil.getYM for display; the exact value 4000000000000L is treated as an
     * ongoing job and shown as "至今" instead of a date.
     */
    public long end;
    public String id;
    public String inputJobName;
    public int isInternship;//是否是实习
    /**
     * Only name and id are read by net2LocalFilter; a null value leaves workJobType and jobTypeId
     * at their defaults.
     */
    public JobCateBean jobCate;
    public int salaryId;
    public long start;
    public String workDesc;
    /**
     * net2LocalFilter skips null entries and entries whose name is empty.
     */
    public List<IndustryListBean> industryList;
    public List<JobListBean> jobList;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public int getComTypeId() {
        return comTypeId;
    }

    public void setComTypeId(int comTypeId) {
        this.comTypeId = comTypeId;
    }

    public String getCvid() {
        return cvid;
    }

    public void setCvid(String cvid) {
        this.cvid = cvid;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputJobName() {
        return inputJobName;
    }

    public void setInputJobName(String inputJobName) {
        this.inputJobName = inputJobName;
    }

    public int getIsInternship() {
        return isInternship;
    }

    public void setIsInternship(int isInternship) {
        this.isInternship = isInternship;
    }

    public JobCateBean getJobCate() {
        return jobCate;
    }

    public void setJobCate(JobCateBean jobCate) {
        this.jobCate = jobCate;
    }

    public int getSalaryId() {
        return salaryId;
    }

    public void setSalaryId(int salaryId) {
        this.salaryId = salaryId;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public List<IndustryListBean> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<IndustryListBean> industryList) {
        this.industryList = industryList;
    }

    public List<JobListBean> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobListBean> jobList) {
        this.jobList = jobList;
    }

    /**
     * Of these fields, only name and id are read in the conversion below.
     */
    public static class JobCateBean {

        public String fullName;
        public String fullNameEn;
        public String fullpath;
        public int id;
        public int idLongExt;
        public int level;
        public String name;
        public String nameEn;
        public int pid;
        public int state;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getFullNameEn() {
            return fullNameEn;
        }

        public void setFullNameEn(String fullNameEn) {
            this.fullNameEn = fullNameEn;
        }

        public String getFullpath() {
            return fullpath;
        }

        public void setFullpath(String fullpath) {
            this.fullpath = fullpath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIdLongExt() {
            return idLongExt;
        }

        public void setIdLongExt(int idLongExt) {
            this.idLongExt = idLongExt;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    public static class IndustryListBean {

        public String fullName;
        public String fullNameEn;
        public String fullPath;
        public int id;
        public int idLongExt;
        public int level;
        public String name;
        public String nameEn;
        public int pid;
        public int state;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getFullNameEn() {
            return fullNameEn;
        }

        public void setFullNameEn(String fullNameEn) {
            this.fullNameEn = fullNameEn;
        }

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIdLongExt() {
            return idLongExt;
        }

        public void setIdLongExt(int idLongExt) {
            this.idLongExt = idLongExt;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Unlike the other nested beans it has no accessors, and net2LocalFilter does not read
     * jobList.
     */
    public static class JobListBean {

        public String fullName;
        public String fullNameEn;
        public String fullPath;
        public int id;
        public int idLongExt;
        public int level;
        public String name;
        public String nameEn;
        public int pid;
        public int state;
    }


    //-------------------------------将网络解析的json bean转化为本地使用的bean------------------------------------------
    public ShowBean showBean = new ShowBean();

    /**
     * 网络返回json格式的bean转化为本地使用的bean 过滤数据
     */
    public void net2LocalFilter(WorkExpenericeBean workExpenericeBean) {
        // Reads from the argument rather than from this, and writes into this instance's showBean;
        // a null argument leaves showBean unchanged.
        if (workExpenericeBean != null) {
            showBean.workId = workExpenericeBean.id;
            showBean.workJob = workExpenericeBean.inputJobName;
            showBean.workComName = workExpenericeBean.comName;
            // t1 and t2 are not declared in ShowBean, so they come from BaseCompareBean; they keep
            // the raw timestamps next to the formatted strings.
            showBean.workStartTime = DateTimeUtil.getYM(workExpenericeBean.start);
            showBean.t1 = workExpenericeBean.start;

            //结束时间为4000000000000L时表示至今
            if (workExpenericeBean.end == 4000000000000L) {
                // The label set here is what updateWorkExperienceNet and updateWorkExperienceLocal
                // test for when converting back.
                showBean.workEndTime = "至今";
            } else {
                showBean.workEndTime = DateTimeUtil.getYM(workExpenericeBean.end);
            }
            // t2 keeps the raw end value, so an ongoing job stores 4000000000000L here.
            showBean.t2 = workExpenericeBean.end;

            if (workExpenericeBean.jobCate != null) {
                showBean.workJobType = workExpenericeBean.jobCate.name;
                showBean.jobTypeId = workExpenericeBean.jobCate.id;
            }

            //工作经验转换行业类型
            if (workExpenericeBean.industryList != null && !workExpenericeBean.industryList.isEmpty()) {
                // Names are both joined for display and appended to industryTypeList, which is not
                // cleared first; e.g. names "IT" and "Finance" build "IT,Finance,", and the
                // trailing comma is cut to give "IT,Finance".
                StringBuilder showIndustryTypesBuilder = new StringBuilder();
                for (int i = 0; i < workExpenericeBean.industryList.size(); i++) {
                    if (workExpenericeBean.industryList.get(i) != null &&
                            !TextUtils.isEmpty(workExpenericeBean.industryList.get(i).name)) {
                        showIndustryTypesBuilder.append(workExpenericeBean.industryList.get(i).name).append(",");
                        showBean.industryTypeList.add(workExpenericeBean.industryList.get(i).name);


                    }
                }

                // If every entry was null or had an empty name, the builder is empty and
                // showIndustryTypes keeps its default "".
                if (showIndustryTypesBuilder.length() > 0) {
                    showBean.showIndustryTypes = showIndustryTypesBuilder.substring(0, showIndustryTypesBuilder.length() - 1);
                }
            }


            //工作经验转换公司类型
            if (workExpenericeBean.comTypeId != 0) {
                // A comTypeId of 0 skips the lookup; the int is turned into a string for the
                // query, and when no row matches, workComType stays "".
                FilterBean filterBean = FilterDBManager.getInstance(ChrApplication.mContext).queryComTypeById(workExpenericeBean.comTypeId + "");
                if (filterBean != null) {
                    showBean.workComType = filterBean.name;
                }
            }

            //工作描述
            if (!TextUtils.isEmpty(workExpenericeBean.workDesc)) {
                // A null or empty description keeps the default "" rather than null.
                showBean.workDesc = workExpenericeBean.workDesc;
            }

        }
    }

    /**
     * 网络添加简历详情工作经历
     */
    public static void updateWorkExperienceNet(MidaVikCallBack<String> callback, String cvId, String workId, WorkExpenericeBean.ShowBean requestShowBean) {

        // Expects the year-month labels with 年 and 月 markers; e.g. "2015年3月" becomes "2015.3".
        // Both workStartTime and workEndTime must be non-null here.
        String workStarTimeString = requestShowBean.workStartTime.replace("年", ".").replace("月", "");
        // An ongoing job is sent as "-1", not as the 4000000000000L value used locally.
        String workEndTimeString = TextUtils.equals("至今", requestShowBean.workEndTime) ? "-1" : requestShowBean.workEndTime.replace("年", ".").replace("月", "");

        // Maps the job type id back to its three-level path; e.g. fId 1, cId 12, jId 123 gives
        // "1,12,123". With no match, an empty string is sent.
        PositionBean positionBean = PositionDBManager.getInstance(ChrApplication.mContext).queryPositionByJId(requestShowBean.jobTypeId);
        String jobIds = "";
        if (positionBean != null) {
            jobIds = positionBean.fId + "," + positionBean.cId + "," + positionBean.jId;
        }

        String industryIds = "";
        // Each stored industry name is looked up again to recover its ids. Each pair is written as
        // "fId,cId" and pairs are joined with "_"; e.g. (1,10) and (2,20) give "1,10_2,20". Names
        // with no match are skipped.
        if (requestShowBean.industryTypeList.size() > 0) {
            StringBuilder industryIdBuilder = new StringBuilder();
            IndustryBean industryBean;
            for (int i = 0; i < requestShowBean.industryTypeList.size(); i++) {
                industryBean = IndustryDBManager.getInstance(ChrApplication.mContext).queryIndustryByName(requestShowBean.industryTypeList.get(i));
                if (industryBean != null) {
                    industryIdBuilder.append(industryBean.fId).append(",").append(industryBean.cId).append("_");
                }
            }
            if (industryIdBuilder.length() > 0) {
                industryIds = industryIdBuilder.substring(0, industryIdBuilder.length() - 1);
            }
        }

        String comtTypeId = "";
        // workComType defaults to "", so when no company type was chosen, the lookup runs on an
        // empty name and an empty id is sent if nothing matches.
        FilterBean filterBean = FilterDBManager.getInstance(ChrApplication.mContext).queryFilterByName(requestShowBean.workComType);
        if (filterBean != null) {
            comtTypeId = filterBean.id + "";
        }
        // The request runs asynchronously and its outcome goes to callback; this method does not
        // touch the cached list, which updateWorkExperienceLocal handles separately.
        ApiUtils.getMyApiService().addMineResumeExperiences(cvId, workId, requestShowBean.workJob, requestShowBean.workComName, jobIds
                , industryIds, comtTypeId, workStarTimeString, workEndTimeString, requestShowBean.workDesc).enqueue(callback);
    }

    /**
     * 跟新工作经历（本地）
     */
    public static void updateWorkExperienceLocal(String cvId, String workId, WorkExpenericeBean.ShowBean requestShowBean) {
        // Requires that resumeDetailBeansMap holds an entry for cvId whose data and
        // workShowBeanList are non-null, otherwise this dereference or the add below throws.
        List<WorkExpenericeBean.ShowBean> list = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.workShowBeanList;

        // Recomputes the raw timestamps from the edited strings so the re-sort uses the new dates;
        // "至今" maps back to 4000000000000L, mirroring net2LocalFilter.
        requestShowBean.t1 = DateTimeUtil.date2Stamp(requestShowBean.workStartTime);
        requestShowBean.t2 = TextUtils.equals("至今", requestShowBean.workEndTime) ? 4000000000000L : DateTimeUtil.date2Stamp(requestShowBean.workEndTime);

        // An empty workId means a new entry and it is appended. Otherwise the first entry with the
        // same workId is replaced, and if none matches, nothing is added.
        if (TextUtils.isEmpty(workId)) {//添加新的工作经历
            list.add(requestShowBean);
        } else {//跟新老的工作经历
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(workId, list.get(i).workId)) {
                    list.set(i, requestShowBean);
                    break;
                }
            }
        }
        // Sorting runs after both the add and the replace.
        sortWorkExperience(list);
    }

    /**
     * 移除工作经历（本地）
     */
    public static void removeWorkExperienceLocal(String cvId, @NonNull String workId) {
        // Same requirement on the cache entry for cvId as in updateWorkExperienceLocal.
        List<WorkExpenericeBean.ShowBean> list = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.workShowBeanList;
        // A null or empty list returns early without sorting.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Leaving the loop right after remove keeps the for-each iterator from being advanced on a
        // modified list; only the first matching entry is removed.
        for (WorkExpenericeBean.ShowBean showBean : list) {
            if (TextUtils.equals(workId, showBean.workId)) {
                list.remove(showBean);
                break;
            }
        }
        sortWorkExperience(list);
    }

    /**
     * 工作经历排序（本地）
     */
    public static void sortWorkExperience(List<WorkExpenericeBean.ShowBean> list) {
        // Collections.sort needs ShowBean to be Comparable, which it gets through BaseCompareBean;
        // lists of zero or one element are left as they are.
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }

    //对应显示在简历详情上
    public static class ShowBean extends BaseCompareBean {
        public String workId;//工作经验id
        public String workJob;//工作职位
        public String workComName;//公司名称
        public String workJobType;//职能类别
        public String workStartTime;//进入时间
        public String workEndTime;//离职时间
        public int jobTypeId;//职能类别id

        /**
         * Created eagerly so net2LocalFilter can add to it and updateWorkExperienceNet can call
         * size() without a null check.
         */
        public List<String> industryTypeList = new ArrayList<>();//行业类型名称
        /**
         * The "" defaults below keep display and database lookups from seeing null unless a caller
         * assigns null.
         */
        public String showIndustryTypes = "";//显示时使用的
        public String workComType = "";//公司性质name
        public String workDesc = "";//工作描述

    }

}
