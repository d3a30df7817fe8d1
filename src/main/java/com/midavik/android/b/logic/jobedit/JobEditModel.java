/*
 * Holds the state of the job-edit form, both display text and the ids sent to the server.
 * setJobEditModel fills it from loaded job data, and the get* methods flatten the place, welfare
 * and email fields into the comma- and semicolon-joined strings that
 * JobEditPersenter.commitJobEdit sends. vauleSecondModel and noVauleSecondModel build the
 * province-and-city SecondModel tree for the area chooser. The first builds it from a Payment
 * already in hand and marks the cities that are chosen. The second reads the local location
 * database on a worker thread, stores the result in the given Payment, then opens the chooser on
 * the calling thread.
 */
package com.midavik.android.b.logic.jobedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.midavik.android.b.logic.module.L2;
import com.midavik.android.b.logic.module.PayPlace;
import com.midavik.android.b.logic.module.PayPlaces;
import com.midavik.android.b.logic.module.Payment;
import com.midavik.android.b.logic.module.Welfares;
import com.midavik.android.b.logic.module.WorkPlace;
import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.LocationDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位编辑model
 */
public class JobEditModel {


    /**
     * 岗位id
     */
    public String jobId = "";
    /**
     * 岗位名称
     */
    public String jobName = "";


    /**
     * 部门名称
     */
    public String jobDepartment = "";
    /**
     * 类型名称
     */
    public String workType = "";

    /**
     * 最小工资
     */
    public String minSalary = "";

    /**
     * 最大工资
     */
    public String maxSalary = "";
    /**
     * 经验名称
     */
    public String workexperience = "";
    /**
     * 学历名称
     */
    public String degree = "";
    /**
     * 地址
     */
    public String addr = "";
    /**
     * 福利标签选择
     */
    public SecondModel welfares;
    /**
     * 申请人通知邮箱
     */
    public List<String> appEmail;
    //----以下是接口请求字段----------
    /**
     * 岗位类型id
     */
    public int workTypeId;
    /**
     * 经验Id
     */
    public int workexpId;
    /**
     * 学历Id
     */
    public int degreeId;
    /**
     * 职业类型ID
     */
    public String jobTypes;
    /**
     * 职业类型ID串
     */
    public String jobTypeIds = "";
    /**
     * 工作省市
     */
    public WorkPlace workPlace;
    /**
     * 工资省市
     */
    public List<PayPlace> payPlace;
    /**
     * 职位简介
     */
    public String jobSubscript = "";

    /**-----------手机 -----------------*/
    /**手机号*/
    public String phoneNumber = "";
    /**手机号是否公开*/
    public int openMobileFlag;
    /**联系人*/
    public String linkName = "";
    /**验证码*/
    public String msgcode = "";

    /**-----------座机 -----------------*/
    /**座机*/
    public String telephone = "";
    /**座机是否公开*/
    public int openPhoneFlag;

    /**-----------邮件 -----------------**/
    public String emailStr = "";
    /**邮件通知方式*/
    public int openEmailFlag;

    /**
     * 福利全选
     */
    public List<Welfares> welfareList;
    /**
     * 选择的模型数据
     */
    public List<BaseModel> selectModels;
    /**
     * 是否接受简历推荐
     */
    public int isRecCv;
    /**
     * 是否可协商
     */
    public int isNegotiate;

    /**
     * Carries the province/city tree (payPlaces) that vauleSecondModel reads; noVauleSecondModel
     * overwrites that tree on the Payment it is given.
     */
    public Payment payment;


