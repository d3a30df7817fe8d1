/*
 * Models a job-intention payload mapped through Gson annotations: resumeBean carries the current
 * job state and the list of states to choose from, and chrTargetJobVo carries a maximum entry
 * count and the intention entries. JobStateItem implements SingleWheelDialog.IDataBean, exposing
 * each state's code and message through getCode and getText so a state list can be handed to that
 * wheel dialog.
 */
package com.midavik.android.m.c.resume.vo;

import com.midavik.android.m.common.view.wheels.SingleWheelDialog;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobIntentionMsgVo implements Serializable {

    private static final long serialVersionUID = -9148080055666225577L;

    /**
     * Gson reads and writes this field under the JSON key clientBaseVo, not under the field's own
     * name.
     */
    @SerializedName("clientBaseVo")
    public ResumeBean resumeBean;
    public JobIntentionMag chrTargetJobVo;

    public static class ResumeBean {
        public String jobStateCode;
        public String resumeId;
        public String jobStateMsg;
        public List<JobStateItem> jobStateEntities; //在职状态 要滚动的数据
    }

    public static class JobStateItem implements SingleWheelDialog.IDataBean {
        public String jobStateCode;
        public String jobStateMsg;

        /**
         * The no-argument constructor leaves both fields null, so an instance can be created
         * before its values are filled in.
         */
        public JobStateItem() {
        }

        public JobStateItem(String jobStateCode, String jobStateMsg) {
            this.jobStateCode = jobStateCode;
            this.jobStateMsg = jobStateMsg;
        }

        /**
         * Returns the state code as the item's code for the wheel dialog interface.
         */
        @Override
        public String getCode() {
            return jobStateCode;
        }

        @Override
        public String getText() {
            return jobStateMsg;
        }
    }

    public static class JobIntentionMag {

        /**
         * Filled from the JSON key jobNum rather than from a key named after the field.
         */
        @SerializedName("jobNum")
        public int jobMaxNum; //最大cell数
        public List<JobIntention> chrTargetJobEntities; //职位意向数组
    }

    public static class JobIntention {
        public String entityId;
        /**
         * 意向对应的行业
         */
        public String industry;

        public String targetCateID;
        public String targetCateName;
        /**
         * The salary text sits beside salaryLow and salaryHigh; nothing here keeps the three
         * consistent.
         */
        public String salary;

        public String salaryLow;
        public String salaryHigh;
        public String targetAreaID;
        public String targetAreaName;
    }
}
