/*
 * Keeps resume state in static fields shared by the whole process; positionDataVo starts null and
 * identity defaults to WORKER.
 */
package com.midavik.android.m.c.resume.config;

import com.midavik.android.m.c.resume.vo.PositionDataVo;

public class ResumeDataUtils {

    public static PositionDataVo positionDataVo = null; //已选择的职位数据

    public static  final  String WORKER = "0"; //0 职场人
    public static  final  String STUDENT =  "1";//1 学生

    public static String identity = WORKER; //用户身份信息
    public static String brith; //用户年龄信息
}
