/*
 * Defines the codes that tracking calls attach to user actions: a page code for each screen, block
 * codes for the elements on that screen, and item-type strings naming the kind of data an action
 * refers to. Block codes such as "01" are reused on nearly every page, so a block code identifies
 * an element only together with its page code. Page codes are four-digit strings; most client-side
 * (C_) pages start with 1 and most business-side (B_) pages start with 2. The class holds only
 * static fields and no logic. Fields declared final are compile-time constants that the compiler
 * copies into the classes reading them, so changing one needs those classes rebuilt; the non-final
 * ones are read at run time and cannot be used as switch case labels.
 */
package com.midavik.android.common.pushpoint.pbi;

/**
 * 埋点常量类,规则 C_，B_,APP(页面ID)_OPER(操作)_ITEM(数据块操作)
 */
public class PBIConstant {

    // 推荐首页开始
    public static final String C_RECOMMEND_PAGE = "1101";
    /**
     * Blocks of recommend page 1101, written as two-digit zero-padded strings.
     */
    public static final String C_RECOMMEND_BLOCK01 = "01";
    public static final String C_RECOMMEND_BLOCK02 = "02";
    public static final String C_RECOMMEND_BLOCK03 = "03";
    /**
     * An item-type string rather than a block code, used with block 03; it is lower case, unlike
     * the "JOB" values further down.
     */
    public static final String C_RECOMMEND_BLOCK03_ITEM01 ="job";
    // 订阅编辑页面开始
    public static final String C_SUBSCRIPTEDIT_PAGE = "1102";
    /**
     * Block numbering starts again at "01" for each page, so these repeat the recommend page's
     * values under page 1102.
     */
    public static final String C_SUBSCRIPTEDIT_BLOCK01 = "01";
    public static final String C_SUBSCRIPTEDIT_BLOCK02 = "02";
    public static final String C_SUBSCRIPTEDIT_BLOCK03 = "03";
    // 搜索结果页面开始
    public static String C_SEARCH_RESULT = "1103";
    /**
     * Search result page 1103 uses unpadded block codes "1" to "11". A plain string comparison
     * treats "1" and "01" as different values, so a block value must come from its own page's
     * group.
     */
    public static String C_SEARCH_RESULT_CHOOSE = "1";
    public static String C_SEARCH_RESULT_JOB_LIST = "2";
    public static String C_SEARCH_RESULT_PROVINCE_LIST = "3";
    public static String C_SEARCH_RESULT_CITY_LIST = "4";
    public static String C_SEARCH_RESULT_INDUSTRY_LIST = "5";
    public static String C_SEARCH_RESULT_INDUSTRY_SUB_LIST = "6";
    public static String C_SEARCH_RESULT_SALARY_LIST = "7";
    public static String C_SEARCH_RESULT_MORE_LEFT_LIST = "8";
    public static String C_SEARCH_RESULT_MORE_RIGHT_LIST = "9";
    public static String C_SEARCH_RESULT_MORE_CLEAR_LIST = "10";
    public static String C_SEARCH_RESULT_MORE_OK_LIST = "11";
    /**
     * Upper-case item type for job entries in the search result lists.
     */
    public static String C_SEARCH_RESULT_JOB_TYPE = "JOB";



    /**
     * Business-side search result page 2101, with zero-padded blocks "01" to "08".
     */
    public static String B_SEARCH_RESULT = "2101";
    public static String B_SEARCH_RESULT_SEARCH = "01";
    public static String B_SEARCH_RESULT_CHOOSE = "02";
    public static String B_SEARCH_RESULT_CV_LIST = "03";
    public static String B_SEARCH_RESULT_PROVINCE_LIST = "04";
    public static String B_SEARCH_RESULT_CITY_LIST = "05";
    public static String B_SEARCH_RESULT_WORK_EXPENERICE_LIST= "06";
    public static String B_SEARCH_RESULT_EDUCATION_LIST= "07";
    public static String B_SEARCH_RESULT_UPDATE_LIST= "08";
    /**
     * Item type for resume entries in the business-side result list.
     */
    public static String B_SEARCH_RESULT_CV_TYPE = "CV";

