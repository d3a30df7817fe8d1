/*
 * Internship entries of a resume move between the server bean and a display ShowBean.
 * net2LocalFilter formats the start and end times as year-month strings and shows the end value
 * 4000000000000L as "至今". updatePracticeExperienceNet turns those strings into dotted text, sends
 * "至今" as "-1", and submits job, company, dates and description through the API service.
 * updatePracticeExperienceLocal and removePracticeExperienceLocal change the cached
 * practiceShowBeanList of the resume keyed by cvId in ResumeBeansManager and re-sort it. Of the
 * server fields, only id, job name, company, start, end and description reach the ShowBean.
 */
package com.midavik.android.m.bean.cv.itembean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.bean.BaseCompareBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PracticeExpenericeBean implements Serializable {

    public long addTime;
    public String comName;
    public String cvid;
    public long end;
    public String id;
    public String inputJobName;
    public int isInternship;
    public int salaryId;
    public long start;
    public String workDesc;

    /**
     * Display copy filled by net2LocalFilter; its strings stay null until that method runs with a
     * non-null bean.
     */
    public ShowBean showBean = new ShowBean();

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

    /**
     * 数据转换 -> 网络到本地
     *
     * @param bean
     */
    public void net2LocalFilter(PracticeExpenericeBean bean) {
        // A null bean is ignored and showBean keeps its previous values.
        if (bean != null) {

            showBean.practiceId = bean.id;
            showBean.practiceJob = bean.inputJobName;
            showBean.practiceComName = bean.comName;
            // The start is always formatted, including a start of 0, while t1 keeps the raw value.
            showBean.practiceStartTime = DateTimeUtil.getYM(bean.start);
            showBean.t1 = bean.start;
            // 4000000000000L is the end value shown as "至今"; updatePracticeExperienceLocal maps
            // "至今" back to this same number, so the two must match. Other end values are formatted
            // as year and month.
            if (bean.end == 4000000000000L) {
                showBean.practiceEndTime = "至今";
            } else {
                showBean.practiceEndTime = DateTimeUtil.getYM(bean.end);
            }
            showBean.t2 = bean.end;

            // A null or empty description becomes "" so the display field is never null.
            showBean.practiceDesc = TextUtils.isEmpty(bean.workDesc) ? "" : bean.workDesc;
        }
    }


    public static class ShowBean extends BaseCompareBean {
        public String practiceId;
        public String practiceStartTime;
        public String practiceEndTime;
        public String practiceComName;
        public String practiceJob;
        public String practiceDesc;
    }


    /**
     * 更新 实习经历 信息到 网络
     *
     * @param midaVikCallBack
     * @param cvId
     * @param practiceId
     * @param showBean
     */
    public static void updatePracticeExperienceNet(MidaVikCallBack<String> midaVikCallBack, String cvId, String practiceId, ShowBean showBean) {

        // The year and month characters are rewritten, e.g. "2018年7月" becomes "2018.7".
        // practiceStartTime and practiceEndTime must be non-null, since replace is called on them.
        String startTime = showBean.practiceStartTime.replace("年", ".").replace("月", "");
        // "至今" is sent as "-1" instead of a date.
        String endTime = TextUtils.equals("至今", showBean.practiceEndTime) ? "-1" : showBean.practiceEndTime.replace("年", ".").replace("月", "");

        // The request is queued asynchronously and its result is delivered to midaVikCallBack.
        ApiUtils.getMyApiService().addMineResumePractices(cvId, practiceId, showBean.practiceJob, showBean.practiceComName, startTime, endTime, showBean.practiceDesc).enqueue(midaVikCallBack);
    }


    /**
     * 更新数据到本地数据
     *
     * @param cvId
     * @param practiceId
     * @param showBean
     */
    public static void updatePracticeExperienceLocal(String cvId, String practiceId, ShowBean showBean) {
        List<ShowBean> practiceShowBeanList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.practiceShowBeanList;
        // t1 and t2 are rebuilt from the edited strings, with "至今" mapped to 4000000000000L, so
        // the numeric fields match the text before the list is sorted.
        showBean.t1 = DateTimeUtil.date2Stamp(showBean.practiceStartTime);
        showBean.t2 = TextUtils.equals("至今", showBean.practiceEndTime) ? 4000000000000L : DateTimeUtil.date2Stamp(showBean.practiceEndTime);

        // A non-empty practiceId replaces the first entry carrying that id in place, and no match
        // leaves the list unchanged. An empty or null id marks a new entry, which is appended at
        // the end before sorting.
        if (!TextUtils.isEmpty(practiceId)) {
            for (int i = 0; i < practiceShowBeanList.size(); i++) {
                if (TextUtils.equals(practiceId, practiceShowBeanList.get(i).practiceId)) {
                    practiceShowBeanList.set(i, showBean);
                    break;
                }
            }
        } else {
            practiceShowBeanList.add(showBean);
        }
        // 排序
        sortPracticeExperience(practiceShowBeanList);
    }


    /**
     * 移除某条本地数据
     *
     * @param cvId
     * @param practiceId
     */
    public static void removePracticeExperienceLocal(String cvId, @NonNull String practiceId) {
        List<ShowBean> practiceShowBeanList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.practiceShowBeanList;
        // A null or empty list returns at once, skipping the sort.
        if (practiceShowBeanList == null || practiceShowBeanList.isEmpty()) {
            return;
        }
        // The break directly after remove ends the for-each before the iterator touches the
        // changed list, so no ConcurrentModificationException is thrown; only the first match is
        // removed.
        for (ShowBean showBean : practiceShowBeanList) {
            if (TextUtils.equals(practiceId, showBean.practiceId)) {
                practiceShowBeanList.remove(showBean);
                break;
            }
        }
        // 排序
        sortPracticeExperience(practiceShowBeanList);
    }

    /**
     * 排序用
     *
     * @param practiceShowBeanList
     */
    public static void sortPracticeExperience(List<ShowBean> practiceShowBeanList) {
        // Sorting is skipped for 0 or 1 entries; otherwise the list is sorted in place by the
        // ordering ShowBean inherits from BaseCompareBean.
        if (practiceShowBeanList.size() > 1) {
            Collections.sort(practiceShowBeanList);
        }
    }
}
