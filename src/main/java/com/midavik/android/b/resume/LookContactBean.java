/*
 * Response wrapper for a contact lookup. Its nested DataBean carries the consumed count, the
 * download and task-finished flags and a use type, and it is the type that
 * IResumeDetailView.lookContactSuccess receives.
 */
package com.midavik.android.b.resume;

import com.midavik.android.common.http.CommonNet;

public class LookContactBean extends CommonNet {

    /**
     * Stays null until something assigns it, and getData returns it as it is.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each value can be reached as a public field or through its getter and setter, and both paths
     * read and write the same field.
     */
    public static class DataBean {

        public int consumeCount;   //消费积分
        public boolean downloadFlag;   //是否下载简历
        public boolean taskFinishFlag; //任务完成标记
        public int useType;

        public int getConsumeCount() {
            return consumeCount;
        }

        public void setConsumeCount(int consumeCount) {
            this.consumeCount = consumeCount;
        }

        public boolean isDownloadFlag() {
            return downloadFlag;
        }

        public void setDownloadFlag(boolean downloadFlag) {
            this.downloadFlag = downloadFlag;
        }

        public boolean isTaskFinishFlag() {
            return taskFinishFlag;
        }

        public void setTaskFinishFlag(boolean taskFinishFlag) {
            this.taskFinishFlag = taskFinishFlag;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }
    }
}