    // 职位详情页面
    public static final String C_JOB_DETAIL_SHARE = "1";
    /**
     * Job detail blocks are unpadded, and declaration order differs from value order: share is
     * "1", the detail block itself is "7", evaluation is "8" and the recommended list is "9".
     */
    public static final String C_JOB_DETAIL_WELFARE = "2";
    public static final String C_JOB_DETAIL_COMPANY = "3";
    public static final String C_JOB_DETAIL_DUTY = "4";
    public static final String C_JOB_DETAIL_SERVICE_CONDITION = "5";
    public static final String C_JOB_DETAIL_CONTACT = "6";
    public static final String C_JOB_DETAIL_RECOMMEND_JOB_LIST = "9";
    public static final String C_JOB_DETAIL_EMPLOYER_EVALUAE = "8";
    public static final String C_JOB_DETAIL = "7";
    public static final String C_JOB_DETAIL_COLLECT = "10";
    public static final String C_JOB_DETAIL_DELIVERY = "11";
    public static final String C_JOB_DETAIL_CHAT = "12";
    /**
     * Page code for job detail. It is declared among its block codes, and those blocks run from
     * "1" to "13".
     */
    public static final String C_JOB_DETAIL_PAGE = "1104";
    public static final String C_JOB_DETAIL_SHARE_BOTTOM_BLOCK = "13";
    /**
     * Same value as C_SEARCH_RESULT_JOB_TYPE, so job items from search results and from job detail
     * carry the same type string.
     */
    public static final String C_JOB_DETAIL_JOB_ITEM_TYPE="JOB";


    // C端忘记密码
    public static final String C_FORGETPASSWORDFIRST_PAGE = "1403";
    /**
     * Only block of the forgot-password page 1403.
     */
    public static final String C_FORGETPASSWORDFIRST_BLOCK01 = "01";
    // C端找回密码
    public static final String C_FORGETPASSWORDSECOND_PAGE = "1404";
    /**
     * Blocks of the second password page 1404.
     */
    public static final String C_FORGETPASSWORDSECOND_BLOCK01 = "01";
    public static final String C_FORGETPASSWORDSECOND_BLOCK02= "02";
    // C端登录页面开始
    public static final String C_LOGIN_PAGE = "1401";
    /**
     * The login page 1401 has eight blocks, "01" to "08", named only by number.
     */
    public static final String C_LOGIN_BLOCK01 = "01";
    public static final String C_LOGIN_BLOCK02 = "02";
    public static final String C_LOGIN_BLOCK03 = "03";
    public static final String C_LOGIN_BLOCK04 = "04";
    public static final String C_LOGIN_BLOCK05 = "05";
    public static final String C_LOGIN_BLOCK06 = "06";
    public static final String C_LOGIN_BLOCK07 = "07";
    public static final String C_LOGIN_BLOCK08 = "08";
    // C端注册
    public static final String C_REGISTER_PAGE = "1402";
    /**
     * Blocks of the register page 1402.
     */
    public static final String C_REGISTER_BLOCK01 = "01";
    public static final String C_REGISTER_BLOCK02= "02";

    // C端-----发现页面开始
    public static String BACK = "99";
    /**
     * The discover page 1200 has blocks "01" to "13". ITEM1 to ITEM6 are offset by four from their
     * index; for example, FIND_ITEM3 is 3 + 4 = "07".
     */
    public static String FIND = "1200";
    public static String FIND_CITY = "01";
    public static String FIND_SEARCH = "02";
    public static String FIND_BANNER = "03";
    public static String FIND_HOT = "04";
    public static String FIND_ITEM1 = "05";
    public static String FIND_ITEM2 = "06";
    public static String FIND_ITEM3 = "07";
    public static String FIND_ITEM4 = "08";
    public static String FIND_ITEM5 = "09";
    public static String FIND_ITEM6 = "10";
    public static String FIND_MORETOP = "11";
    public static String FIND_ARTICLE = "12";
    public static String FIND_MOREBOTTOM = "13";
    // 企业信息创建流程开始
    // 第一步开始
    public static String COMPANY_STEP1 = "2200";
    /**
     * In company step 1 (page 2200), block "99" is used for the switch element, and the other
     * blocks are "02" and "03".
     */
    public static String COMPANY_STEP1_SWITCH = "99";
    public static String COMPANY_STEP1_ARAVAT = "02";
    public static String COMPANY_STEP1_NEXT = "03";
    // 第二步开始
    public static String COMPANY_STEP2 = "2201";
    /**
     * Company step 2 (page 2201) defines only block "02".
     */
    public static String COMPANY_STEP2_NEXT = "02";
    // 第三步开始
    public static String COMPANY_STEP3 = "2202";
    /**
     * Company step 3 (page 2202) has cancel "02", save "03" and submit "04".
     */
    public static String COMPANY_STEP3_DCANCAEL = "02";
    public static String COMPANY_STEP3_DSAVE = "03";
    public static String COMPANY_STEP3_SUBMIT = "04";
    // 第四步
    public static String COMPANY_SUCCESS = "2203";
    /**
     * Company success page 2203, with its single block "01".
     */
    public static String COMPANY_SUCCESS_SUBMIT = "01";


