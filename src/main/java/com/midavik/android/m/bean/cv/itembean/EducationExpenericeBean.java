/*
 * Education entries of a resume move between server form and display form here. net2LocalFilter
 * turns a server bean into a ShowBean with year-month strings, shows the end value 4000000000000L
 * as "至今", looks up the degree name in the local filter database and appends the result to
 * showBeenList. updateEducationExperienceNet reverses this: it maps the degree name back to an id,
 * rewrites the date strings and sends "至今" as "-1". updateEducationExperienceLocal and
 * removeEducationExperienceLocal edit the cached educationShowBeanList in ResumeBeansManager and
 * then re-sort it.
 */
package com.midavik.android.m.bean.cv.itembean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.bean.BaseCompareBean;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.FilterDBManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class EducationExpenericeBean implements Serializable {
    public long addTime;
    public String college;

    public String cvid;
    public int degreeId;
    public long end;
    public long start;
    public String id;
    public String major;
    public String description;
    /**
     * net2LocalFilter appends this object's showBean here on every call with a non-null bean.
     */
    public LinkedList<ShowBean> showBeenList = new LinkedList<>();

    /**
     * Display copy built by net2LocalFilter, holding formatted strings beside the raw times t1 and
     * t2.
     */
    public ShowBean showBean = new ShowBean();

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCvid() {
        return cvid;
    }

    public void setCvid(String cvid) {
        this.cvid = cvid;
    }

    public int getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(int degreeId) {
        this.degreeId = degreeId;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }


    /**
     * 数据转换 -> 网络到本地
     *
     * @param bean
     */
    public void net2LocalFilter(EducationExpenericeBean bean) {
        // A null bean leaves both showBean and showBeenList unchanged.
        if (bean != null) {
            showBean.educationId = bean.id;
            showBean.educationMajor = bean.major;
            showBean.educationSchool = bean.college;

            // A start of 0 is shown as an empty string instead of being formatted, while t1 still
            // keeps the raw 0.
            showBean.educationStartTime = bean.start == 0 ? "" : DateTimeUtil.getYM(bean.start);
            showBean.t1 = bean.start;

            // The end value 4000000000000L is displayed as "至今", and
            // updateEducationExperienceLocal writes the same number back for "至今", so both places
            // must keep the same constant. Any other end is formatted as year and month.
            if (bean.end == 4000000000000L) {
                showBean.educationEndTime = "至今";
            } else {
                showBean.educationEndTime = DateTimeUtil.getYM(bean.end);
            }
            showBean.t2 = bean.end;
            // degreeId is turned into a string key for the lookup; when no row matches,
            // educationDegree keeps whatever it held before, which is null on a fresh bean.
            FilterBean filterBean = FilterDBManager.getInstance(ChrApplication.mContext).queryDegreeNameById("" + bean.degreeId);
            if (filterBean != null) {
                showBean.educationDegree = filterBean.name;
            }

            // A null or empty description becomes "", so later code always receives a non-null
            // string.
            showBean.educationDesc = TextUtils.isEmpty(bean.description) ? "" : bean.description;
            showBeenList.add(showBean);
        }
    }

    public static class ShowBean extends BaseCompareBean {
        public String educationId;
        public String educationStartTime;
        public String educationEndTime;
        public String educationSchool;
        public String educationDegree;
        public String educationMajor;
        public String educationDesc;
    }

    /**
     * 更新 EducationExperience 信息到 网络
     *
     * @param midaVikCallBack
     * @param cvId
     * @param educationExperienceId
     * @param showBean
     */
    public static void updateEducationExperienceNet(MidaVikCallBack<String> midaVikCallBack, String cvId, String educationExperienceId, ShowBean showBean) {
        // This reverses the lookup in net2LocalFilter by mapping the displayed degree name back to
        // its id; a name the database does not know sends an empty degreeId.
        FilterBean filterBean = FilterDBManager.getInstance(ChrApplication.mContext).queryFilterByName(showBean.educationDegree);
        String degreeId = filterBean != null ? filterBean.id + "" : "";
        // The year and month characters become a dotted form, e.g. "2015年9月" becomes "2015.9".
        // Both time strings must be non-null here because replace is called on them.
        String startTime = showBean.educationStartTime.replace("年", ".").replace("月", "");
        // "至今" is sent as "-1" instead of a date.
        String endTime = TextUtils.equals("至今", showBean.educationEndTime) ? "-1" : showBean.educationEndTime.replace("年", ".").replace("月", "");

        // The request is queued asynchronously and its outcome reaches midaVikCallBack.
        ApiUtils.getMyApiService().addMineResumeEducations(cvId, educationExperienceId, degreeId, showBean.educationSchool, showBean.educationMajor, startTime, endTime, showBean.educationDesc).enqueue(midaVikCallBack);
    }


    /**
     * 更新 EducationExperience 信息到 本地数据
     *
     * @param cvId
     * @param educationExperienceId
     * @param showBean
     */
    public static void updateEducationExperienceLocal(String cvId, String educationExperienceId, ShowBean showBean) {
        List<ShowBean> educationShowBeanList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.educationShowBeanList;
        // t1 and t2 are rebuilt from the edited strings before sorting, and "至今" maps to the same
        // 4000000000000L that net2LocalFilter recognises.
        showBean.t1 = DateTimeUtil.date2Stamp(showBean.educationStartTime);
        showBean.t2 = TextUtils.equals("至今", showBean.educationEndTime) ? 4000000000000L : DateTimeUtil.date2Stamp(showBean.educationEndTime);

        // A non-empty id replaces the first entry with that educationId, and with no match nothing
        // changes. An empty id marks a new entry, which is appended.
        if (!TextUtils.isEmpty(educationExperienceId)) {
            for (int i = 0; i < educationShowBeanList.size(); i++) {
                if (TextUtils.equals(educationExperienceId, educationShowBeanList.get(i).educationId)) {
                    educationShowBeanList.set(i, showBean);
                    break;
                }
            }
        } else {
            educationShowBeanList.add(showBean);
        }
        // 排序
        sortEducationExperience(educationShowBeanList);
    }


    /**
     * 移除某条本地数据
     *
     * @param cvId
     * @param educationExperienceId
     */
    public static void removeEducationExperienceLocal(String cvId, @NonNull String educationExperienceId) {
        List<ShowBean> educationShowBeanList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.educationShowBeanList;
        if (educationShowBeanList == null || educationShowBeanList.isEmpty()) {
            return;
        }
        // Only the first match is removed; breaking right after remove keeps the for-each iterator
        // from advancing over the modified list and throwing ConcurrentModificationException.
        for (ShowBean showBean : educationShowBeanList) {
            if (TextUtils.equals(educationExperienceId, showBean.educationId)) {
                educationShowBeanList.remove(showBean);
                break;
            }
        }
        // 排序
        sortEducationExperience(educationShowBeanList);
    }

    /**
     * 排序用
     *
     * @param educationShowBeanList
     */
    public static void sortEducationExperience(List<ShowBean> educationShowBeanList) {
        // With 0 or 1 entries nothing is done; otherwise the list is sorted in place by
        // BaseCompareBean's natural ordering.
        if (educationShowBeanList.size() > 1) {
            Collections.sort(educationShowBeanList);
        }
    }

}
