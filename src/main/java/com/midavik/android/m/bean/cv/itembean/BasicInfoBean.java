/*
 * Maps the server's resume basic-info payload to the display model and back. The nested beans
 * mirror the response structure through public fields and plain accessors. filterData reads a
 * DataBean and writes display strings into the BasicInfoCommonBean returned by
 * ResumeBeansManager.getBasicInfoCommon. It also syncs the user's photo and the resume's update
 * time. updateBasicInfoNet turns the edited display strings back into request codes and location
 * ids and enqueues the update call. updateBasicInfoLocal writes the same edited strings into the
 * display model and makes no request.
 */
package com.midavik.android.m.bean.cv.itembean;

import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.bean.CUserInfo;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.me.cv.ResumeMessage;
import com.midavik.android.m.newdb.LocationDBManager;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Response wrapper in which code and msg are inherited from CommonJson, data carries the
 * basic-info payload and rt is kept as received.
 */
public class BasicInfoBean extends CommonJson implements Serializable {
    public DataBean data;
    public int rt;

    /**
     * Reads code, which is declared in CommonJson rather than here; getMsg and setMsg likewise use
     * the inherited msg field.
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    /**
     * Payload body: cvBasic holds the resume fields, and lRefTime is the timestamp that filterData
     * formats into the resume's update time.
     */
    public static class DataBean {

        public CvBasicBean cvBasic;
        public long lRefTime;

        public CvBasicBean getCvBasic() {
            return cvBasic;
        }

        public void setCvBasic(CvBasicBean cvBasic) {
            this.cvBasic = cvBasic;
        }

        public long getLRefTime() {
            return lRefTime;
        }

        public void setLRefTime(long lRefTime) {
            this.lRefTime = lRefTime;
        }

        /**
         * Resume fields as the server sends them, mostly numeric codes and timestamps; filterData
         * reads only some of them and turns the codes into display text.
         */
        public static class CvBasicBean {

            /**
             * Timestamp handed to DateTimeUtil; filterData ignores zero or negative values, so
             * birth date and age stay unset for them.
             */
            public long birthday;
            public String cvName;
            public int degreeId;
            /**
             * Only fullname is read, as a comma-separated list whose first two parts become the
             * home province and city.
             */
            public DomicileBean domicile;
            /**
             * In filterData, 2 maps to WOMAN; every other value, including the int default 0, maps
             * to MAN.
             */
            public int gender;
            public int hasFuJian;
            public int height;
            public String id;
            public int idLongExt;
            public int isCompleted;
            public String isEnCv;
            /**
             * In filterData, 0 displays as 无 and any other value as 有.
             */
            public int isOverseas;
            /**
             * In filterData, 0 means no work experience, provided name is non-empty; any other
             * value lets workTime decide.
             */
            public int isWork;
            public JSONParamBean jSONParam;
            public long lastModTime;
            /**
             * Only fullname is read, split on commas into province, city and an optional area.
             */
            public LivingBean living;
            /**
             * In filterData, 1 maps to UNMARRY and every other value maps to MARRYED.
             */
            public int marry;
            public String name;
            public int percent;
            /**
             * filterData compares this path with the photo held by UserInstance and pushes it
             * there when they differ.
             */
            public String photoPath;
            public ScoreBean score;
            /**
             * Contact details reach the display model only when this object is present.
             */
            public SensitiveBean sensitive;
            public int source;
            public int state;
            public String uid;
            public int visibility;
            public String wonderfullPoint;
            /**
             * Shown through DateTimeUtil.getYM when isWork is non-zero and the value is below the
             * cutoff checked in filterData.
             */
            public long workTime;