    /**
     * Page 2204 uses back "99", submit "02" and cancel "03".
     */
    public static String ZM = "2204";
    public static String ZM_BACK = "99";
    public static String ZM_SUBMIT = "02";
    public static String ZM_CANCLE = "03";

    /**
     * Page 2205 defines only back "99" and submit "02".
     */
    public static String ZMPERSION = "2205";
    public static String ZMPERSION_BACK = "99";
    public static String ZMPERSION_SUBMIT = "02";

    // C端数据块类型

    public static  String DATA_C_BANNER = "C_BANNER";
    /**
     * Item-type strings for client-side data blocks, prefixed with the side.
     */
    public static String DATA_C_ARTICLE = "C_ARTICLE";


    // B端职位发布流程开始【2400】
    public static  String POSTJOBFRIST = "2400";
    /**
     * First job-posting page 2400, with blocks "01" to "10"; the last two are the cancel and
     * confirm of the job edit dialog.
     */
    public static  String POSTJOBFRIST_DEGREE = "01";
    public static  String POSTJOBFRIST_WORK_EXPERIENCE = "02";
    public static  String POSTJOBFRIST_SALARY = "03";
    public static  String POSTJOBFRIST_JOB_CATERAY = "04";
    public static  String POSTJOBFRIST_WORK_TYPE = "05";
    public static  String POSTJOBFRIST_WORK_AREA = "06";
    public static  String POSTJOBFRIST_POST_AREA = "07";
    public static  String POSTJOBFRIST_NEXT = "08";
    public static  String POSTJOBFRIST_JOBEDIT_CANCEL = "09";
    public static  String POSTJOBFRIST_JOBEDIT_CONFIRM = "10";

    /**
     * Second job-posting page 2401, with blocks "01" to "10"; USERMUST and POINT each have a
     * confirm or cancel pair that follows them.
     */
    public static  String POSTJOBSECOND = "2401";
    public static  String POSTJOBSECOND_SENDCODE = "01";
    public static  String POSTJOBSECOND_PRIVACY = "02";
    public static  String POSTJOBSECOND_SHINING = "03";
    public static  String POSTJOBSECOND_JOBSUBSCRIPT= "04";
    public static  String POSTJOBSECOND_USERMUST = "05";
    public static  String POSTJOBSECOND_USERMUST_CONFIRM = "06";
    public static  String POSTJOBSECOND_USERMUST_CANCEL = "07";
    public static  String POSTJOBSECOND_POINT_MOBILE = "08";
    public static  String POSTJOBSECOND_POINT_CANCEL = "09";
    public static  String POSTJOBSECOND_COMPLETE = "10";

    /**
     * Job edit page 2403, declared before 2402, with blocks "01" to "21". The USERREAD group ends
     * with confirm "19", cancel "20" and ok "21".
     */
    public static  String B_EDITJOB = "2403";
    public static  String B_EDITJOB_CATEGRAY = "01";
    public static  String B_EDITJOB_WORKTYPE = "02";
    public static  String B_EDITJOB_SALARY= "03";
    public static  String B_EDITJOB_SALARYCHECK= "04";
    public static  String B_EDITJOB_WORKPERIENCE = "05";
    public static  String B_EDITJOB_DEGREE = "06";
    public static  String B_EDITJOB_WORKAREA = "07";
    public static  String B_EDITJOB_POSTAREA = "08";
    public static  String B_EDITJOB_JOBSHINING = "09";
    public static  String B_EDITJOB_JOBSUBSCRIPT= "10";
    public static  String B_EDITJOB_JOBMSGCODE= "11";
    public static  String B_EDITJOB_JOBCHECKTELEPHONE= "12";
    public static  String B_EDITJOB_JOBCHECKMOBILE= "13";
    public static  String B_EDITJOB_JOBADDEMAIL = "14";
    public static  String B_EDITJOB_JOBDELETEEMAIL = "15";
    public static  String B_EDITJOB_JOBOPENEMAIL = "16";
    public static  String B_EDITJOB_JOBRESUMEEMAIL = "17";
    public static  String B_EDITJOB_JOBUSERREAD = "18";
    public static  String B_EDITJOB_JOBUSERREAD_CONFIRM = "19";
    public static  String B_EDITJOB_JOBUSERREAD_CANCEL = "20";
    public static  String B_EDITJOB_JOBUSERREAD_OK = "21";

