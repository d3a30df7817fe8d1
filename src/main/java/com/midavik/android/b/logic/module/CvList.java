/*
 * Résumé list entry whose string fields all default to "" rather than null.
 */
package com.midavik.android.b.logic.module;

public class CvList {

    public String cuid = "";
    public String cvid = "";
    public String degree = "";
    public String gender = "";
    public String jobOrMajor = "";
    public String living = "";
    public String name = "";
    public String workYear = "";
    public String photoPath = ""; //　头像
    public String expectJob = ""; //　求职期望
    public String expectSalary = ""; //　求职期望
    public String comOrSchool = ""; //　公司或者院校
    public String refDate = ""; //　更新时间
    public String viewJobName = ""; //　查看的岗位名称
    public String viewTime = ""; //　查看时间
    /**
     * Report state as the trailing comment lists; 0, pending, is also the default.
     */
    public int hasReport = 0; //0待处理/1无需处理/2处理完成
}
