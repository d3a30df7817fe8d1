/*
 * Lifecycle timestamps of one page, used to classify a launch and measure it. A value of 0 means
 * unset. Warm means create, start and resume are all set and increasing; hot means create is unset
 * and start comes before resume. countTime picks the interval from these rules or from a given
 * begin time.
 */
package com.dortefen.zp.dataanalysis;

class Page {

    private String name;
    private String fullName;
    /**
     * A plain stored value set through setHashCode; Object.hashCode is not overridden.
     */
    private int hashCode;
    private long createTime = 0;
    private long startTime = 0;
    private long resumeTime = 0;

    /**
     * Example: create 100, start 150 and resume 200 make a warm start.
     */
    public boolean isWarmStart() {
        //依次经过 Create、Start、Resume
        return resumeTime > startTime && startTime > createTime && createTime > 0;
    }

    public boolean isHotStart() {
        //此生命周期，直接跳过了页面 Create 阶段
        return resumeTime > startTime && startTime > 0 && createTime <= 0;
    }

    /**
     * @param begin <= -1 直接校验当前条件并计算<br>
     *              > -1 则根据 begin 参数，选择首次显示阶段计算<br>
     * @return 启动时间；数据不全返回 -1，非冷/热启动返回 -2，begin 晚于 Create 返回 -3
     */
    public long countTime(long begin) {
        // Example with begin -1: create 0, start 150 and resume 200 are hot and give 50; create
        // 100, start 150 and resume 200 are warm and give 100; a resume not after start gives -2.
        if (resumeTime <= 0) return -1;
        if (createTime <= 0 && startTime <= 0) return -1;
        if (begin <= -1) {
            return isHotStart() ? resumeTime - startTime :
                    isWarmStart() ? resumeTime - createTime : -2;
        } else {
            // Example: begin 80, create 100 and resume 200 give 120, while begin 120 falls after
            // create and gives -3. Start time plays no part here.
            return begin > createTime ? -3 : resumeTime - begin;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public int getHashCode() {
        return hashCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    @Override
    public String toString() {
        // fullName is left out of this text.
        return "Page{" +
                "name='" + name + '\'' +
                ", hashCode=" + hashCode +
                ", createTime=" + createTime +
                ", startTime=" + startTime +
                ", resumeTime=" + resumeTime +
                '}';
    }
}
