/*
 * Holds a job detail response as a tree of plain data objects and turns parts of that tree into
 * share content. The outer object keeps a single payload, which groups a comments block, several
 * flags and ids, the detailed job with its company summary, job summary and contact, and a list of
 * further job entries. No parsing happens in these types: values arrive through the public fields
 * or the setters, and the getters hand back the stored references. Through ShareInterface the
 * payload builds a share title, description, link and picture. Title, description and picture read
 * jobDetail.jobSummary or jobDetail.comSummary when they are called, so those must be filled in
 * first, while the link depends only on SPUtil and HttpsSwitcher.
 */
package com.midavik.android.m.json;

import com.midavik.android.common.http.HttpsSwitcher;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.extralib.ShareInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper that extends the raw CommonJson type and adds one payload field, data. The
 * payload stays null until setData runs or something assigns the public field, so callers must
 * check it before reaching into data.jobDetail or calling the share methods.
 */
public class NewJobDetailJson extends CommonJson {

    /**
     * data : {"comments":{"iconUrl":"","name":"","number":0,"list":[{"id":"","name":"","photoUrl":"","tag":[{"name":""},{"name":""}],"comment":"","type":""},{"id":"","name":"","photoUrl":"","tag":[{"name":""},{"name":""}],"comment":"","type":""}]},"favId":"","filterConditon":"","hasRelation":true,"isApplied":true,"isFav":true,"jobDetail":{"jobDesc":"","comSummary":{"comName":"","comIndustry":"","comType":"","comSize":"","comLogo":"","comBrand":"","specialIconUrl":"","comId":"","comAuditFlag":""},"jobSummary":{"jobCal":"","name":"","addr":"","autoRefTime":11,"bnickname":"","bphoto":"","bposition":"","buserid":11,"salary":"","comAuditFlag":"","comId":"","degree":"","experience":"","jobName":"","jobValid":"","welfares":[{"id":1,"name":"","idLongExt":11},{"id":1,"name":"","idLongExt":11}],"refTime":11,"workCityList":"","workplaceList":"","benefits":""},"comContact":{"comEmail":"","comContact":"","comMobile":"","comPhone":""}},"otherRecruitJobList":[{"jobName":"","bnickname":"","bphoto":"","bposition":"","comAuditFlag":"","comId":"","degree":"","experience":"","id":"","name":"","refTime":11,"salary":"","workplaceList":""},{"jobName":"","bnickname":"","bphoto":"","bposition":"","comAuditFlag":"","comId":"","degree":"","experience":"","id":"","name":"","refTime":11,"salary":"","workplaceList":""}]}
     */

    public DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every other
     * holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given payload without copying or checking it, so null is accepted and replaces
     * any earlier payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response and the object handed to sharing code through ShareInterface. Its
     * own fields are plain state; only the four overridden methods below compute anything, and
     * three of them read through jobDetail.
     */
    public static class DataBean implements ShareInterface {
        /**
         * comments : {"iconUrl":"","name":"","number":0,"list":[{"id":"","name":"","photoUrl":"","tag":[{"name":""},{"name":""}],"comment":"","type":""},{"id":"","name":"","photoUrl":"","tag":[{"name":""},{"name":""}],"comment":"","type":""}]}
         * favId :
         * filterConditon :
         * hasRelation : true
         * isApplied : true
         * isFav : true
         * jobDetail : {"jobDesc":"","comSummary":{"comName":"","comIndustry":"","comType":"","comSize":"","comLogo":"","comBrand":"","specialIconUrl":"","comId":"","comAuditFlag":""},"jobSummary":{"jobCal":"","name":"","addr":"","autoRefTime":11,"bnickname":"","bphoto":"","bposition":"","buserid":11,"salary":"","comAuditFlag":"","comId":"","degree":"","experience":"","jobName":"","jobValid":"","welfares":[{"id":1,"name":"","idLongExt":11},{"id":1,"name":"","idLongExt":11}],"refTime":11,"workCityList":"","workplaceList":"","benefits":""},"comContact":{"comEmail":"","comContact":"","comMobile":"","comPhone":""}}
         * otherRecruitJobList : [{"jobName":"","bnickname":"","bphoto":"","bposition":"","comAuditFlag":"","comId":"","degree":"","experience":"","id":"","name":"","refTime":11,"salary":"","workplaceList":""},{"jobName":"","bnickname":"","bphoto":"","bposition":"","comAuditFlag":"","comId":"","degree":"","experience":"","id":"","name":"","refTime":11,"salary":"","workplaceList":""}]
         */

