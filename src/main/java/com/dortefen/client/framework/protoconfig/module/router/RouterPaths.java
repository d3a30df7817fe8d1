/*
 * Route path constants, each starting with "/" and a first segment that groups related routes,
 * such as /cim, /cmain, /cjob and /cresume; HTTP_PRIMARY_KEY holds a scheme and host with no path.
 * As compile-time constants, these values are inlined into callers, which must be recompiled after
 * a change.
 */
package com.dortefen.client.framework.protoconfig.module.router;

/**
 * 路由路径定义
 */
public interface RouterPaths {

    /**
     * 路由根节点
     */
    String HTTP_PRIMARY_KEY = "ycchina://ycclient";

    /**
     * 跳转web
     */
    String WEB_PAGE = "/common/webpage";

    /**
     * 聊天
     */
    String CHAT_NOTITY = "/cim/notityMsg";
    String CHAT_DETAIL = "/cim/chatDetail";
    String GREETING_SETTING = "/cim/greetingsetting";//招呼语设置

    String CHOOSE_IDENTITY = "/launch/chooseIdentity";//选择身份

    /**
     * app主页
     */
    String MAIN_HOME = "/cmain/home";
    /**
     * 更新弹窗
     */
    String JOB_UPGRADE = "/cmain/upgrade";
    String SIMPLE_HOME = "/cmain/simplehome";
    String EXPECT_JOB_MANAGEMENT = "/cmain/jobmanagement";//期望岗位中心
    String CREATE_RESUME = "/cmain/createresume"; //建立简历
    String CREATE_RESUME_TIPS = "/cmain/createresumetips"; //建立简历提示
    /**
     * Its first segment is /csearch, while SEARCH_MID uses /search, so the two sit in separate
     * groups.
     */
    String SEARCH_JOB_LIST =  "/csearch/searchresult";//职位搜索结果页面
    String JOB_DETAIL_MAP = "/cjob/jobDetailMap";   //地图模式

    /**
     * 城市选择
     */
    String SELECT_CITY = "/cjob/citychoose";//城市选择

    /**
     * 岗位
     */
    String JOB_POSITION_SELECT = "/cjob/jobSelect";
    String JOB_DETAIL = "/cjob/jobDetail";
    String SIMPLE_JOB_DETAIL = "/cjob/simpleJobDetail";
    String JOB_POSITION_SEARCH = "/cjob/jobSearch";

    /**
     * 搜索
     */
    String SEARCH_MID = "/search/searchMid";


    /**
     * 编辑求职意向
     */
    String EDIT_JOB_INTENTION = "/cresume/editjobintention";
    /**
     * 选择/拍照头像页
     */
    String CHOOSE_PHOTO = "/cresume/choosePhoto";


    /**
     * 大图查看
     */
    String JOB_BIG_PIC = "/cjob/checkLarge";

    /**
     * Holds paths with no leading slash, unlike the route paths above.
     */
    interface WebScheme {
        String C_COMPANY_URL = "view/company";
    }
}