    /**
     * Post-success page 2402, with blocks "01" to "07".
     */
    public static  String POSTJOBSUCCESS = "2402";
    public static  String POSTJOBSUCCESS_MORERESUME = "01";
    public static  String POSTJOBSUCCESS_POSTJOB = "02";
    public static  String POSTJOBSUCCESS_POSTJOB_MOBILE = "03";
    public static  String POSTJOBSUCCESS_POSTJOB_CANCEL = "04";
    public static  String POSTJOBSUCCESS_ALLCONFIRM = "05";
    public static  String POSTJOBSUCCESS_REQUESTDELIVER = "06";
    public static  String POSTJOBSUCCESS_ITEM = "07";
    public static  String RESUME_TYPE = "RESUME ";
    /**
     * The edit-success page 2404 reuses "05", "06" and "07" for the same three elements as the
     * post-success page, so values match across both pages for those actions.
     */
    public static  String EDITJOBSUCCESS = "2404";
    public static  String EDITJOBSUCCESS_ALLCONFIRM = "05";
    public static  String EDITJOBSUCCESS_REQUESTDELIVER = "06";
    public static  String EDITJOBSUCCESS_ITEM = "07";








    //简历管理开始
    public static  String RESUMEMANAGER_WAITHOOSE = "2405";
    /**
     * Each of the four resume lists has its own page code, from 2405 to 2408. The block codes "01"
     * to "07" below are shared by all four pages.
     */
    public static  String RESUMEMANAGER_WAITHANDLE = "2406";
    public static  String RESUMEMANAGER_INTERVIEW = "2407";
    public static  String RESUMEMANAGER_NOGOOD = "2408";
    /**
     * Shared block codes for the resume-manager pages; the page code tells the lists apart.
     */
    public static  String RESUMEMANAGER_ITEM = "01";
    public static  String RESUMEMANAGER_SEARCHPEOPLE = "02";
    public static  String RESUMEMANAGER_LIMITSCLOSE = "03";
    public static  String RESUMEMANAER_REVIEWRESUME = "04";
    public static  String RESUMEMANAER_NOGOODRESUME = "05";
    public static  String RESUMEMANAGER_ALLRESUME = "06";
    public static  String RESUMEMANAGER_PAGE = "07";




    /**
     * Business-side recommend page 2301, with blocks "01" to "08".
     */
    public static  String B_RECOMMEND = "2301";
    public static  String B_RECOMMEND_SEARCH = "01";
    public static  String B_RECOMMEND_BAR_POSTJOB = "02";
    public static  String B_RECOMMEND_BAR_PERFECTJOB = "03";
    public static  String B_RECOMMEND_LIST= "04";
    public static  String B_RECOMMEND_BANNER = "05";
    public static  String B_RECOMMEND_LIST_NODATA_POSTJOB = "06";
    public static  String B_RECOMMEND_LIST_FAILED = "07";
    public static  String B_RECOMMEND_COMMUNICATIONSETTING = "08";


    public static  String DATA_B_BANNER = "B_RESUME";
    public static  String DATA_B_RESUME = "B_BANNER";


    // 登录
    public static String B_LOGIN = "2302";
    /**
     * Business-side login page 2302, with blocks "01" to "05" named only by number.
     */
    public static String B_LOGIN_01 = "01";
    public static String B_LOGIN_02 = "02";
    public static String B_LOGIN_03 = "03";
    public static String B_LOGIN_04 = "04";
    public static String B_LOGIN_05 = "05";

    // 注册第一步
    public static String B_REGISTER_FIRST = "2303";
    /**
     * Blocks of registration step one, page 2303.
     */
    public static String B_REGISTER_FIRST_01 = "01";
    public static String B_REGISTER_FIRST_02 = "02";
    public static String B_REGISTER_FIRST_03 = "03";
    // 注册第二步
    public static String B_REGISTER_SECOND = "2304";
    /**
     * Blocks of registration step two, page 2304.
     */
    public static String B_REGISTER_SECOND_01 = "01";
    public static String B_REGISTER_SECOND_02 = "02";

