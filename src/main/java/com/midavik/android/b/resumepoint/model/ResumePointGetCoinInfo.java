package com.midavik.android.b.resumepoint.model;

import com.midavik.android.m.json.CommonJson;

import java.util.List;

public class ResumePointGetCoinInfo extends CommonJson {

    public DataEntity data;

    public static class DataEntity {
        public int chrCoinCount;
        public List<UserTasksEntity> userTasks; // 用户任务
        public boolean hasJob;  // 招聘会服务没过
        public boolean hasOnlineJob;// 在线招聘会服务
        public String expireTip;    // 下边显示一行提示语：

        public static class UserTasksEntity {
            public String taskId;   // 任务代号
            public String showWord; // 任务名称
            public int completeCount;   // 已 完成数
            public int taskCount;   // 总数
            public int isComplete;  // 0未完成  1已完成
            public int isObtain;   // 0未领取   1 已领取
        }

        public String microJobUrl="";//简历币第二部分 跳转到 小微服务的 连接
    }
}