            public long getBirthday() {
                return birthday;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public String getCvName() {
                return cvName;
            }

            public void setCvName(String cvName) {
                this.cvName = cvName;
            }

            public int getDegreeId() {
                return degreeId;
            }

            public void setDegreeId(int degreeId) {
                this.degreeId = degreeId;
            }

            public DomicileBean getDomicile() {
                return domicile;
            }

            public void setDomicile(DomicileBean domicile) {
                this.domicile = domicile;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getHasFuJian() {
                return hasFuJian;
            }

            public void setHasFuJian(int hasFuJian) {
                this.hasFuJian = hasFuJian;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIdLongExt() {
                return idLongExt;
            }

            public void setIdLongExt(int idLongExt) {
                this.idLongExt = idLongExt;
            }

            public int getIsCompleted() {
                return isCompleted;
            }

            public void setIsCompleted(int isCompleted) {
                this.isCompleted = isCompleted;
            }

            public String getIsEnCv() {
                return isEnCv;
            }

            public void setIsEnCv(String isEnCv) {
                this.isEnCv = isEnCv;
            }

            public int getIsOverseas() {
                return isOverseas;
            }

            public void setIsOverseas(int isOverseas) {
                this.isOverseas = isOverseas;
            }

            public int getIsWork() {
                return isWork;
            }

            public void setIsWork(int isWork) {
                this.isWork = isWork;
            }

            public JSONParamBean getJSONParam() {
                return jSONParam;
            }

            public void setJSONParam(JSONParamBean jSONParam) {
                this.jSONParam = jSONParam;
            }

            public long getLastModTime() {
                return lastModTime;
            }

            public void setLastModTime(long lastModTime) {
                this.lastModTime = lastModTime;
            }

            public LivingBean getLiving() {
                return living;
            }

            public void setLiving(LivingBean living) {
                this.living = living;
            }

            public int getMarry() {
                return marry;
            }

            public void setMarry(int marry) {
                this.marry = marry;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPercent() {
                return percent;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public ScoreBean getScore() {
                return score;
            }

            public void setScore(ScoreBean score) {
                this.score = score;
            }

            public SensitiveBean getSensitive() {
                return sensitive;
            }

            public void setSensitive(SensitiveBean sensitive) {
                this.sensitive = sensitive;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getVisibility() {
                return visibility;
            }

            public void setVisibility(int visibility) {
                this.visibility = visibility;
            }

            public String getWonderfullPoint() {
                return wonderfullPoint;
            }

            public void setWonderfullPoint(String wonderfullPoint) {
                this.wonderfullPoint = wonderfullPoint;
            }

            public long getWorkTime() {
                return workTime;
            }

            public void setWorkTime(long workTime) {
                this.workTime = workTime;
            }

            /**
             * Region record with the same fields as LivingBean; in this file only fullname is read
             * from it.
             */
            public static class DomicileBean {

                public String fullname;
                public String fullpath;
                public int id;
                public int idLongExt;
                public int level;
                public String name;
                public String nameEn;
                public String nameJp;
                public String namePy;
                public int pid;
                public int sortid;
                public int state;

                public String getFullname() {
                    return fullname;
                }

                public void setFullname(String fullname) {
                    this.fullname = fullname;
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

                public String getNameJp() {
                    return nameJp;
                }

                public void setNameJp(String nameJp) {
                    this.nameJp = nameJp;
                }

                public String getNamePy() {
                    return namePy;
                }

                public void setNamePy(String namePy) {
                    this.namePy = namePy;
                }

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public int getSortid() {
                    return sortid;
                }

                public void setSortid(int sortid) {
                    this.sortid = sortid;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            public static class JSONParamBean {

                public int addTime;
                public String verified;
                public String workStatus;

                public int getAddTime() {
                    return addTime;
                }

                public void setAddTime(int addTime) {
                    this.addTime = addTime;
                }

                public String getVerified() {
                    return verified;
                }

                public void setVerified(String verified) {
                    this.verified = verified;
                }

                public String getWorkStatus() {
                    return workStatus;
                }

                public void setWorkStatus(String workStatus) {
                    this.workStatus = workStatus;
                }
            }

            /**
             * Region record with the same fields as DomicileBean; in this file only fullname is
             * read from it.
             */
            public static class LivingBean {

                public String fullname;
                public String fullpath;
                public int id;
                public int idLongExt;
                public int level;
                public String name;
                public String nameEn;
                public String nameJp;
                public String namePy;
                public int pid;
                public int sortid;
                public int state;

                public String getFullname() {
                    return fullname;
                }

                public void setFullname(String fullname) {
                    this.fullname = fullname;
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

                public String getNameJp() {
                    return nameJp;
                }

                public void setNameJp(String nameJp) {
                    this.nameJp = nameJp;
                }

                public String getNamePy() {
                    return namePy;
                }

                public void setNamePy(String namePy) {
                    this.namePy = namePy;
                }

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public int getSortid() {
                    return sortid;
                }

                public void setSortid(int sortid) {
                    this.sortid = sortid;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }

            /**
             * filterData copies mobile, email, qq and weixin into the display model and does not
             * read idLongExt.
             */
            public static class SensitiveBean {

                public String email;
                public int idLongExt;
                public String mobile;
                public String qq;
                public String weixin;

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public int getIdLongExt() {
                    return idLongExt;
                }

                public void setIdLongExt(int idLongExt) {
                    this.idLongExt = idLongExt;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getQq() {
                    return qq;
                }

                public void setQq(String qq) {
                    this.qq = qq;
                }

                public String getWeixin() {
                    return weixin;
                }

                public void setWeixin(String weixin) {
                    this.weixin = weixin;
                }
            }

            public static class ScoreBean {

                public int basic;
                public int certs;
                public int contact;
                public int educ;
                public int expJob;
                public int langSkill;
                public int opus;
                public int project;
                public int self;
                public int skill;
                public int training;
                public int work;

                public int getBasic() {
                    return basic;
                }

                public void setBasic(int basic) {
                    this.basic = basic;
                }

                public int getCerts() {
                    return certs;
                }

                public void setCerts(int certs) {
                    this.certs = certs;
                }

                public int getContact() {
                    return contact;
                }

                public void setContact(int contact) {
                    this.contact = contact;
                }

                public int getEduc() {
                    return educ;
                }

                public void setEduc(int educ) {
                    this.educ = educ;
                }

                public int getExpJob() {
                    return expJob;
                }

                public void setExpJob(int expJob) {
                    this.expJob = expJob;
                }

                public int getLangSkill() {
                    return langSkill;
                }

                public void setLangSkill(int langSkill) {
                    this.langSkill = langSkill;
                }

                public int getOpus() {
                    return opus;
                }

                public void setOpus(int opus) {
                    this.opus = opus;
                }

                public int getProject() {
                    return project;
                }

                public void setProject(int project) {
                    this.project = project;
                }

                public int getSelf() {
                    return self;
                }

                public void setSelf(int self) {
                    this.self = self;
                }

                public int getSkill() {
                    return skill;
                }

                public void setSkill(int skill) {
                    this.skill = skill;
                }

                public int getTraining() {
                    return training;
                }

                public void setTraining(int training) {
                    this.training = training;
                }

                public int getWork() {
                    return work;
                }

                public void setWork(int work) {
                    this.work = work;
                }
            }
        }
    }

    /**
     * Copies one parsed payload into the display model returned by getBasicInfoCommon. A null bean
     * or null cvBasic leaves everything untouched. Each field is written only when its source
     * passes the checks below, so a skipped field keeps its previous value in that object. The
     * method returns nothing; the model is updated in place.
     */
    public static void filterData(DataBean bean) {



        if (bean != null && bean.cvBasic != null) {

            // All the assignments below go into this object.
            BasicInfoCommonBean common = ResumeBeansManager.getBasicInfoCommon();

            // An empty photo path leaves both basicPhoto and the user's stored photo unchanged.
            if(!StrUtil.isEmpty(bean.cvBasic.photoPath)) {

                common.basicPhoto = bean.cvBasic.photoPath;

                // TextUtils.equals treats two nulls as equal and compares by content, so the user
                // record and listeners are touched only when the resume photo really differs from
                // the cached one.
                if (!TextUtils.equals(bean.cvBasic.photoPath, UserInstance.getUserInstance().photoPath)) {
                    CUserInfo userInfo = new CUserInfo();
                    userInfo.photo = bean.cvBasic.photoPath;
                    // Only the photo is set on the new CUserInfo, and every other argument is an
                    // empty string.
                    UserInstance.getUserInstance().initUserData("", "", "", userInfo, "");
                    // Posted after initUserData, so a subscriber reacting to UPDATE_BASIC finds
                    // the new photo already stored.
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                }

            }

            // Copied even when null or empty, unlike the photo path.
            common.basicName = bean.cvBasic.name;

            // For example, gender 2 gives WOMAN, while 1, 0 or any other code gives MAN.
            common.basicSex = (bean.cvBasic.gender == 2) ? BasicInfoCommonBean.WOMAN : BasicInfoCommonBean.MAN;

            // Without a sensitive object, none of the four contact fields is assigned.
            if (bean.cvBasic.sensitive != null) {

                common.basicMobile = bean.cvBasic.sensitive.mobile;
                common.basicEmail = bean.cvBasic.sensitive.email;
                common.basicQQ = bean.cvBasic.sensitive.qq;
                common.basicWX = bean.cvBasic.sensitive.weixin;

            }

            // Birth and age are set together or not at all, so they cannot disagree after this
            // method.
            if (bean.cvBasic.birthday > 0) {
                common.basicBirth = DateTimeUtil.getYM(bean.cvBasic.birthday);
                common.basicAge = DateTimeUtil.getAge(bean.cvBasic.birthday);
            }

            // With fullname "A,B,C", province is A, city B and area C. With "A,B", only province
            // and city are set and the area keeps its old value. A single part sets nothing.
            // String.split drops trailing empty parts, so "A,B," also counts as two parts.
            if (bean.cvBasic.living != null && !StrUtil.isEmpty(bean.cvBasic.living.fullname)) {
                String[] locations = bean.cvBasic.living.fullname.split(",");
                if(locations.length > 2) {
                    common.basicProvinceLiving = locations[0];
                    common.basicCityLiving = locations[1];
                    common.basicAreaLiving = locations[2];

                }else if(locations.length>1){
                    common.basicProvinceLiving = locations[0];
                    common.basicCityLiving = locations[1];

                }

            }

            // Only the first two parts are used, so "A,B,C" sets home province A and city B and
            // drops C; fewer than two parts set nothing.
            if (bean.cvBasic.domicile != null && !StrUtil.isEmpty(bean.cvBasic.domicile.fullname)) {

                String[] domiciles = bean.cvBasic.domicile.fullname.split(",");

                if(domiciles.length > 1) {

                    common.basicProvinceHome = domiciles[0];
                    common.basicCityHome = domiciles[1];

                }

            }

            // When isWork is 0 and name is empty, basicWorkTime is not assigned at all and keeps
            // its previous value.
            if(bean.cvBasic.isWork == 0){
                if(!TextUtils.isEmpty(bean.cvBasic.name)) {
                    common.basicWorkTime = BasicInfoCommonBean.NO_WORK_EXPERIENCE;
                }
            }else{

                // work times at or beyond this timestamp mean "no experience"
                if(bean.cvBasic.workTime < 4000000000000L){
                    common.basicWorkTime = DateTimeUtil.getYM(bean.cvBasic.workTime);
                }else{
                    common.basicWorkTime = BasicInfoCommonBean.NO_WORK_EXPERIENCE;
                }

            }

            // updateBasicInfoNet maps MARRYED back to 0 and anything else to 1. Codes 0 and 1
            // therefore survive a read-and-send round trip, while any other code comes back as 0.
            common.basicMarry = (bean.cvBasic.marry == 1) ? BasicInfoCommonBean.UNMARRY : BasicInfoCommonBean.MARRYED;

            // updateBasicInfoNet sends 1 for 有 and 0 otherwise, so any non-zero code read here is
            // sent back as 1.
            common.basicForeign = (bean.cvBasic.isOverseas == 0) ? "无" : "有";

            // The resume entry is looked up by cvBasic.id. If there is no entry for that id, the
            // update time is not recorded; otherwise lRefTime is stored as text in the yyyy-MM-dd
            // HH:mm:ss pattern.
            if(ResumeBeansManager.resumeShowBeansMap.get(bean.cvBasic.id) != null) {
                ResumeBeansManager.resumeShowBeansMap.get(bean.cvBasic.id).cvUpdateTime = DateTimeUtil.getDate(bean.lRefTime,"yyyy-MM-dd HH:mm:ss");
            }

        }

    }

    /**
     * Converts edited display strings into the codes the update endpoint takes and enqueues the
     * request; success or failure arrives in back, and the display model is not changed here.
     * basicForeign and basicWorkTime must not be null, because equals is called on them, and
     * basicBirth must contain 年 before 月.
     */
    public static void updateBasicInfoNet(MidaVikCallBack<String> back, String cvId, String basicName, String basicSex,
                                          String basicMarry, String basicMobile, String basicBirth, String livingArea,
                                          String basicWorkTime, String basicDesc, String basicForeign, String homeArea,
                                          String basicEmail, String basicQQ, String basicWX) {
        // MAN.equals tolerates null, so a null or unrecognised sex is sent as 2.
        String sex = "";
        if (BasicInfoCommonBean.MAN.equals(basicSex)) {
            sex = "1";
        } else {
            sex = "2";
        }

        // MARRYED gives 0 and anything else, including null, gives 1, matching the codes
        // filterData reads.
        String marry = "";
        if (BasicInfoCommonBean.MARRYED.equals(basicMarry)) {
            marry = "0";
        } else {
            marry = "1";
        }

        // Rewrites <year>年<month>月 as <year>.<month>. With 年 at index 4 and 月 at index 6, the
        // substrings 0..4 and 5..6 are joined by a dot. Without 年, indexOf returns -1 and
        // substring throws, so the text must keep this shape.
        basicBirth = basicBirth.substring(0, basicBirth.indexOf("年")) + "." + basicBirth.substring(basicBirth.indexOf("年") + 1, basicBirth.indexOf("月"));

        /**
         * 现居地
         */

        String[] location = livingArea.split(" ");
        // Expects "province city" separated by a single space. A name match on the city with a
        // non-zero cId sends "pId,cId", e.g. "1,2". Otherwise the province-and-city area lookup
        // sends "pId,cId,aId". If both lookups fail, or the text has no space, the original
        // display text is sent unchanged.
        if(location.length > 1) {
            LocationBean be = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationByName(location[1]);

            if(be != null && !(be.cId == 0)){
                livingArea = be.pId + "," + be.cId;
            }else{

                LocationBean area = LocationDBManager.getInstance(ChrApplication.getContext()).getArea(location[0], location[1]);
                if(area != null){
                    livingArea = area.pId + "," + area.cId + "," + area.aId;
                }

            }
        }

        /**
         * 户籍地
         */
        location = homeArea.split(" ");
        // Same two-step conversion as the living area, applied to the home area.
        if(location.length > 1) {

            LocationBean be = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationByName(location[1]);

            if(be != null && !(be.cId == 0)){
                homeArea = be.pId + "," + be.cId;
            }else{

                LocationBean area = LocationDBManager.getInstance(ChrApplication.getContext()).getArea(location[0], location[1]);
                if(area != null){
                    homeArea = area.pId + "," + area.cId + "," + area.aId;
                }

            }
        }

        // Only the exact text 有 sends 1; 无 or any other text sends 0.
        String hasFaroeign = "";
        if(basicForeign.equals("有")){
            hasFaroeign = "1";
        }else{
            hasFaroeign = "0";
        }

        String workTime = "";
        // The no-experience text becomes -1. Any other value goes through the same year.month
        // rewrite as the birth date, so it must contain 年 followed by 月.
        if(basicWorkTime.equals(BasicInfoCommonBean.NO_WORK_EXPERIENCE)){
            workTime = "-1";
        }else{
            workTime = basicWorkTime.substring(0, basicWorkTime.indexOf("年")) + "." + basicWorkTime.substring(basicWorkTime.indexOf("年") + 1, basicWorkTime.indexOf("月"));
        }
        // The arguments are positional, so their order must match the updateResumeBase
        // declaration, with the converted sex, marry, workTime and foreign codes in place of the
        // display text.
        ApiUtils.getMyApiService()
                .updateResumeBase(cvId, basicName, sex, marry, basicMobile, basicBirth, livingArea, workTime, basicDesc,
                        hasFaroeign, homeArea, basicEmail, basicQQ, basicWX)
                .enqueue(back);

    }

    /**
     * Writes edited display strings straight into the model from getBasicInfoCommon and sends no
     * request. It takes the same display formats as updateBasicInfoNet, but it stores names where
     * that method sends ids.
     */
    public static void updateBasicInfoLocal(String cvId, String basicName, String basicSex, String basicMarry,
                                            String basicMobile, String basicBirth, String livingArea, String basicWorkTime,
                                            String basicDesc, String basicForeign, String homeArea,
                                            String basicEmail, String basicQQ, String basicWX) {

        BasicInfoCommonBean common = ResumeBeansManager.getBasicInfoCommon();
        common.basicName = basicName;
        common.basicSex = basicSex;
        common.basicMobile = basicMobile;
        common.basicBirth = basicBirth;
        // Age is the difference of calendar years from Date.getYear and ignores month and day, so
        // a birthday in the last month of the previous year already counts as one year. How
        // basicBirth is parsed depends on DateTimeUtil.date2Stamp.
        common.basicAge = (new Date().getYear() - new Date(DateTimeUtil.date2Stamp(basicBirth)).getYear()) + "岁";

        // When both lookups fail, or the text has no space, the three living fields keep their
        // previous values.
        String[] location = livingArea.split(" ");
        if(location.length > 1) {

            LocationBean be = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationByName(location[1]);

            // A city found by name sets the cached living fields from that match; otherwise the
            // area fallback sets them.
            if(be!=null && be.cId != 0 ){
                common.basicProvinceLiving = be.pName;
                common.basicCityLiving = be.cName;
                common.basicAreaLiving = be.aName;
            }else{

                LocationBean area = LocationDBManager.getInstance(ChrApplication.mContext).getArea(location[0], location[1]);
                if(area != null){
                    common.basicProvinceLiving = area.pName;
                    common.basicCityLiving = area.cName;
                    common.basicAreaLiving = area.aName;
                }
            }
        }
        // Stored as given, so either the no-experience text or the year-month text is shown
        // directly.
        common.basicWorkTime = basicWorkTime;

        // Home area is stored from the raw tokens with no database lookup: "P C" sets province P
        // and city C, and further tokens are ignored.
        location = homeArea.split(" ");
        if(location.length > 1) {
            common.basicProvinceHome = location[0];
            common.basicCityHome = location[1];
        }
        common.basicMarry = basicMarry;
        common.basicForeign = basicForeign;
        common.basicEmail = basicEmail;
        common.basicQQ = basicQQ;
        common.basicWX = basicWX;

        // The description goes to the resume entry for cvId, not to the basic model. An entry for
        // cvId must exist, because the result of get is dereferenced directly.
        ResumeBeansManager.resumeShowBeansMap.get(cvId).selfIntro = basicDesc;



    }

}