    // 忘记密码
    public static String B_FORGETPASSWORD_FIRST = "2305";
    /**
     * Next-button block of the forgot-password page 2305.
     */
    public static String B_FORGETPASSWORD_FIRST_NEXT = "01";
    // 找回密码
    public static String B_FORGETPASSWORD_SECOND= "2306";
    /**
     * Page 2306 has get-code "01" and reset "02".
     */
    public static String B_FORGETPASSWORD_SECOND_GETCODE = "01";
    public static String B_FORGETPASSWORD_SECOND_RESET= "02";
    // 企业信息
    public static String B_COMPANYINFO = "2307";
    /**
     * Company info page 2307 defines blocks "01", "02" and "07" to "15".
     */
    public static String B_COMPANYINFO_01 = "01";
    public static String B_COMPANYINFO_02 = "02";
    public static String B_COMPANYINFO_07 = "07";
    public static String B_COMPANYINFO_08 = "08";
    public static String B_COMPANYINFO_09 = "09";
    public static String B_COMPANYINFO_10 = "10";
    public static String B_COMPANYINFO_11 = "11";
    public static String B_COMPANYINFO_12 = "12";
    public static String B_COMPANYINFO_13 = "13";
    public static String B_COMPANYINFO_14 = "14";
    public static String B_COMPANYINFO_15 = "15";

    /**
     * Item type used with block 13 of company info; it has the same value as the item strings of
     * the job-manage and job-info groups.
     */
    public static String B_COMPANYINFO_13_ITEM = "B_JOBID";

    /**
     * Five item strings that qualify block "02" of company info; the job-info group repeats the
     * same five values.
     */
    public static String B_COMPANYINFO_02_ITEM01 = "WX";
    public static String B_COMPANYINFO_02_ITEM02 = "PYQ";
    public static String B_COMPANYINFO_02_ITEM03 = "QQ";
    public static String B_COMPANYINFO_02_ITEM04 = "QZONE";
    public static String B_COMPANYINFO_02_ITEM05 = "CANCLE";

    // 职位管理
    public static String B_JOBMANAGE ="2308";
    /**
     * Job management page 2308, with blocks "01" to "06"; block "06" carries the item type
     * declared just below.
     */
    public static String B_JOBMANAGE_01 = "01";
    public static String B_JOBMANAGE_02 = "02";
    public static String B_JOBMANAGE_03 = "03";
    public static String B_JOBMANAGE_04 = "04";
    public static String B_JOBMANAGE_05 = "05";
    public static String B_JOBMANAGE_06 = "06";

    public static String B_JOBMANAGE_06_ITEM = "B_JOBID";
    // 职位详情
    public static String B_JOBINFO ="2309";
    /**
     * Job info page 2309 has the same block values as company info: "01", "02" and "07" to "15".
     */
    public static String B_JOBINFO_01 = "01";
    public static String B_JOBINFO_02 = "02";
    public static String B_JOBINFO_07 = "07";
    public static String B_JOBINFO_08 = "08";
    public static String B_JOBINFO_09 = "09";
    public static String B_JOBINFO_10 = "10";
    public static String B_JOBINFO_11 = "11";
    public static String B_JOBINFO_12 = "12";
    public static String B_JOBINFO_13 = "13";
    public static String B_JOBINFO_14 = "14";
    public static String B_JOBINFO_15 = "15";

    /**
     * Item type for block 13 of job info.
     */
    public static String B_JOBINFO_13_ITEM = "B_JOBID";

    /**
     * Item strings qualifying block "02" of job info; they match the company info values one for
     * one.
     */
    public static String B_JOBINFO_02_ITEM01 = "WX";
    public static String B_JOBINFO_02_ITEM02 = "PYQ";
    public static String B_JOBINFO_02_ITEM03 = "QQ";
    public static String B_JOBINFO_02_ITEM04 = "QZONE";
    public static String B_JOBINFO_02_ITEM05 = "CANCLE";

    public static String B_ME = "2801";
    /**
     * Business-side profile page 2801, with blocks "01" to "05".
     */
    public static String B_ME_PHOTO = "01";
    public static String B_ME_NAME = "02";
    public static String B_ME_JOB_MANAGE = "03";
    public static String B_ME_COMPANY_INFO = "04";
    public static String B_ME_SETTING = "05";


