/*
 * Project entries of a resume are converted between the server bean and a display ShowBean.
 * net2LocalFilter formats the start with getYM and the end with stamp2Date, and shows the end
 * value 4000000000000L as "至今". updateProjectExperienceNet turns both strings back into timestamps
 * with date2Stamp, sends "至今" as "-1", and submits name, dates, responsibility and description.
 * updateProjectExperienceLocal and removeProjectExperienceLocal modify the cached
 * projectShowBeanList of the resume under cvId in ResumeBeansManager and re-sort it afterwards.
 */
package com.midavik.android.m.bean.cv.itembean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.bean.BaseCompareBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.update.ProjectExperienceBackBeanV2;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ProjectExpenericeBean implements Serializable {

    public long addTime;
    public String cvid;
    public long end;
    public String id;
    public String name;
    public String projDesc;
    public String resp;
    public long start;
    /**
     * Display copy written by net2LocalFilter; its fields stay null until a non-null bean is
     * given.
     */
    public ShowBean showBean = new ShowBean();


    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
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

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    /**
     * 数据转换 -> 网络到本地
     *
     * @param bean
     */
    public void net2LocalFilter(ProjectExpenericeBean bean) {
        // A null bean is ignored and showBean keeps its values.
        if (bean != null) {

            showBean.projectId = bean.id;
            showBean.projectName = bean.name;

            // The start uses getYM, while the end below uses stamp2Date, so the two strings come
            // from different formatters; t1 and t2 keep the raw numbers.
            showBean.projectStartTime = DateTimeUtil.getYM(bean.start);
            showBean.t1 = bean.start;
            // 4000000000000L is the end value displayed as "至今", and updateProjectExperienceLocal
            // maps "至今" back to the same number, so the two must stay equal.
            if (bean.end == 4000000000000L) {
                showBean.projectEndTime = "至今";
            } else {
                showBean.projectEndTime = DateTimeUtil.stamp2Date(bean.end);
            }
            showBean.t2 = bean.end;

            // A null or empty responsibility or description becomes "", so neither display field
            // is null.
            showBean.projectYourDuty = TextUtils.isEmpty(bean.resp) ? "" : bean.resp;
            showBean.projectDescription = TextUtils.isEmpty(bean.projDesc) ? "" : bean.projDesc;

        }
    }

    public static class ShowBean extends BaseCompareBean {
        public String projectId;
        public String projectStartTime;
        public String projectEndTime;
        public String projectName;

        public String projectYourDuty;
        public String projectDescription;

    }


    /**
     * 更新 项目经验 信息到 网络
     *
     * @param midaVikCallBack
     * @param cvId
     * @param projectId
     * @param showBean
     */
    public static void updateProjectExperienceNet(MidaVikCallBack<ProjectExperienceBackBeanV2> midaVikCallBack, String cvId, String projectId, ShowBean showBean) {
        // Both strings are parsed back with date2Stamp and sent as timestamp text, while "至今" is
        // sent as "-1".
        String startTime = DateTimeUtil.date2Stamp(showBean.projectStartTime) + "";
        String endTime = TextUtils.equals("至今", showBean.projectEndTime) ? "-1" : DateTimeUtil.date2Stamp(showBean.projectEndTime) + "";

        // The request is queued asynchronously and its outcome reaches midaVikCallBack.
        ApiUtils.getMyApiService().updateMineResumeProjectExperience(cvId, projectId, showBean.projectName, startTime, endTime, showBean.projectYourDuty, showBean.projectDescription).enqueue(midaVikCallBack);
    }


    /**
     * 更新数据到本地数据
     *
     * @param cvId
     * @param projectId
     * @param showBean
     */
    public static void updateProjectExperienceLocal(String cvId, String projectId, ShowBean showBean) {
        List<ShowBean> projectShowBeanList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.projectShowBeanList;
        // t1 and t2 are recomputed from the edited strings, with "至今" mapped to 4000000000000L,
        // before the list is re-sorted.
        showBean.t1 = DateTimeUtil.date2Stamp(showBean.projectStartTime);
        showBean.t2 = TextUtils.equals("至今", showBean.projectEndTime) ? 4000000000000L : DateTimeUtil.date2Stamp(showBean.projectEndTime);

        // A non-empty projectId replaces the first entry with that id in place, and no match
        // leaves the list unchanged. An empty or null id means a new project, which is appended
        // and then sorted.
        if (!TextUtils.isEmpty(projectId)) {
            for (int i = 0; i < projectShowBeanList.size(); i++) {
                if (TextUtils.equals(projectId, projectShowBeanList.get(i).projectId)) {
                    projectShowBeanList.set(i, showBean);
                    break;
                }
            }
        } else {
            projectShowBeanList.add(showBean);
        }
        // 排序
        sortProjectExperience(projectShowBeanList);
    }


    /**
     * 移除某条本地数据
     *
     * @param cvId
     * @param projectId
     */
    public static void removeProjectExperienceLocal(String cvId, @NonNull String projectId) {
        List<ShowBean> projectShowBeanList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.projectShowBeanList;
        // A null or empty list returns without sorting.
        if (projectShowBeanList == null || projectShowBeanList.isEmpty()) {
            return;
        }
        // The break immediately after remove stops the for-each before its iterator advances over
        // the changed list, avoiding ConcurrentModificationException; only the first match is
        // removed.
        for (ShowBean showBean : projectShowBeanList) {
            if (TextUtils.equals(projectId, showBean.projectId)) {
                projectShowBeanList.remove(showBean);
                break;
            }
        }
        // 排序
        sortProjectExperience(projectShowBeanList);
    }

    /**
     * 排序用
     *
     * @param projectShowBeanList
     */
    public static void sortProjectExperience(List<ShowBean> projectShowBeanList) {
        // With 0 or 1 entries nothing happens; otherwise the list is sorted in place by
        // BaseCompareBean's natural ordering.
        if (projectShowBeanList.size() > 1) {
            Collections.sort(projectShowBeanList);
        }
    }
}
