/*
 * Holds the reply to a job post as a typed envelope: a status code and message inherited from
 * CommonJson, an extra rt number, and a payload. The payload carries the new job's id and name, a
 * payment block, a CvListBean list, a needZM flag, a share object and an int hasOnlineJob. Every
 * type here implements Serializable, so the whole reply can travel as one object as long as
 * ShareObjectVo serializes too. Values arrive only through setters or the public fields; nothing
 * here parses.
 */
package com.midavik.android.m.json;

import com.midavik.android.b.logic.module.ShareObjectVo;

import java.io.Serializable;
import java.util.List;

/**
 * 发布职位后返回的实体
 */
public class PostJobSecondJson extends CommonJson<PostJobSecondJson> implements Serializable {

    /**
     * rt is this class's own int, separate from the inherited code, and reads 0 until set.
     */
    private int rt;
    private DataBean data;

    /**
     * code and msg are declared in CommonJson; these accessors read and write those inherited
     * fields, so a value set here is the one CommonJson sees.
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
     * Payload of the post reply. Its ids and name are Strings, payment and cvList stay null until
     * set, and the public shareObjectVo and hasOnlineJob are written directly because they have no
     * accessors.
     */
    public static class DataBean implements Serializable {
        private String jobid;
        private String jobName;
        private PaymentBean payment;
        private List<CvListBean> cvList;
        /**
         * needZM is a primitive, so it reads false unless set; its accessors are isNeedZM and
         * setNeedZM.
         */
        private boolean needZM;
        public ShareObjectVo shareObjectVo;
        public int hasOnlineJob;

        public boolean isNeedZM() {
            return needZM;
        }

        public void setNeedZM(boolean needZM) {
            this.needZM = needZM;
        }

        public PaymentBean getPayment() {
            return payment;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getJobid() {
            return jobid;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public void setPayment(PaymentBean payment) {
            this.payment = payment;
        }

        public List<CvListBean> getCvList() {
            return cvList;
        }

        public void setCvList(List<CvListBean> cvList) {
            this.cvList = cvList;
        }

        /**
         * Payment state: a flag and a remaining point count, primitives that default to false and
         * 0. The inner field shares its name with the outer payment reference, so
         * getPayment().isPayment() is the call that reaches the flag.
         */
        public static class PaymentBean implements Serializable {
            private boolean payment;
            private int residueJobPoint;

            public boolean isPayment() {
                return payment;
            }

            public void setPayment(boolean payment) {
                this.payment = payment;
            }

            public int getResidueJobPoint() {
                return residueJobPoint;
            }

            public void setResidueJobPoint(int residueJobPoint) {
                this.residueJobPoint = residueJobPoint;
            }
        }

        /**
         * One entry of cvList: profile strings plus an isCheck flag. isCheck is the only field
         * that does not start at the type default: it starts true, so every entry counts as
         * checked until something sets it false. It is public and has no accessors.
         */
        public static class CvListBean implements Serializable {
            private String comOrSchool;
            private String cuid;
            private String cvid;
            private String degree;
            private String expectJob;
            private String expectSalary;
            private String gender;
            private String jobOrMajor;
            private String living;
            private String name;
            private String photoPath;
            private String workYear;
            public boolean isCheck = true;

            public String getCuid() {
                return cuid;
            }

            public void setCuid(String cuid) {
                this.cuid = cuid;
            }

            public String getComOrSchool() {
                return comOrSchool;
            }

            public void setComOrSchool(String comOrSchool) {
                this.comOrSchool = comOrSchool;
            }

            public String getCvid() {
                return cvid;
            }

            public void setCvid(String cvid) {
                this.cvid = cvid;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getExpectJob() {
                return expectJob;
            }

            public void setExpectJob(String expectJob) {
                this.expectJob = expectJob;
            }

            public String getExpectSalary() {
                return expectSalary;
            }

            public void setExpectSalary(String expectSalary) {
                this.expectSalary = expectSalary;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getJobOrMajor() {
                return jobOrMajor;
            }

            public void setJobOrMajor(String jobOrMajor) {
                this.jobOrMajor = jobOrMajor;
            }

            public String getLiving() {
                return living;
            }

            public void setLiving(String living) {
                this.living = living;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public String getWorkYear() {
                return workYear;
            }

            public void setWorkYear(String workYear) {
                this.workYear = workYear;
            }
        }
    }
}