    public static String B_PERSONAL = "2802";
    /**
     * Personal info page 2802. Back is "99"; the dialog and photo-picker choices take "03" to
     * "07".
     */
    public static String B_PERSONAL_BACK = "99";
    public static String B_PERSONAL_PHOTO = "01";
    public static String B_PERSONAL_COMMIT = "02";
    public static String B_PERSONAL_DIALOG_BACK = "03";
    public static String B_PERSONAL_DIALOG_CONTINUE = "04";
    public static String B_PERSONAL_PHOTO_ALBUM = "05";
    public static String B_PERSONAL_PHOTO_TAKE_PHOTO = "06";
    public static String B_PERSONAL_PHOTO_CANCEL = "07";


    public static String B_CV_DETAIL = "2501";
    /**
     * CV detail page 2501. Back is "99"; "01" to "08" cover the actions and the confirm dialog.
     */
    public static String B_CV_DETAIL_BACK = "99";
    public static String B_CV_DETAIL_NOT_SUITABLE = "01";
    public static String B_CV_DETAIL_COMMUNICATE = "02";
    public static String B_CV_DETAIL_COMMUNICATE_AGAIN = "03";
    public static String B_CV_DETAIL_NOT_SUITABLE_COMMUNICATE = "04";
    public static String B_CV_DETAIL_MOBILE = "05";
    public static String B_CV_DETAIL_DIALOG_CANCEL = "06";
    public static String B_CV_DETAIL_DIALOG_CONFIRM = "07";
    public static String B_CV_DETAIL_FILE_CV = "08";


    /**
     * Job-choosing page 2206 in messaging, with the lower-case item type "job" and blocks "01" to
     * "04".
     */
    public static String B_IM_MESSAGE_CHOOSEJOB =  "2206";
    public static String B_IM_MESSAGE_CHOOSEJOB_TYPE =  "job";
    public static String B_IM_MESSAGE_CHOOSEJOB_LISTVIEW =  "01";
    public static String B_IM_MESSAGE_CHOOSEJOB_CHOOSEVERIFYJOB =  "02";
    public static String B_IM_MESSAGE_CHOOSEJOB_CHOOSEEMPLOYINGJOB =  "03";
    public static String B_IM_MESSAGE_CHOOSEJOB_LISTVIEW_VERIFYINGJOB =  "04";

    /**
     * Business-side message page, with blocks starting at "02".
     */
    public static String B_IM_MESSAGE =  "2200";
    public static String B_IM_MESSAGE_POSTEDRESUME =  "02";
    public static String B_IM_MESSAGE_FINDPERSON =  "03";
    public static String B_IM_MESSAGE_CHATLIST =  "04";
    public static String B_IM_MESSAGE_POSTJOB =  "05";

    /**
     * Holds the same page code "1301" as C_IM_SENDMESSAGE, and its three string blocks have the
     * same values as that group.
     */
    public static String B_IM_SENDMESSAGE = "1301";
    public static String B_IM_SENDMESSAGE_ITEM = "01";
    public static String B_IM_SENDMESSAGE_BOTTOMFUNCTION = "02";
    public static String B_IM_SENDMESSAGE_QUICKANSWER = "03";
    /**
     * These are ints rather than strings, used alongside the quick-answer block: save is 1 and
     * send is 2.
     */
    public static int B_IM_SENDMESSAGE_QUICKANSWER_SAVEINDEX = 1;
    public static int B_IM_SENDMESSAGE_QUICKANSWER_SENDINDEX = 2;
    /**
     * Int value for the send-phone action under the bottom-function block.
     */
    public static int B_IM_SENDMESSAGE_BOTTOMFUNCTION_SENDPHONE= 1;







    /**
     * Client-side message page 1300, with blocks "02" to "06".
     */
    public static String C_IM_MESSAGE = "1300";
    public static String C_IM_MESSAGE_DELIVERRECORD =  "02";
    public static String C_IM_MESSAGE_WHOSEEME =  "03";
    public static String C_IM_MESSAGE_NEEDLOGIN =  "04";
    public static String C_IM_MESSAGE_CHATLIST =  "05";
    public static String C_IM_MESSAGE_FINDJOB =  "06";


    /**
     * Client-side chat page; the same three block values as the business-side chat group.
     */
    public static String C_IM_SENDMESSAGE = "1301";
    public static String C_IM_SENDMESSAGE_ITEM = "01";
    public static String C_IM_SENDMESSAGE_BOTTOMFUNCTION = "02";
    public static String C_IM_SENDMESSAGE_QUICKANSWER = "03";
    /**
     * Int values for the quick-answer save and send actions, the same as the business-side pair.
     */
    public static int C_IM_SENDMESSAGE_QUICKANSWER_SAVEINDEX = 1;
    public static int C_IM_SENDMESSAGE_QUICKANSWER_SENDINDEX = 2;



