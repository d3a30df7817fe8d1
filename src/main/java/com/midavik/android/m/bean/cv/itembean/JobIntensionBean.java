/*
 * Job-intention data of a resume, kept in two forms: the fields as received from the network, and
 * a ShowBean of display values used on the device. Net2LocalFilter copies a received bean into
 * this instance's ShowBean. updateJobIntensionLocal writes edited values into the ShowBean of the
 * resume cached in ResumeBeansManager under the given cvid.
 */
package com.midavik.android.m.bean.cv.itembean;

import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 求职意向（网络数据）
 */
public class JobIntensionBean implements Serializable {
    public String cvid;
    public int expComTypeId;//期望公司性质
    public int expJobType;//期望工作性质
    public String expSalary;//期望月薪
    public int negotiation;//可否面议
    public int workStatus;//到岗时间
    public String expLocal;//期望地点
    public String expJobCate;//期望职位
    public String expIndustry;//期望行业

    public ShowBean showBean = new ShowBean();

    /**
     * 数据转换 -> 网络到本地
     */
    public void Net2LocalFilter(JobIntensionBean bean) {
        // Numeric ids become strings; for example, expJobType 2 becomes "2". A null bean leaves
        // the ShowBean as it was, and jobIdList is never touched here.
        if (bean != null) {
            showBean.expJobNature = String.valueOf(bean.expJobType);
            showBean.expLocation = bean.expLocal;
            showBean.expJobs = bean.expJobCate;
            showBean.expIndustry = bean.expIndustry;
            showBean.expCompanyNature = String.valueOf(bean.expComTypeId);
            showBean.expSalary = bean.expSalary;
            // Only the value 1 counts as negotiable; 0 or any other value gives false.
            showBean.isNegotiation = bean.negotiation == 1;
            showBean.workState = String.valueOf(bean.workStatus);
        }
    }

    public static class ShowBean implements Serializable {
        public String expJobNature;
        public String expLocation;
        public String expJobs;
        public String expIndustry;
        public String expCompanyNature;
        public String expSalary;
        public boolean isNegotiation;
        public String workState;
        public List<Integer> jobIdList = new ArrayList<>();
    }

    /**
     * 更新数据到本地数据
     */
    public static void updateJobIntensionLocal(String cvId, String expJobNature, String expLocation, String expJobs,
                                               String expIndustry, String expCompanyNature, String expSalary,
                                               boolean isNegotiation, String workState, List<Integer> jobIdList) {
        // The cvid must already be in resumeDetailBeansMap with its data loaded, because
        // detailBean and detailBean.data are used without checks.
        ResumeDetailBean detailBean = ResumeBeansManager.resumeDetailBeansMap.get(cvId);
        // The first edit creates an empty expectation, so its ShowBean exists before being
        // written.
        if (detailBean.data.expectation == null) {
            detailBean.data.expectation = new JobIntensionBean();
        }
        ShowBean showBean = detailBean.data.expectation.showBean;
        showBean.expJobNature = expJobNature;
        showBean.expLocation = expLocation;
        showBean.expJobs = expJobs;
        showBean.expIndustry = expIndustry;
        showBean.expCompanyNature = expCompanyNature;
        showBean.expSalary = expSalary;
        showBean.isNegotiation = isNegotiation;
        showBean.workState = workState;
        // The caller's list object is stored as it is, so later changes to that list show up here
        // too.
        showBean.jobIdList = jobIdList;
    }
}
