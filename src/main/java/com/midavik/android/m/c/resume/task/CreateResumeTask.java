/*
 * Submits a full-time resume built from the locally stored draft. The draft is read once in the
 * constructor, so edits saved through ApplyResumeManager after the task is created are not sent.
 * processParams flattens the draft's fields into request parameters. Work, education and
 * target-job data are each serialized by Gson into a JSON array string. Some parameters are sent
 * only for a given identity or when they are non-empty.
 */
package com.midavik.android.m.c.resume.task;

import android.text.TextUtils;

import com.midavik.android.m.c.resume.manager.ApplyResumeManager;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.CompanyExperienceVo;
import com.midavik.android.m.c.resume.vo.CreateResumeVo;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.c.resume.vo.SchoolExperienceVo;
import com.midavik.android.m.c.resume.vo.TargetJobVo;
import com.google.gson.Gson;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.hrg.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CreateResumeTask extends BaseEncryptTask<CreateResumeVo> {
    private LocalCreateResumeVo resumeVo;

    public CreateResumeTask(){
        super("/resumepost/fulltime", "https://resume-api.example");
        resumeVo = ApplyResumeManager.getInstance().getApplyResumeVo();
    }

    @Override
    protected void processParams() {

        addParams("trueName", resumeVo.getTrueName());
        addParams("gender", resumeVo.getGender());
        addParams("rdoIdentity", resumeVo.getRdoIdentity());
        addParams("birthday", YCResumeUtils.strFormatDate(resumeVo.getBirthDay()));
        // The work start date is sent only when rdoIdentity is 0; other identities omit it.
        if(resumeVo.getRdoIdentity() == 0){
            addParams("startDate", YCResumeUtils.strFormatDate(resumeVo.getStartWorkDate()));
        }
        addParams("picUrl", resumeVo.getPicUrl());
        addParams("experienceList", getCompanyExperience());
        addParams("educationList", getSchoolExperience());
        // The letter parameter is left out entirely when the introduction is null or empty.
        if(!TextUtils.isEmpty(resumeVo.getIntorduce())){
            addParams("letter", resumeVo.getIntorduce());
        }
        addParams("targetJobList", getTargetJob());
        addParams("jobState", YCResumeUtils.getJobStateType(resumeVo.getJobState()));
    }

    /**
     * Returns an empty string for identity 1 with isHavePractice 0, or when serialization throws;
     * otherwise it returns a one-element JSON array holding the single stored work entry.
     */
    private String getCompanyExperience(){

        /*应届生并且没有实习经历*/
        if(resumeVo.getRdoIdentity() == 1 && resumeVo.getIsHavePractice() == 0){
            return "";
        }

        List<CompanyExperienceVo> list = new ArrayList<>();
        CompanyExperienceVo vo = new CompanyExperienceVo();
        vo.company = resumeVo.getCompany();
        vo.categoryID = resumeVo.getCategoryID();
        vo.positionName = resumeVo.getPositionName();
        vo.startDate = YCResumeUtils.strFormatDate(resumeVo.getStartWorkTime());
        vo.endDate = YCResumeUtils.strFormatDate(resumeVo.getEndWorkTime());

        // The boolean is inverted for the request: true becomes 0 and false becomes 1.
        vo.cateType = resumeVo.getCateType() ? 0 : 1;
        vo.jobContent = resumeVo.getJobContent();

        list.add(vo);

        String jsonString = "";
        try {
            Gson gson = new Gson();
            jsonString = gson.toJson(list);
            Logger.d(TAG,"getCompanyExperience jsonString:" + jsonString);
        } catch (Exception exception) {
            Logger.d(TAG,"getCompanyExperience exception:" + exception.toString());
        }
        return jsonString;
    }

    private String getSchoolExperience(){

        List<SchoolExperienceVo> list = new ArrayList<>();
        SchoolExperienceVo vo = new SchoolExperienceVo();
        // The stored degree is shifted up by one for the request, so a stored 2 is sent as 3.
        vo.degree = resumeVo.getDegree() + 1;

        // School name, major, degree type and dates are filled only when getEduType maps the
        // degree to "1". Otherwise the array holds one entry carrying just the degree.
        if(YCResumeUtils.getEduType(resumeVo.getDegree()).equals("1")){
            vo.degreeType = resumeVo.getDegreeType();
            vo.schoolName = resumeVo.getSchoolName();
            vo.professional = resumeVo.getMajorName();
            vo.startDate = YCResumeUtils.strFormatDate(resumeVo.getStartSchoolTime());
            vo.endDate = YCResumeUtils.strFormatDate(resumeVo.getEndSchoolTime());
        }

        list.add(vo);

        String jsonString = "";
        try {
            Gson gson = new Gson();
            jsonString = gson.toJson(list);
            Logger.d(TAG,"getSchoolExperience jsonString:" + jsonString);
        } catch (Exception exception) {
            Logger.d(TAG,"getSchoolExperience exception:" + exception.toString());
        }
        return jsonString;
    }

    /**
     * Builds one target-job entry per selected position, copying that position's industry and
     * position ids. Every entry shares the same area and salary range. A null or empty list
     * serializes to an empty JSON array.
     */
    private String getTargetJob(){
        List<TargetJobVo> list = new ArrayList<>();
        if(resumeVo.getPositionDataList() != null && resumeVo.getPositionDataList().size()>0){
            for(int i=0;i<resumeVo.getPositionDataList().size();i++){
                TargetJobVo vo = new TargetJobVo();
                vo.industry = String.valueOf(resumeVo.getPositionDataList().get(i).industryId);
                vo.targetAreaID = resumeVo.getTargetAreaID();
                vo.targetCateID = String.valueOf(resumeVo.getPositionDataList().get(i).positionId);
                vo.salaryLow = resumeVo.getSalaryLow();
                vo.salaryHigh = resumeVo.getSalaryHigh();
                list.add(vo);
            }
        }

        String jsonString = "";
        try {
            Gson gson = new Gson();
            jsonString = gson.toJson(list);
            Logger.d(TAG,"getTargetJob jsonString:" + jsonString);
        } catch (Exception exception) {
            Logger.d(TAG,"getTargetJob vo exception:" + exception.toString());
        }
        return jsonString;
    }

}