    /**
     * Delivery record page 1310. Block "1" is the page, block "2" is an item, and the item type is
     * "Job" with mixed case.
     */
    public static String C_DELIVER = "1310";
    public static String C_DELIVER_PAGE = "1";
    /**
     * Int values numbered from 0: all is 0, looked is 1, interested is 2 and no-good is 3.
     */
    public static int C_DELIVER_ALL = 0;
    public static int C_DELIVER_LOOKED =1;
    public static int C_DELIVER_INTERESTED =2;
    public static int C_DELIVER_NOGOOD =3;
    public static String C_DELIVER_ITEM = "2";
    public static String C_DELIVER_PAGETYPE = "Job";


    /**
     * Followed-company page 1311, with the same "1" and "2" block values as the delivery page and
     * item type "Company".
     */
    public static String C_ATTENTION = "1311";
    public static String C_ATTENTION_PAGE = "1";
    /**
     * Int values numbered from 0: all is 0, looked is 1 and download is 2.
     */
    public static int C_ATTENTION_ALL = 0;
    public static int C_ATTENTION_LOOKED =1;
    public static int C_ATTENTION_DOWNLOAD =2;
    public static String C_ATTENTION_ITEM = "2";
    public static String C_ATTENTION_PAGETYPE = "Company";


    public static String C_CREATE_CV_FIRST ="1441";
    /**
     * The CV creation pages 1441, 1442 and 1443 each have a single OK block with value "1".
     */
    public static String C_CREATE_CV_FIRST_OK ="1";

    public static String C_CREATE_CV_SECOND ="1442";
    public static String C_CREATE_CV_SECOND_OK ="1";

    public static String C_CREATE_CV_SHOW ="1443";
    public static String C_CREATE_CV_SHOW_OK ="1";

    /**
     * Page code of the CV creation success screen; its blocks are the C_CREATE_CV_SUCCESS_* fields
     * below.
     */
    public static String C_CREATE_CV_SUCCESS = "1444";

    /**
     * Page code 1114, declared between page 1444 and the blocks of that page.
     */
    public static String C_DELIVER_SUCCESS = "1114";

    /**
     * Blocks "1" to "5" of success page 1444, with the lower-case item type "job".
     */
    public static String C_CREATE_CV_SUCCESS_MORE_JOB = "1";
    public static String C_CREATE_CV_SUCCESS_COMPELTE= "2";
    public static String C_CREATE_CV_SUCCESS_JOBITEM= "3";
    public static String C_CREATE_CV_SUCCESS_ALLBTN= "4";
    public static String C_CREATE_CV_SUCCESS_ONEDELIVER= "5";
    public static String C_CREATE_CV_SUCCESS_TYPE = "job";

    /**
     * CV list page, with blocks "1" to "4".
     */
    public static String C_CV_LIST = "1418";
    public static String C_CV_LIST_CREATE = "1";
    public static String C_CV_LIST_SET_DEFAULT = "2";
    public static String C_CV_LIST_REFRESH = "3";
    public static String C_CV_LIST_ENTER = "4";

    /**
     * The CV edit page has blocks "1" to "21". Each section's add code is even and its edit code
     * is the next odd value; for example, work add is "8" and work edit is "9".
     */
    public static String C_CV_EDIT = "1401";
    public static String C_CV_EDIT_EDIT = "1";
    public static String C_CV_EDIT_VISIBILITY = "2";
    public static String C_CV_EDIT_PHOTO= "3";
    public static String C_CV_EDIT_CV_NAME = "4";
    public static String C_CV_EDIT_BASIC_INFO = "5";
    public static String C_CV_EDIT_JOB_INTENSION_ADD= "6";
    public static String C_CV_EDIT_JOB_INTENSION_EDIT= "7";
    public static String C_CV_EDIT_WORK_ADD = "8";
    public static String C_CV_EDIT_WORK_EDIT = "9";
    public static String C_CV_EDIT_PRACTICE_ADD = "10";
    public static String C_CV_EDIT_PRACTICE_EDIT = "11";
    public static String C_CV_EDIT_EDUCATION_ADD = "12";
    public static String C_CV_EDIT_EDUCATION_EDIT= "13";
    public static String C_CV_EDIT_PROJECT_ADD = "14";
    public static String C_CV_EDIT_PROJECT_EDIT = "15";
    public static String C_CV_EDIT_PROSKILL_ADD = "16";
    public static String C_CV_EDIT_PROSKILL_EDIT = "17";
    public static String C_CV_EDIT_CERT_ADD = "18";
    public static String C_CV_EDIT_CERT_EDIT = "19";
    public static String C_CV_EDIT_FILE_CV = "20";
    public static String C_CV_EDIT_BOTTOM_DIALOG = "21";