    /**
     * 注入属性
     */
    public void setJobEditModel(String jobId, String jobName, String jobDepartment, String jobSubscript, String phoneNumber,
                                String linkName, String telephone, int isNegotiate, int openMobileFlag, int openPhoneFlag, int openEmailFlag, int isRecCv,
                                int workTypeId, String minSalary, String maxSalary, int workexpId, int degreeId, List<Welfares> welfareList, String jobTypes,
                                WorkPlace workPlace, String addr, List<PayPlace> payPlace, Payment payment, List<String> appEmail) {
        // References are stored as given, not copied. jobTypeIds, welfares, selectModels, msgcode,
        // emailStr and the display-name fields workType, workexperience and degree are left as
        // they were. Commit sends jobTypeIds, not the jobTypes set here.
        this.jobId = jobId;
        this.jobName = jobName;
        this.jobDepartment = jobDepartment;
        this.jobSubscript = jobSubscript;

        this.phoneNumber = phoneNumber;

        this.linkName = linkName;

        this.telephone = telephone;

        this.isNegotiate = isNegotiate;

        this.openMobileFlag = openMobileFlag;
        this.openPhoneFlag = openPhoneFlag;
        this.openEmailFlag = openEmailFlag;

        this.isRecCv = isRecCv;

        this.workTypeId = workTypeId;
        this.minSalary = minSalary;
        this.maxSalary = maxSalary;

        this.workexpId = workexpId;

        this.degreeId = degreeId;

        this.welfareList = welfareList;

        this.jobTypes = jobTypes;

        this.workPlace = workPlace;
        this.addr = addr;
        this.payPlace = payPlace;

        this.payment = payment;

        // The caller's list object is kept, so later changes to that list show up in
        // getAppEmail().
        this.appEmail = appEmail;


    }


    /**
     * 得到工作省市
     */
    public String getWorkPlace() {
        // Yields "provId,cityId,distId", for example provId 1, cityId 2, distId 3 give "1,2,3";
        // with no workPlace the result is an empty string.
        StringBuilder build = new StringBuilder();
        if (workPlace != null) {
            build.append((workPlace).provId + "," + (workPlace).cityId + "," + (workPlace).distId);
        }
        return build.toString();
    }

    /**
     * 工资省市
     */
    public String getPayPlaceIds() {
        // Each place becomes "provId,cityId" and places are joined by semicolons, for example
        // (1,2) and (3,4) give "1,2;3,4"; null or empty gives "".
        StringBuilder build = new StringBuilder();
        if (payPlace != null && !payPlace.isEmpty()) {
            for (int i = 0; i < payPlace.size(); i++) {
                PayPlace pp = payPlace.get(i);
                build.append(pp.provId).append(",").append(pp.cityId);
                if (i < payPlace.size() - 1) {
                    build.append(";");//多个工作城市间用分号隔开

                }
            }
        }
        return build.toString();
    }

    /**
     * 获取福利标签
     */
    public String getWelfares() {
        // welfares must be set before this is called because it is read without a null check. The
        // ids of the selected models are joined by commas, for example ids 5 and 9 give "5,9", and
        // no selection gives "".
        StringBuilder b = new StringBuilder();
        List<BaseModel> models = welfares.getSelectModels();
        for (int i = 0; i < models.size(); i++) {
            BaseModel model = models.get(i);
            b.append(model.id);
            if (i < models.size() - 1) {
                b.append(",");
            }

        }
        return b.toString();
    }

    /**
     * 申请人通知邮箱
     */
    public String getAppEmail() {
        // Each address is written with a trailing comma and the last character is then cut off, so
        // ["a@x","b@y"] gives "a@x,b@y"; null or empty gives "".
        StringBuilder b = new StringBuilder();
        if (appEmail != null && !appEmail.isEmpty()) {
            for (String s : appEmail) {
                b.append(s + ",");
            }
            int length = b.length();
            if (length > 0) {
                return b.substring(0, length - 1);
            }
        }
        return "";
    }