        public CommentsBean comments;
        public String favId;
        public String filterConditon;
        /**
         * The three boolean flags are primitives, so they read false until set and can never be
         * null, unlike the String ids beside them, which stay null until set; their getters are
         * isHasRelation, isIsApplied and isIsFav.
         */
        public boolean hasRelation;
        public boolean isApplied;
        public boolean isFav;
        /**
         * Null until set. getTitle, getDescription and getPic dereference it and its jobSummary
         * without any check, so a payload missing either throws NullPointerException from those
         * methods.
         */
        public JobDetailBean jobDetail;
        /**
         * Starts as an empty ArrayList, so a fresh payload can be iterated without a null check;
         * that only holds until setOtherRecruitJobList stores a different list, which may be null.
         */
        public List<OtherRecruitJobListBean> otherRecruitJobList = new ArrayList<>();

        public CommentsBean getComments() {
            return comments;
        }

        public void setComments(CommentsBean comments) {
            this.comments = comments;
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public String getFilterConditon() {
            return filterConditon;
        }

        public void setFilterConditon(String filterConditon) {
            this.filterConditon = filterConditon;
        }

        public boolean isHasRelation() {
            return hasRelation;
        }

        public void setHasRelation(boolean hasRelation) {
            this.hasRelation = hasRelation;
        }

        public boolean isIsApplied() {
            return isApplied;
        }

        public void setIsApplied(boolean isApplied) {
            this.isApplied = isApplied;
        }

        public boolean isIsFav() {
            return isFav;
        }

        public void setIsFav(boolean isFav) {
            this.isFav = isFav;
        }

        public JobDetailBean getJobDetail() {
            return jobDetail;
        }

        public void setJobDetail(JobDetailBean jobDetail) {
            this.jobDetail = jobDetail;
        }

        /**
         * Hands out the live list, not a copy: adding or removing entries through it changes this
         * payload directly.
         */
        public List<OtherRecruitJobListBean> getOtherRecruitJobList() {
            return otherRecruitJobList;
        }

        /**
         * Stores the caller's list by reference, with no copy and no null check, so later edits to
         * that list show up here.
         */
        public void setOtherRecruitJobList(List<OtherRecruitJobListBean> otherRecruitJobList) {
            this.otherRecruitJobList = otherRecruitJobList;
        }


        /**
         * Builds the share title for the given style from the job summary, and for two styles from
         * the company name too. Example: jobName "Android Dev" and salary "8k-12k" give "Android
         * Dev | 8k-12k" for WXSCENEPEOPLE. A null part is concatenated as the text null by Java
         * string rules, so a missing salary yields "Android Dev | null".
         */
        @Override
        public String getTitle(shareInterStyle style) {
            // The empty-string start is the result for any style that matches none of the four
            // cases below.
            String string = "";
            // Switching on a null style throws NullPointerException before any case is tried.
            switch (style) {
                case WXSCENEPEOPLE:
                    //微信单聊
                    string = jobDetail.jobSummary.jobName + " | " + jobDetail.jobSummary.salary;
                    break;
                // The moments title adds the company name as a third part, so comSummary must be
                // non-null here; with comName "Alpha" the example above becomes "Android Dev |
                // 8k-12k | Alpha".
                case WXSCENEMOMENTS:
                    //微信朋友圈
                    string = jobDetail.jobSummary.jobName + " | " + jobDetail.jobSummary.salary + " | " + jobDetail.comSummary.comName;
                    break;
                // This case reads only jobSummary.jobName, so it is the one title style that still
                // works when comSummary is null.
                case QQSCENEPOPLE:
                    //qq聊天
                    string = jobDetail.jobSummary.jobName;
                    break;

                // Builds exactly the same string as WXSCENEMOMENTS, so a change to one moments
                // title format needs the same edit in the other case.
                case QQSCENEMOMENTS:
                    //qqkj
                    string = jobDetail.jobSummary.jobName + " | " + jobDetail.jobSummary.salary + " | " + jobDetail.comSummary.comName;
                    break;

            }
            return string;
        }

        /**
         * Builds the share description that goes with getTitle. Every listed style reads
         * comSummary.comName and jobSummary.workCityList, joined by the ideographic comma 、; with
         * comName "Alpha" and workCityList "Shanghai" three styles give "Alpha、Shanghai". Any
         * other style returns the empty string, and a null style throws as in getTitle.
         */
        @Override
        public String getDescription(shareInterStyle style) {
            String string = "";
            switch (style) {
                case WXSCENEPEOPLE:
                    string = jobDetail.comSummary.comName + "、" + jobDetail.jobSummary.workCityList;
                    //微信单聊
                    break;
                case WXSCENEMOMENTS:
                    //微信朋友圈
                    string = jobDetail.comSummary.comName + "、" + jobDetail.jobSummary.workCityList;
                    break;
                // QQSCENEPOPLE is the only style whose description leads with the salary, giving
                // "8k-12k、Alpha、Shanghai" for the sample values; its title is the bare job name,
                // so salary and company reach this share only through this text.
                case QQSCENEPOPLE:
                    //qq聊天
                    string = jobDetail.jobSummary.salary + "、" + jobDetail.comSummary.comName + "、" + jobDetail.jobSummary.workCityList;
                    break;
                // Gives the same company-and-city text as both WX styles.
                case QQSCENEMOMENTS:
                    //qqkj
                    string = jobDetail.comSummary.comName + "、" + jobDetail.jobSummary.workCityList;
                    break;
            }
            return string;
        }

        /**
         * Builds the link opened from a share. It does not read this payload at all: the job id
         * comes from SPUtil.getParamJobId, and only the scheme varies. For id "123" the result is
         * the https or http address ending in /job/123.html, and a null id is concatenated as the
         * text null.
         */
        @Override
        public String getOnclickUrl() {
            String jobId = SPUtil.getParamJobId();
            // HttpsSwitcher.needHttps is asked on every call, so the same payload can yield
            // different links if that switch changes between calls.
            if (HttpsSwitcher.needHttps()) {
                return "https://m.jobsite.example/job/" + jobId + ".html";
            } else {
                return "http://m.jobsite.example/job/" + jobId + ".html";
            }
        }

        /**
         * Returns the photo from the job summary as the share picture, reading
         * jobDetail.jobSummary.bphoto without null checks on the objects above it.
         */
        @Override
        public String getPic() {
            String mpic;
            mpic = jobDetail.jobSummary.bphoto;
            // Whenever StrUtil.isEmpty reports the photo empty, the literal empty string is
            // returned in its place; any other value passes through unchanged.
            if (StrUtil.isEmpty(mpic)) {
                mpic = "";
            }
            return mpic;
        }

        /**
         * Comments block of the payload: a header with icon, name and a count, plus the entries
         * themselves. The count is a separate int, not derived from the list, so it can differ
         * from list.size() and reads 0 until set.
         */
        public static class CommentsBean {
            /**
             * iconUrl :
             * name :
             * number : 0
             * list : [{"id":"","name":"","photoUrl":"","tag":[{"name":""},{"name":""}],"comment":"","type":""},{"id":"","name":"","photoUrl":"","tag":[{"name":""},{"name":""}],"comment":"","type":""}]
             */

            public String iconUrl;
            public String name;
            public int number;
            /**
             * Null until set, unlike otherRecruitJobList in the payload, so a caller must check it
             * before iterating.
             */
            public List<CommentsList> list;

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public List<CommentsList> getList() {
                return list;
            }

            public void setList(List<CommentsList> list) {
                this.list = list;
            }

            /**
             * One comment entry. It has only public fields and no accessors, so code reads and
             * writes them directly; tag stays null until assigned.
             */
            public static class CommentsList {
                /**
                 * id :
                 * name :
                 * photoUrl :
                 * tag : [{"name":""},{"name":""}]
                 * comment :
                 * type :
                 */

                public String id;
                public String name;
                public String photoUrl;
                public String comment;
                public String type;
                public List<CommentsListTagName> tag;

                /**
                 * Wraps a single tag text, so each tag arrives as an object with one name field.
                 */
                public static class CommentsListTagName {
                    /**
                     * name :
                     */

                    public String name;
                }
            }
        }

        /**
         * Detailed job section: free-text description, a company summary, a job summary, contact
         * details and a condition string. None of the nested objects are created by default, so
         * each reference is null until set.
         */
        public static class JobDetailBean {
            /**
             * jobDesc :
             * comSummary : {"comName":"","comIndustry":"","comType":"","comSize":"","comLogo":"","comBrand":"","specialIconUrl":"","comId":"","comAuditFlag":""}
             * jobSummary : {"jobCal":"","name":"","addr":"","autoRefTime":11,"bnickname":"","bphoto":"","bposition":"","buserid":11,"salary":"","comAuditFlag":"","comId":"","degree":"","experience":"","jobName":"","jobValid":"","welfares":[{"id":1,"name":"","idLongExt":11},{"id":1,"name":"","idLongExt":11}],"refTime":11,"workCityList":"","workplaceList":"","benefits":""}
             * comContact : {"comEmail":"","comContact":"","comMobile":"","comPhone":""}
             */

            public String jobDesc;
            /**
             * comSummary and jobSummary are the two references the share methods walk through, so
             * leaving either null makes getTitle and getDescription throw for the styles that read
             * it.
             */
            public ComSummaryBean comSummary;
            public JobSummaryBean jobSummary;
            public ComContactBean comContact;
            /**
             * Reachable through getCondition and setCondition, but no method in this file reads
             * it.
             */
            public String condition;

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public ComContactBean getComContact() {
                return comContact;
            }

            public void setComContact(ComContactBean comContact) {
                this.comContact = comContact;
            }

            public ComSummaryBean getComSummary() {
                return comSummary;
            }

            public void setComSummary(ComSummaryBean comSummary) {
                this.comSummary = comSummary;
            }

            public String getJobDesc() {
                return jobDesc;
            }

            public void setJobDesc(String jobDesc) {
                this.jobDesc = jobDesc;
            }

            public JobSummaryBean getJobSummary() {
                return jobSummary;
            }

            public void setJobSummary(JobSummaryBean jobSummary) {
                this.jobSummary = jobSummary;
            }

            /**
             * Job summary that feeds the share methods: jobName, salary and workCityList go into
             * titles and descriptions, and bphoto becomes the share picture. Its comId and
             * comAuditFlag are copies separate from the same-named fields in ComSummaryBean, and
             * nothing here keeps the two in step.
             */
            public static class JobSummaryBean {
                /**
                 * jobCal :
                 * name :
                 * addr :
                 * autoRefTime : 11
                 * bnickname :
                 * bphoto :
                 * bposition :
                 * buserid : 11
                 * salary :
                 * comAuditFlag :
                 * comId :
                 * degree :
                 * experience :
                 * jobName :
                 * jobValid :
                 * welfares : [{"id":1,"name":"","idLongExt":11},{"id":1,"name":"","idLongExt":11}]
                 * refTime : 11
                 * workCityList :
                 * workplaceList :
                 * benefits :
                 * mapAddr:""
                 */

                public String jobCal;
                public String name;
                public String addr;
                /**
                 * autoRefTime, buserid and refTime are primitive longs, so they read 0 until set
                 * and can never be null; the same holds for medal and workType as ints and
                 * talkFlag as a boolean.
                 */
                public long autoRefTime;
                public String bnickname;
                public String bphoto;
                public String bposition;
                public long buserid;
                /**
                 * Salary is free text and is concatenated verbatim into share titles and the
                 * QQSCENEPOPLE description, so its exact wording appears in the shared text.
                 */
                public String salary;
                public String comAuditFlag;
                /**
                 * Independent of ComSummaryBean.comId: this one defaults to null, that one to the
                 * empty string.
                 */
                public String comId;
                public String degree;
                public String experience;
                /**
                 * jobName is the first part of every share title and, for QQSCENEPOPLE, the whole
                 * title.
                 */
                public String jobName;
                public String jobValid;
                public long refTime;
                public boolean talkFlag;
                /**
                 * workCityList and workplaceList are single Strings, not collections;
                 * getDescription appends workCityList as it stands after the company name.
                 */
                public String workCityList;
                public String workplaceList;
                public String benefits;
                public String id;
                /**
                 * Null until set, with no empty-list default like the payload's
                 * otherRecruitJobList.
                 */
                public List<WelfaresBean> welfares;
                public int medal;
                public String mapAddr;
                public int workType;

                public String getJobCal() {
                    return jobCal;
                }

                public void setJobCal(String jobCal) {
                    this.jobCal = jobCal;
                }

                public String getBenefits() {
                    return benefits;
                }

                public void setBenefits(String benefits) {
                    this.benefits = benefits;
                }

                public String getAddr() {
                    return addr;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public long getAutoRefTime() {
                    return autoRefTime;
                }

                public void setAutoRefTime(long autoRefTime) {
                    this.autoRefTime = autoRefTime;
                }

                public String getBnickname() {
                    return bnickname;
                }

                public void setBnickname(String bnickname) {
                    this.bnickname = bnickname;
                }

                public String getBphoto() {
                    return bphoto;
                }

                public void setBphoto(String bphoto) {
                    this.bphoto = bphoto;
                }

                public String getBposition() {
                    return bposition;
                }

                public void setBposition(String bposition) {
                    this.bposition = bposition;
                }

                public long getBuserid() {
                    return buserid;
                }

                public void setBuserid(long buserid) {
                    this.buserid = buserid;
                }

                public String getComAuditFlag() {
                    return comAuditFlag;
                }

                public void setComAuditFlag(String comAuditFlag) {
                    this.comAuditFlag = comAuditFlag;
                }

                public String getComId() {
                    return comId;
                }

                public void setComId(String comId) {
                    this.comId = comId;
                }

                public String getDegree() {
                    return degree;
                }

                public void setDegree(String degree) {
                    this.degree = degree;
                }

                public String getExperience() {
                    return experience;
                }

                public void setExperience(String experience) {
                    this.experience = experience;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getJobName() {
                    return jobName;
                }

                public void setJobName(String jobName) {
                    this.jobName = jobName;
                }

                public String getJobValid() {
                    return jobValid;
                }

                public void setJobValid(String jobValid) {
                    this.jobValid = jobValid;
                }

                public String getMapAddr() {
                    return mapAddr;
                }

                public void setMapAddr(String mapAddr) {
                    this.mapAddr = mapAddr;
                }

                public int getMedal() {
                    return medal;
                }

                public void setMedal(int medal) {
                    this.medal = medal;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public long getRefTime() {
                    return refTime;
                }

                public void setRefTime(long refTime) {
                    this.refTime = refTime;
                }

                public String getSalary() {
                    return salary;
                }

                public void setSalary(String salary) {
                    this.salary = salary;
                }

                public boolean isTalkFlag() {
                    return talkFlag;
                }

                public void setTalkFlag(boolean talkFlag) {
                    this.talkFlag = talkFlag;
                }

                public String getWorkCityList() {
                    return workCityList;
                }

                public void setWorkCityList(String workCityList) {
                    this.workCityList = workCityList;
                }

                public int getWorkType() {
                    return workType;
                }

                public void setWorkType(int workType) {
                    this.workType = workType;
                }

                public String getWorkplaceList() {
                    return workplaceList;
                }

                public void setWorkplaceList(String workplaceList) {
                    this.workplaceList = workplaceList;
                }

                public List<WelfaresBean> getWelfares() {
                    return welfares;
                }

                public void setWelfares(List<WelfaresBean> welfares) {
                    this.welfares = welfares;
                }

                /**
                 * One welfare entry with two int ids and a name; both ids read 0 until set.
                 */
                public static class WelfaresBean {
                    /**
                     * id : 1
                     * name :
                     * idLongExt : 11
                     */

                    public int id;
                    public String name;
                    public int idLongExt;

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

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }

            /**
             * Company summary. Only comName is used by the share methods: it is the third part of
             * the moments titles and part of every description.
             */
            public static class ComSummaryBean {
                /**
                 * comName :
                 * comIndustry :
                 * comType :
                 * comSize :
                 * comLogo :
                 * comBrand :
                 * specialIconUrl :
                 * comId :
                 * comAuditFlag :
                 */

                public String comName;
                public String comIndustry;
                public String comType;
                public String comSize;
                public String comLogo;
                public String comBrand;
                public String specialIconUrl;
                /**
                 * The only field in this class with a default: it starts as the empty string
                 * rather than null, though setComId can still store null.
                 */
                public String comId = "";
                public String comAuditFlag;

                public String getComAuditFlag() {
                    return comAuditFlag;
                }

                public void setComAuditFlag(String comAuditFlag) {
                    this.comAuditFlag = comAuditFlag;
                }

                public String getComBrand() {
                    return comBrand;
                }

                public void setComBrand(String comBrand) {
                    this.comBrand = comBrand;
                }

                public String getComId() {
                    return comId;
                }

                public void setComId(String comId) {
                    this.comId = comId;
                }

                public String getComIndustry() {
                    return comIndustry;
                }

                public void setComIndustry(String comIndustry) {
                    this.comIndustry = comIndustry;
                }

                public String getComLogo() {
                    return comLogo;
                }

                public void setComLogo(String comLogo) {
                    this.comLogo = comLogo;
                }

                public String getComName() {
                    return comName;
                }

                public void setComName(String comName) {
                    this.comName = comName;
                }

                public String getComSize() {
                    return comSize;
                }

                public void setComSize(String comSize) {
                    this.comSize = comSize;
                }

                public String getComType() {
                    return comType;
                }

                public void setComType(String comType) {
                    this.comType = comType;
                }

                public String getSpecialIconUrl() {
                    return specialIconUrl;
                }

                public void setSpecialIconUrl(String specialIconUrl) {
                    this.specialIconUrl = specialIconUrl;
                }
            }

            /**
             * Contact block of four strings, stored as given without format checks; none of them
             * is read by the share methods.
             */
            public static class ComContactBean {
                /**
                 * comEmail :
                 * comContact :
                 * comMobile :
                 * comPhone :
                 */

                public String comEmail;
                public String comContact;
                public String comMobile;
                public String comPhone;

                public String getComEmail() {
                    return comEmail;
                }

                public void setComEmail(String comEmail) {
                    this.comEmail = comEmail;
                }

                public String getComContact() {
                    return comContact;
                }

                public void setComContact(String comContact) {
                    this.comContact = comContact;
                }

                public String getComMobile() {
                    return comMobile;
                }

                public void setComMobile(String comMobile) {
                    this.comMobile = comMobile;
                }

                public String getComPhone() {
                    return comPhone;
                }

                public void setComPhone(String comPhone) {
                    this.comPhone = comPhone;
                }
            }
        }

        /**
         * One entry of otherRecruitJobList. Unlike the main job it is flat, with its company, job
         * and b-prefixed fields side by side and no nested summary objects; every String reads
         * null until set.
         */
        public static class OtherRecruitJobListBean {
            /**
             * jobName :
             * bnickname :
             * bphoto :
             * bposition :
             * comAuditFlag :
             * comId :
             * degree :
             * experience :
             * id :
             * name :
             * refTime : 11
             * salary :
             * workplaceList :
             */


            public String bnickname;
            public String bphoto;
            public String bposition;
            public String comAuditFlag;
            public String comId;
            public String jobName;
            /**
             * medal is an int and refTime a long, both 0 until set, and talkFlag reads false;
             * these primitives never hold null.
             */
            public int medal;
            public String name;
            public String salary;
            public String degree;
            public String experience;
            public String workplaceList;
            public String id;
            public long refTime;
            public boolean talkFlag;
            /**
             * recommendExt, specialIconUrl and specialIconUrlMiddle are plain strings with
             * accessors, and nothing in this file reads them.
             */
            public String recommendExt;
            public String specialIconUrl;
            public String specialIconUrlMiddle;


            public String getRecommendExt() {
                return recommendExt;
            }

            public void setRecommendExt(String recommendExt) {
                this.recommendExt = recommendExt;
            }

            public String getBnickname() {
                return bnickname;
            }

            public void setBnickname(String bnickname) {
                this.bnickname = bnickname;
            }

            public String getBphoto() {
                return bphoto;
            }

            public void setBphoto(String bphoto) {
                this.bphoto = bphoto;
            }

            public String getBposition() {
                return bposition;
            }

            public void setBposition(String bposition) {
                this.bposition = bposition;
            }

            public String getComAuditFlag() {
                return comAuditFlag;
            }

            public void setComAuditFlag(String comAuditFlag) {
                this.comAuditFlag = comAuditFlag;
            }

            public String getComId() {
                return comId;
            }

            public void setComId(String comId) {
                this.comId = comId;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getExperience() {
                return experience;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJobName() {
                return jobName;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public int getMedal() {
                return medal;
            }

            public void setMedal(int medal) {
                this.medal = medal;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getRefTime() {
                return refTime;
            }

            public void setRefTime(long refTime) {
                this.refTime = refTime;
            }

            public String getSalary() {
                return salary;
            }

            public void setSalary(String salary) {
                this.salary = salary;
            }

            public String getSpecialIconUrl() {
                return specialIconUrl;
            }

            public void setSpecialIconUrl(String specialIconUrl) {
                this.specialIconUrl = specialIconUrl;
            }

            public String getSpecialIconUrlMiddle() {
                return specialIconUrlMiddle;
            }

            public void setSpecialIconUrlMiddle(String specialIconUrlMiddle) {
                this.specialIconUrlMiddle = specialIconUrlMiddle;
            }

            public boolean isTalkFlag() {
                return talkFlag;
            }

            public void setTalkFlag(boolean talkFlag) {
                this.talkFlag = talkFlag;
            }

            public String getWorkplaceList() {
                return workplaceList;
            }

            public void setWorkplaceList(String workplaceList) {
                this.workplaceList = workplaceList;
            }
        }
    }
}