    /**
     * Six item-type strings, one for each repeatable CV section edited on this page.
     */
    public static String C_CV_EDIT_WORK_TYPE = "C_WORK_EXPERIENCE";
    public static String C_CV_EDIT_PRACTICE_TYPE = "C_PRACTICE_EXPERIENCE";
    public static String C_CV_EDIT_EDUCATION_TYPE = "C_EDUCATION_EXPERIENCE";
    public static String C_CV_EDIT_PROJECT_TYPE = "C_PROJECT_EXPERIENCE";
    public static String C_CV_EDIT_PROSKILL_TYPE = "C_PROSKILL_EXPERIENCE";
    public static String C_CV_EDIT_CERT_TYPE = "C_CERTIFICATE";


    /**
     * CV basic info page 1411, with OK "1", top "2" and bottom "3".
     */
    public static String C_CV_BASIC = "1411";
    public static String C_CV_BASIC_OK = "1";
    public static String C_CV_BASIC_TOP = "2";
    public static String C_CV_BASIC_BOTTOM = "3";

    public static String C_CV_JOB_INTENSION = "1412";
    /**
     * Job intention page 1412 has only its OK block.
     */
    public static String C_CV_JOB_INTENSION_OK = "1";

    public static String C_CV_WORK = "1413";
    /**
     * From here on, each CV section page uses OK "1" and delete "2".
     */
    public static String C_CV_WORK_OK = "1";
    public static String C_CV_WORK_DELETE = "2";

    public static String C_CV_PRACTICE = "1414";
    public static String C_CV_PRACTICE_OK = "1";
    public static String C_CV_PRACTICE_DELETE = "2";

    public static String C_CV_PROJECT = "1415";
    public static String C_CV_PROJECT_OK = "1";
    public static String C_CV_PROJECT_DELETE = "2";

    public static String C_CV_PROSKILL = "1416";
    public static String C_CV_PROSKILL_OK = "1";
    public static String C_CV_PROSKILL_DELETE = "2";

    public static String C_CV_CERTIFICATE = "1417";
    public static String C_CV_CERTIFICATE_OK = "1";
    public static String C_CV_CERTIFICATE_DELETE = "2";

    public static String C_CV_EDUCATION = "1418";
    public static String C_CV_EDUCATION_OK = "1";
    public static String C_CV_EDUCATION_DELETE = "2";

    public static String C_ME = "1431";
    /**
     * Client-side profile page 1431, with blocks "1" to "4".
     */
    public static String C_ME_PHOTO = "1";
    public static String C_ME_RESUME = "2";
    public static String C_ME_COLLECT = "3";
    public static String C_ME_SETTING = "4";


    public static String C_SETTING= "1433";
    /**
     * Client-side settings page 1433, with unpadded blocks "1" to "7".
     */
    public static String C_SETTING_FEED_BACK = "1";
    public static String C_SETTING_EVALUATE = "2";
    public static String C_SETTING_HELLO = "3";
    public static String C_SETTING_FIND_PSW = "4";
    public static String C_SETTING_FIND_PEOPLE = "5";
    public static String C_SETTING_ABOUT_US = "6";
    public static String C_SETTING_LOGIN_OUT = "7";

    public static String B_SETTING= "2803";
    /**
     * Business-side settings page 2803, with blocks "01" to "12". Blocks "09" to "12" are
     * cancel/ok pairs for two confirm dialogs: state change and logout.
     */
    public static String B_SETTING_FEED_BACK = "01";
    public static String B_SETTING_EVALUATE = "02";
    public static String B_SETTING_COMMUNICATE_SETTING = "03";
    public static String B_SETTING_MESSAGE_SETTING = "04";
    public static String B_SETTING_FIND_PSW = "05";
    public static String B_SETTING_FIND_PEOPLE = "06";
    public static String B_SETTING_ABOUT_US = "07";
    public static String B_SETTING_LOGIN_OUT = "08";
    public static String B_SETTING_CHANGE_STATE_CANCEL = "09";
    public static String B_SETTING_CHANGE_STATE_OK = "10";
    public static String B_SETTING_LOGIN_OUT_CANCEL = "11";
    public static String B_SETTING_LOGIN_OUT_OK = "12";
}
