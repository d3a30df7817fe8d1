/*
 * Holds relative request paths, grouped in nested interfaces, for editing basic info and managing
 * or deleting job intentions; each begins with a slash.
 */
package com.dortefen.client.framework.protoconfig.constant.net;

public interface NetPaths {


    interface JL_SEEKER_PATH {
        // 编辑用户基础信息
        String RESUME_EDIT = "/resumeupdate/updatebase";
        // 编辑期望职位
        String JOB_INTENTION_EDIT = "/resumeupdate/updatetargetjob";
        // 求职意向管理
        String JOB_INTENTION_MANAGEMENT = "/chrresumedetail/homepage";

        String JOB_INTENTION_DELETE = "/resumeupdate/deletetargetjob";

    }

}
