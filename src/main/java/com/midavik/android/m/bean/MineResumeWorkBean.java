/*
 * Holds a flat set of résumé entry fields, such as times, level, salary, company and description
 * strings, and fills them from one JSON object. Scalar fields come straight from keys. The
 * "industryList" and "jobCate" arrays become MineResumeIndustryBean and MineResumeJobBean lists
 * through each element's own parseJson. Absent keys leave 0 for numbers and "" for strings.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineResumeWorkBean implements Serializable {

    public List<MineResumeIndustryBean> experience_industryList;
    public List<MineResumeJobBean> experience_jobList;

    public long addTime;
    public long certTime;
    public long start;
    public long end;
    public int levelId;
    public int comSizeId;
    public int comTypeId;
    public int salaryId;
    public int isInternship;
    public String cvid;
    public String id;
    public String certName;
    public String certOrganization;
    public String techId;
    public String techName;
    public String levelName;
    public String name;
    public String resp;
    public String projDesc;
    public String comName;
    public String department;
    public String inputJobName;
    public String workDesc;

    /**
     * Both lists exist from construction, so callers can iterate them even when the JSON has no
     * matching array. parseJson only appends to them, so repeated calls accumulate entries.
     */
    public MineResumeWorkBean(){
        experience_industryList = new ArrayList<>();
        experience_jobList = new ArrayList<>();
    }

    public void parseJson(JSONObject json){
        if(json!=null){

            addTime = json.optLong("addTime");
            certName = json.optString("certName");
            // The JSON key differs from the field name here and on the next line: "time" fills
            // certTime and "school" fills certOrganization. Renaming these fields must keep those
            // keys.
            certTime = json.optLong("time");
            certOrganization = json.optString("school");
            techId = json.optString("techId");
            techName = json.optString("techName");
            levelId = json.optInt("levelId");
            levelName = json.optString("levelName");
            name = json.optString("name");
            resp = json.optString("resp");
            projDesc = json.optString("projDesc");
            start = json.optLong("start");
            end = json.optLong("end");
            comSizeId = json.optInt("comSizeId");
            comTypeId = json.optInt("comTypeId");
            salaryId = json.optInt("salaryId");
            isInternship = json.optInt("isInternship");
            comName = json.optString("comName");
            cvid = json.optString("cvid");
            department = json.optString("department");
            // id and cvid are read with optString, so a numeric value in the JSON arrives as its
            // string form, e.g. 42 becomes "42".
            id = json.optString("id");
            inputJobName = json.optString("inputJobName");
            workDesc = json.optString("workDesc");
            JSONArray indusDatas = json.optJSONArray("industryList");
            JSONArray jobDatas = json.optJSONArray("jobCate");
            // In both loops, elements that are not JSON objects are skipped, so each list can be
            // shorter than its source array.
            if(indusDatas!=null){
                for(int i=0;i<indusDatas.length();i++){
                    JSONObject object = indusDatas.optJSONObject(i);
                    if(object!=null){
                        MineResumeIndustryBean mineResumeIndustryBean = new MineResumeIndustryBean();
                        mineResumeIndustryBean.parseJson(object);
                        experience_industryList.add(mineResumeIndustryBean);
                    }
                }
            }
            if(jobDatas!=null){
                for(int i=0;i<jobDatas.length();i++){
                    JSONObject object = jobDatas.optJSONObject(i);
                    if(object!=null){
                        MineResumeJobBean bean = new MineResumeJobBean();
                        bean.parseJson(object);
                        experience_jobList.add(bean);
                    }
                }
            }
        }
    }
}
