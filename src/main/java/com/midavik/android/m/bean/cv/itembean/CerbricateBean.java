/*
 * Resume certificates come from the server as these beans. net2LocalFilter copies each one into
 * its nested ShowBean and turns the numeric time into a date string for display. Edited ShowBeans
 * then go two ways. updateCertNet turns the date string back into a timestamp and sends it through
 * the API service. updateCertLocal and removeCertLocal edit the cached certShowList of the resume
 * that ResumeBeansManager holds under cvId, then re-sort it, so that resume must already be
 * cached.
 */
package com.midavik.android.m.bean.cv.itembean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.bean.BaseCompareBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.update.CertBackBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CerbricateBean implements Serializable {

    public long addTime;

    public String certName;

    public String id;

    public String school;

    public long time;

    /**
     * Display copy filled by net2LocalFilter; its fields stay null until that method runs with a
     * non-null bean.
     */
    public ShowBean showBean = new ShowBean();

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

    public long getTime() {
        return time;
    }

    public void setTime(long t1) {
        this.time = t1;
    }


    /**
     * 数据转换 -> 网络到本地
     *
     * @param bean
     */
    public void net2LocalFilter(CerbricateBean bean) {
        // Reads from the given bean, not from this one, and writes into this object's showBean; a
        // null bean leaves showBean untouched. t1 keeps the raw time beside its string form.
        if (bean != null) {
            showBean.certId = bean.id;
            showBean.certName = bean.certName;
            showBean.getTime = DateTimeUtil.stamp2Date(bean.time) + "";
            showBean.t1 = bean.time;
            showBean.school = bean.school;
        }
    }

    public static class ShowBean extends BaseCompareBean {
        public String certId;
        public String certName;
        public String getTime;
        public String school;
    }

    /**
     * 更新 证书 信息到 网络
     *
     * @param midaVikCallBack
     * @param cvId
     * @param certId
     * @param showBean
     */
    public static void updateCertNet(MidaVikCallBack<CertBackBean> midaVikCallBack, String cvId, String certId, ShowBean showBean) {
        // getTime holds the string made by stamp2Date, so date2Stamp converts it back to the
        // number the API takes, and + "" turns that into text. The request is queued
        // asynchronously and its outcome reaches midaVikCallBack.
        String time = DateTimeUtil.date2Stamp(showBean.getTime) + "";
        ApiUtils.getMyApiService().updateMineResumeCert(cvId, certId, showBean.certName, time, showBean.school).enqueue(midaVikCallBack);
    }


    /**
     * 更新数据到本地数据
     *
     * @param cvId
     * @param certId
     * @param showBean
     */
    public static void updateCertLocal(String cvId, String certId, ShowBean showBean) {
        List<ShowBean> certShowList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.certShowList;
        // t1 is recomputed from the edited date string, keeping the numeric field in step with
        // what was entered before the list is sorted.
        showBean.t1 = DateTimeUtil.date2Stamp(showBean.getTime);

        // A non-empty certId replaces the entry with the same id in place, and if none matches the
        // list is left as it was. An empty or null certId marks a new certificate, which is
        // appended, e.g. a list of 2 grows to 3 before the sort.
        if (!TextUtils.isEmpty(certId)) {
            for (int i = 0; i < certShowList.size(); i++) {
                if (TextUtils.equals(certId, certShowList.get(i).certId)) {
                    certShowList.set(i, showBean);
                    break;
                }
            }
        } else {
            certShowList.add(showBean);
        }
        // 排序
        sortCert(certShowList);
    }


    /**
     * 移除某条本地数据
     *
     * @param cvId
     * @param certId
     */
    public static void removeCertLocal(String cvId, @NonNull String certId) {
        List<ShowBean> certShowList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.certShowList;
        if (certShowList == null || certShowList.isEmpty()) {
            return;
        }
        // Only the first entry with a matching id is removed; the break right after remove stops
        // the for-each before its iterator advances over the changed list, which would otherwise
        // throw ConcurrentModificationException.
        for (ShowBean showBean : certShowList) {
            if (TextUtils.equals(certId, showBean.certId)) {
                certShowList.remove(showBean);
                break;
            }
        }
        // 排序
        sortCert(certShowList);
    }

    /**
     * 排序用
     *
     * @param certShowList
     */
    public static void sortCert(List<ShowBean> certShowList) {
        // Lists of 0 or 1 entries need no ordering; longer ones are sorted in place by the natural
        // ordering ShowBean inherits from BaseCompareBean.
        if (certShowList.size() > 1) {
            Collections.sort(certShowList);
        }
    }
}
