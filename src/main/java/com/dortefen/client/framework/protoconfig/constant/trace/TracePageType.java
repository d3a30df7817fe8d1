/*
 * Names the pages that trace events are reported against. They run from app-level and common web
 * pages through home, messaging, visitor, profile settings, login, detail, search and city
 * selection to the multi-step publishing flow. Values are short snake_case strings, and a nested
 * Dev group adds pages for developer logs.
 */
package com.dortefen.client.framework.protoconfig.constant.trace;

public interface TracePageType {

    //公共页面
    String COMMON_WEB_PAGE = "common_web_page";
    //治理合规页面
    String COMPLIANCE = "compliance";
    //公共h5页面
    String COMMON_WEB = "common_web";


    //app级别
    String APP = "app";
    //app级别-进程信息
    String APP_PROCESS = "app_process";
    //app推送
    String APP_PUSH = "app_push";
    //微聊_我要回复
    String IMDETAILS_SET_HELLO = "imdetails_set_hello";
    /**
     * C_HOME and C_HOME_PAGE are both described as the home page but carry different values, home
     * and index, so use the one the receiving side expects.
     */
    String C_HOME = "home";//首页
    String C_HOME_PAGE = "index";//首页
    //聊天页
    String IMLIST = "imlist";
    //系统消息列表
    String IMNOTICE = "imnotice";
    String MSESSAGE = "message";

    //访客
    String VISITOR = "visitor";
    String VISITOR_INDEX = "visitor_index";
    String VISITOR_DETAIL = "visitor_detail";
    //微聊
    String IMDETAILS = "imdetails";
    //我的页面
    String MINE_PAGE = "mine_page";
    //设置页面
    String MINE_SET_PAGE = "mine_set_page";
    //账号设置页面
    String MINE_ACCOUNT_PAGE = "mine_account_page";
    //关于页面
    String MINE_ABOUT_PAGE = "mine_about_page";


    //map
    String MAP = "map";
    //登录页面
    String LOGIN_PAGE = "login";
    //详情页
    String DETAIL = "detail";
    String DETAIL_FY = "detail_fy";
    String DETAIL_ALLPHOTO = "detail_allphoto";
    //职位筛选
    String JOB_FILTER_PAGE = "filter_page";
    //招聘meta页面
    String JOB_SEARCH_MID_PAGE = "search_page";
    String JOB_SEARCH_LIST_PAGE = "search_list";
    String SELECT_CITY_PAGE = "citylist_page";//城市选择页面
    String PHOTO_MODULE = "photo_module";

    //发布页面
    String FABU = "fabu";
    /**
     * The fabu_ entries follow the publishing flow: basic info, education, work experience with
     * job selection and search, job intention and its content, contact, self-introduction and the
     * success prompt.
     */
    String FABU_BASICPAGE = "fabu_basicpage";//发布基本信息页面
    String FABU_EDUPAGE = "fabu_edupage";//发布学历信息页面
    String FABU_EXPPAGE = "fabu_exppage";//发布工作经验页面
    String FABU_EXPPAGE_SELECT_JOB = "fabu_exppage_select_job";//发布工作经验页面-选择曾担任职位
    String FABU_EXPPAGE_SELECT_JOB_SEARCH = "fabu_exppage_select_job_search";//发布工作经验页面-选择曾担任职位-搜索
    String FABU_JOBPAGE = "fabu_jobpage";//求职信息页面
    String FABU_JOBPAGE_JOBCONTENT = "fabu_jobpage_jobcontent";//求职信息页面-期望从事的工作内容
    String FABU_PHONEPAGE = "fabu_phonepage";//联系信息页面
    String FABU_SELFPAGE = "fabu_selfpage";//发布自我介绍页面
    String FABU_SUCCESS = "fabu_success";//发布成功提示页面

    //会话详情-设置
    String IMDETAILS_SET = "imdetails_set";
    String PUSH_IM_MSG = "push_im_msg";
    //im招呼语
    String IM_WORDS_EDIT = "imwords_edit";
    String IM_WORDS_LIST = "imwordslist";
    //下架页面重新发布页面
    String INDEX_EDIT_EXP_PAGE = "index_edit_exp_page";
    String EXP_JOB_MANAGE_PAGE = "expjob_adm_page";

    /**
     * Kept nested so developer page names stay apart from user-facing pages.
     */
    interface Dev {
        String DEV_PAGE = "dev_page";
        String IMSDK = "imsdk";
    }

}