    /**
     * 将数据注入模型
     */
    public static SecondModel vauleSecondModel(Payment payment, List<PayPlace> payPlace) {
        // Builds one FirstModel per province in payment.payPlaces and one BaseModel per city under
        // it; a missing or empty payPlaces yields an empty SecondModel.
        SecondModel secondModel = new SecondModel();


        if (payment != null && payment.payPlaces != null && !payment.payPlaces.isEmpty()) {
            for (int i = 0; i < payment.payPlaces.size(); i++) {
                PayPlaces ps = payment.payPlaces.get(i);
                FirstModel<BaseModel> firstModel = new FirstModel<>();
                try {
                    // An id that is not numeric is skipped silently and the model keeps its
                    // default id.
                    firstModel.id = Integer.parseInt(ps.id);
                } catch (Exception e) {

                }
                firstModel.name = ps.name;

                List<L2> pss = ps.l2;
                if (pss != null && !pss.isEmpty()) {
                    for (int j = 0; j < pss.size(); j++) {
                        L2 p = pss.get(j);
                        BaseModel model = new BaseModel();
                        boolean isSelect = false;//是否选中
                        // payPlace is iterated without a check, so it must be non-null whenever a
                        // province has cities. A city is marked selected when any chosen place's
                        // cityId string contains the city's id text.
                        for (PayPlace pp : payPlace) {
                            if (pp.cityId.contains(p.id)) {
                                isSelect = true;
                            }
                        }
                        model.isSelect = isSelect;
                        model.name = p.name;
                        try {
                            model.id = Integer.parseInt(p.id);
                        } catch (Exception e) {

                        }

                        firstModel.models.add(model);
                    }
                }
                secondModel.firstModels.add(firstModel);
            }
        }

        return secondModel;
    }


    /**
     * 得到本地数据库的数据
     */
    public void noVauleSecondModel(final Context context, final int jobPoint, final Payment payment) {
        // Final so the posted runnable can hand it to the chooser after the worker thread has
        // filled it.
        final SecondModel secondModel = new SecondModel();

        // Created on the calling thread, so that thread needs a Looper; the chooser is launched
        // back on it.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database is opened with the application context, not the context passed in,
                // which is used only to start the activity.
                List<LocationBean> locations = LocationDBManager.getInstance(ChrApplication.mContext).queryAllProvinces();

                List<PayPlaces> payPlaces = new ArrayList<>();

                // Two parallel structures are filled in one pass: PayPlaces/L2 for the Payment,
                // and FirstModel/BaseModel for the chooser, with every city unselected.
                for (int i = 0; i < locations.size(); i++) {
                    LocationBean location = locations.get(i);
                    PayPlaces paylocation = new PayPlaces();

                    List<L2> citys = new ArrayList<>();

                    paylocation.id = "" + location.pId;

                    paylocation.name = "" + location.pName;

                    FirstModel<BaseModel> firstModel = new FirstModel<BaseModel>();
                    try {
                        firstModel.id = Integer.parseInt(paylocation.id);
                    } catch (Exception e) {

                    }
                    firstModel.name = paylocation.name;


                    // Cities are looked up by province name, not by id.
                    List<LocationBean> getCity = LocationDBManager.getInstance(ChrApplication.mContext).queryAllCity(location.pName);
                    for (int j = 0; j < getCity.size(); j++) {
                        BaseModel model = new BaseModel();
                        LocationBean cityLocation = getCity.get(j);
                        L2 city = new L2();
                        city.id = "" + cityLocation.cId;
                        city.name = cityLocation.cName;
                        citys.add(city);

                        model.isSelect = false;
                        model.name = city.name;
                        try {
                            model.id = Integer.parseInt(city.id);
                        } catch (Exception e) {

                        }

                        firstModel.models.add(model);

                    }

                    paylocation.l2 = citys;
                    payPlaces.add(paylocation);

                    secondModel.firstModels.add(firstModel);
                }


                // Written from the worker thread before the post, so the Payment holds the full
                // tree by the time the chooser opens.
                payment.payPlaces = payPlaces;


                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The context must be an Activity because of the cast below; the result
                        // comes back with request code 4.
                        Intent intent = new Intent(context, CommonChooseActivity.class);
                        intent.putExtra("second", secondModel);
                        intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_AREA);

                        // jobPoint is passed to the chooser as a string.
                        intent.putExtra("totalnum", "" + jobPoint);
                        ((Activity) context).startActivityForResult(intent, 4);
                    }
                });

            }
        }).start();


    }

}
