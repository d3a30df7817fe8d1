/*
 * Names each tracking action with a String constant, which callers pass wherever an event's action
 * type is expected. Fields of an interface are implicitly public static final, and these are
 * compile-time constants, so their values are copied into calling code when it compiles; changing
 * a value means rebuilding every caller. Values are not unique: several constants share one
 * string, so the action string alone cannot show which constant produced an event. The nested Dev
 * interface holds IM connection and app start-up timing events and is reached as
 * TraceActionType.Dev.NAME.
 */
package com.dortefen.client.framework.protoconfig.constant.trace;

/**
 * describe:埋点行为类型定义类
 */
public interface TraceActionType {
    /**
     * The value page_show differs from pageshow (PAGESHOW) and show (SHOW). String comparison is
     * exact, so these count as three separate actions.
     */
    String PAGE_SHOW = "page_show";
    //App启动
    String YC_APP_LAUNCH = "launch";
    //App崩溃
    String YCAPP_CRASH = "ycapp_crash";
    //App后台切前台
    String APP_BECOME_FOREGROUND = "app_become_foreground";
    //App前台切后台
    String APP_QUIT_BACKGROUND = "app_quit_background";

    //点击返回按钮
    String BACK_CLICK = "back_click";
    /**
     * The value word_button has no _click or _show suffix, unlike most values here, so a search by
     * suffix will not find it.
     */
    String WORD_BUTTON = "word_button";
    /**
     * The bare value delete is distinct from delete_click, delete_close and delete_show further
     * down.
     */
    String DELETE = "delete";
    /**
     * Five constants send this same string: SHOW, LOGIN_ACTION_SHOW, SELFPAGE_SHOW, MINE_PAGE_SHOW
     * and TARGET_SHOW. Changing the value here changes only SHOW, so the five would stop matching.
     */
    String SHOW = "show";
    //pageshow 埋点
    String PAGESHOW = "pageshow";
    /**
     * The value push_click differs from app_push_click (APP_PUSH_CLICK) and
     * push_dialog_agree_click. Each is a separate action, even though all three come from a push.
     */
    String PUSH_CLICK = "push_click";
    /**
     * TIP_CLICK and TARGET_TIP_CLICK both send tip_click, and TIP_SHOW and TARGET_TIP_SHOW both
     * send tip_show. The name prefix does not reach the sent value.
     */
    String TIP_CLICK = "tip_click";
    String TIP_SHOW = "tip_show";


    String RESUME_REACH = "resume_reach";
    String WORD_CLICK = "word_click";
    String WORD_EDIT = "word_edit";
    /**
     * The SET_ in the name is not part of the sent value, which is plain account_click. The same
     * holds for other screen prefixes such as MINE_, C_HOME_ and DETAIL_.
     */
    String SET_ACCOUNT_CLICK = "account_click";
    String TAB_CLICK = "tab_click";
    String MAP_TYPE_SHOW = "map_type_show";
    String MINE_ABOUT_SHOW = "about_show";
    /**
     * Six constants share back_click: BACK_CLICK, MINE_ABOUT_BACK_CLICK, CITY_ACTION_BACK_CLICK,
     * JOB_FILTER_BACK_CLICK, JOB_SEARCH_BACK_CLICK and SET_PAGE_BACK_CLICK. A back press on any of
     * those screens yields the same action string.
     */
    String MINE_ABOUT_BACK_CLICK = "back_click";

    //弹窗展现
    String TANKUANG_SAVE_WINDOW_SHOW = "tanchuang_save_window_show";
    /**
     * This click value and the one below go with the show value above as one prompt group. They
     * differ only in the yes or no part of the string.
     */
    String TANKUANG_SAVE_WINDOW_YES_CLICK = "tanchuang_save_window_yes_click";
    String TANKUANG_SAVE_WINDOW_NO_CLICK = "tanchuang_save_window_no_click";

    String DELETE_CLICK = "delete_click";
    String DELETE_CLOSE = "delete_close";
    String DELETE_SHOW = "delete_show";

    String JLFALSE_TOAST_SHOW ="jlfalse_toast_show";

    /**
     * One show value and two answer values are grouped here, in the same way as the save window
     * group above.
     */
    String SET_TANCHUANG_LOGOUT_WINDOW_SHOW ="tanchuang_logout_window_show";
    String SET_TANCHUANG_LOGOUT_WINDOW_YES_CLICK ="tanchuang_logout_window_yes_click";
    String SET_TANCHUANG_LOGOUT_WINDOW_NO_CLICK ="tanchuang_logout_window_no_click";

    /**
     * APP启动
     */
    String APP_START_UP = "app_start_up";
    /**
     * APP PUSH点击
     */
    String APP_PUSH_CLICK = "app_push_click";

    /**
     * NOTICESHOW and NOTICECLICK run words together with no underscore, unlike push_show or
     * tip_click. Matching code must use this exact spelling.
     */
    String NOTICESHOW = "noticeshow";
    String NOTICECLICK = "noticeclick";
    /**
     * 权限弹窗展现
     */
    String PERM_DIALOG_SHOW = "perm_dialog_show";
    /**
     * 权限弹窗去开启点击
     */
    String PERM_DIALOG_POSITIVE_CLICK = "perm_dialog_positive_click";
    /**
     * 权限弹窗取消
     */
    String PERM_DIALOG_NEGATIVE_CLICK = "perm_dialog_negative_click";

    /**
     * The value complete has no prefix, so on its own it does not say which flow finished.
     */
    String COMPLETE = "complete";
    String LOGIN_ACTION_SHOW = "show";
    /**
     * use_protocol_click and login_user_click (the constant below) are two separate values, even
     * though both constant names refer to a protocol.
     */
    String USE_PROTOCOL_CLICK = "use_protocol_click";
    String LOGIN_ACTION_USRE_PROTOCOL_CLICK = "login_user_click";
    String LOGIN_ACTION_PRIVATEPROTOCOL_AGREE_CLICK = "tanchuang_privacy_yes_click";
    String LOGIN_ACTION_PRIVATEPROTOCOL_UNAGREE_CLICK = "tanchuang_privacy_no_click";
    String LOGIN_PRIVACY_CLICK = "login_privacy_click";
    String SEND_CLICK = "send_click";
    /**
     * The two success values differ only by the _student part, so a prefix match on next_finalyes
     * catches both.
     */
    String NEXT_FINALYES_SUCC = "next_finalyes_succ";
    String NEXT_FINALYES_STUDENT_SUCC = "next_finalyes_student_succ";

    String GO_HERE_CLICK = "go_here_click";

    String SEARCH_CLICK = "search_click";

    /**
     * The improper family below uses the prefixes improper, improperpopup and impropertip, with
     * suffixes for the popup's click, submit, close and skip outcomes.
     */
    String IMPROPER = "improper";
    String REPORT = "report";
    String IMPROPERPOPUP = "improperpopup";
    String IMPROPERPOPUP_CLICK = "improperpopup_click";
    String IMPROPERPOPUP_SUBMIT = "improperpopup_submit";
    String IMPROPERPOPUP_CLOSE = "improperpopup_close";
    String IMPROPERPOPUP_SKIP = "improperpopup_skip";
    String IMPROPERTIP_CLICK = "impropertip_click";
    String IMPROPERTIP_SHOW = "impropertip_show";

    String MAP_CLICK = "map_click";
    /**
     * The value is map_open with no _click suffix, even though the name ends in CLICK. Lookups
     * must use the value as written.
     */
    String MAP_OPEN_CLICK = "map_open";
    String MAP_SHOW = "map_show";
    String REPORT_SHOW = "report_show";
    String VISITOR_LOGIN_POP_SHOW = "prompt2loginpop_show";
    String VISITOR_LOGIN_POP_CLICK = "prompt2loginpop_click";
    String RESEND_CLICK = "resend_click";
    String FAIL_TOAST_SHOW = "fail_toast_show";
    /**
     * Values from here to INPUTVOICE_BACK are mixed case. Java string equality is case-sensitive,
     * so Input_more does not match input_more.
     */
    String INPUT_MORE = "Input_more";
    String INPUT_CLICK = "Input_click";
    String INPUTVOICECALL = "InputVoiceCall";
    String INPUTVIDEOCALL = "InputVideoCall";
    /**
     * Each call type has an action for the start button, for connecting and for ending. Voice and
     * video use parallel strings that differ only in Voice or Video.
     */
    String INPUTVOICECALL_CONNECT = "InputVoiceCall_connect";
    String INPUTVOICECALL_END = "InputVoiceCall_end";
    String INPUTVIDEOCALL_CONNECT = "InputVideoCall_connect";
    String INPUTVIDEOCALL_END = "InputVideoCall_end";
    String INPUTVOICE = "InputVoice";
    String INPUTVOICE_SEND = "InputVoice_send";
    String INPUTVOICE_PRESS = "InputVoice_press";
    String INPUTVOICE_BACK = "InputVoice_back";
    String ALBUM = "album";
    String PHOTOGRAPH = "photograph";
    String ALBUM_BIGPICTURE_CLICK = "album_bigpicture_click";
    /**
     * The applink values share one prefix and end in success, fail or distribute.
     */
    String APPLINK_SUCCESS = "applink_success";
    String APPLINK_FAIL = "applink_fail";
    String APPLINK_DISTRIBUTE = "applink_distribute";

    String CANCEL_CLICK = "cancel_click";
    String AUDIO_CLICK = "audio_click";
    String IMAGE_CLICK = "image_click";
    String IMAGE_PREVIEW = "image_preview";
    /**
     * The quick login values share the quick_ prefix; quick_nologin_click is the only one whose
     * middle word differs from login.
     */
    String QUICK_LOGIN_CLICK = "quick_login_click";
    String QUICK_NOLOGIN_CLICK = "quick_nologin_click";
    String QUICK_LOGIN_CODE_CLICK = "quick_login_code_click";
    String QUICK_LOGIN_SHOW = "quick_login_show";
    String QUICK_LOGIN_USER_CLICK = "quick_login_user_click";
    String SET_LOGOUT_CLICK = "logout_click";
    String SET_ABOUTUS_CLICK = "aboutus_click";
    String SET_THIRD_SDK_CLICK = "third_sdk_click";
    String PUSH_DIALOG_CANCEL_CLICK = "push_dialog_cancel_click";
    String PUSH_DIALOG_AGREE_CLICK = "push_dialog_agree_click";
    String SEARCH_CONTENT_CLICK = "search_content_click";
    String TOP_BACK_CLICK = "top_back_click";

    /**
     * This value names a status instead of a click or show event. It is spelled in the same snake
     * case as the others.
     */
    String PUSH_AUTH_STATUS = "push_auth_status";

    /**
     * 搜索流程
     */
    String SEARCH_MID_SERRANKING_SHOW = "searranking_show";
    /**
     * The search-flow values below carry no search_mid_ part, which appears only in the constant
     * names. For example, SEARCH_MID_SERRANKING_CLICK sends searranking_click.
     */
    String SEARCH_MID_SERRANKING_CLICK = "searranking_click";
    String SEARCH_MID_SEARCHRECORDDEL_CLICK = "searchrecorddel_click";
    String SEARCH_MID_SEARCHRECORD_DEL_POP_SHOW = "searchrecorddelpop_show";
    String SEARCH_MID_SEARCHRECORD_DEL_POP_CLICK = "searchrecorddelpop_click";
    String SEARCH_MID_SEARCHRECORD_CLICK = "searchrecord_click";
    String SEARCH_MID_SEARCHRECORD_SHOW_MORE = "searchrecord_show_more";
    String SEARCH_MID_SEARCHRECORD_SHOW = "searchrecord_show";
    String SEARCH_MID_SEARCHRELATION_CLICK = "searchrelation_click";

    /**
     * searchpage_show and searchpage_viewshow are two separate values that differ only by the view
     * part.
     */
    String SEARCH_MID_PAGE_SHOW = "searchpage_show";
    String SEARCH_MID_PAGE_VIEWSHOW = "searchpage_viewshow";
    /**
     * SEARCH_MID_POSITIONITEM_CLICK, C_HOME_POSITIONITEM_CLICK and JOB_SEARCH_POSITIONITEM_CLICK
     * all send positionitem_click.
     */
    String SEARCH_MID_POSITIONITEM_CLICK = "positionitem_click";
    String SEARCH_MID_SEARCH_BUTTON_CLICK = "search_button_click";
    String SEARCH_MID_SEARCHEMPTY_CLICK = "searchempty_click";
    String JOB_CLICK = "job_click";
    String SELFPAGE_ZHANGXIN_CLICK = "zhangxin_click";
    String SELFPAGE_SHOW = "show";

    /**
     * addexpjob_click differs from expjob_click and editexpjob_click, so adding, opening and
     * editing are three actions.
     */
    String ADD_EXP_JOB_CLICK = "addexpjob_click";
    String BLANKPAGECLICK = "blankpageclick";
    String BLANKPAGESHOW = "blankpageshow";
    String CITY_ACTION_BACK_CLICK = "back_click";
    String CITY_ACTION_CITY_CLICK = "city_click";
    String CITY_ACTION_HOT_CITY_CLICK = "hotcity_click";
    String CITY_ACTION_LOCATION_CLICK = "location_click";
    String CITY_ACTION_SHOW = "citylist_show";
    /**
     * CITY_CLICK and CITY_ACTION_CITY_CLICK both send city_click.
     */
    String CITY_CLICK = "city_click";
    String C_HOME_BRANDBANNER_CLICK = "brandbanner_click";
    String C_HOME_BRANDBANNER_SHOW = "brandbanner_show";
    /**
     * C_HOME_CREATE and JOB_SEARCH_CREATE both send create.
     */
    String C_HOME_CREATE = "create";
    String C_HOME_EDITEXPJOB_CLICK = "editexpjob_click";
    String C_HOME_ERROR_CLICK = "index_error_click";
    /**
     * C_HOME_EXPJOB_CLICK and EXP_JOB_CLICK both send expjob_click.
     */
    String C_HOME_EXPJOB_CLICK = "expjob_click";
    /**
     * From here the home and job search constants repeat values: filter_click, jobcard_click,
     * jobcard_show, joblist_error_click and searchbox_click are each sent by one C_HOME_ and one
     * JOB_SEARCH_ constant.
     */
    String C_HOME_FILTER_CLICK = "filter_click";
    String C_HOME_HOME_FILTER_DATA_FAIL = "home_filter_data_fail";
    String C_HOME_HOME_NOVICE_GUIDE_CLICK = "noviceguide_click";
    String C_HOME_HOME_NOVICE_GUIDE_SHOW = "noviceguide_show";
    String C_HOME_HOVERICON_CLICK = "hovericon_click";
    String C_HOME_HOVERICON_SHOW = "hovericon_show";
    String C_HOME_INDEXSHOW = "indexshow";
    String C_HOME_INDEX_CREATE = "index_create";
    String C_HOME_JOBCARD_CLICK = "jobcard_click";
    String C_HOME_JOBCARD_SHOW = "jobcard_show";
    String C_HOME_JOB_LIST_CREATE = "joblist_create";
    String C_HOME_JOB_LIST_ERROR_CLICK = "joblist_error_click";
    String C_HOME_LICENSE_CLICK = "license_click";
    String C_HOME_LICENSE_SHOW = "license_show";
    String C_HOME_LISTBANNER_CLICK = "listbanner_click";
    String C_HOME_LISTBANNER_SHOW = "listbanner_show";
    /**
     * The names speak of no data and refresh, but the sent values are errorstatus_show and
     * errorstatus_click, so searching logs by the name's words will not find them.
     */
    String C_HOME_NO_DATA_ALERT = "errorstatus_show";
    String C_HOME_NO_DATA_REFRESH = "errorstatus_click";
    String C_HOME_POSITIONITEM_CLICK = "positionitem_click";
    String C_HOME_REFRESH_OPERATION = "refresh_operation";
    String C_HOME_SEARCHBOX_CLICK = "searchbox_click";
    String C_HOME_SUBTAB_CLICK = "subtab_click";
    /**
     * C_HOME_TAB_CLICK and TAB_CLICK both send tab_click.
     */
    String C_HOME_TAB_CLICK = "tab_click";
    String C_HOME_TANCHUANG_OPERATIONPOP_CLICK = "tanchuang_operationpop_click";
    String C_HOME_TANCHUANG_OPERATIONPOP_CLOSE = "tanchuang_operationpop_close";
    String C_HOME_TANCHUANG_OPERATIONPOP_SHOW = "tanchuang_operationpop_show";
    String C_HOME_TANCHUANG_UPDATEPOP_CLICK = "tanchuang_updatepop_click";
    String C_HOME_TANCHUANG_UPDATEPOP_CLOSE = "tanchuang_updatepop_close";
    String C_HOME_TANCHUANG_UPDATEPOP_SHOW = "tanchuang_updatepop_show";
    /**
     * DETAIL_ALBUM_BIGPICTURE_CLICK sends the same album_bigpicture_click as
     * ALBUM_BIGPICTURE_CLICK. The _slide and _slide_exceednine values below are separate actions.
     */
    String DETAIL_ALBUM_BIGPICTURE_CLICK = "album_bigpicture_click";
    String DETAIL_ALBUM_BIGPICTURE_CLICK_SLIDE = "album_bigpicture_click_slide";
    String DETAIL_ALBUM_BIGPICTURE_SLIDE_EXCEEDNINE = "album_bigpicture_slide_exceednine";
    String DETAIL_ALBUM_SLIDE = "album_slide";
    String DETAIL_COLLECTION_CANCEL_SHOW = "collection_cancel_show";
    String DETAIL_COLLECTION_SUCCESS_SHOW = "collection_success_show";
    /**
     * The value prefix ljgt_ shares no word with the constant name, so only the value identifies
     * these two events.
     */
    String DETAIL_COMMUNICATION_GUIDE_CLICK = "ljgt_guide_click";
    String DETAIL_COMMUNICATION_GUIDE_SHOW = "ljgt_guide_show";
    String DETAIL_COMPANY_ENVIRONMENT_SHOW = "company_environment_show";
    String DETAIL_DETAIL_SHOW_STAY = "detail_show_stay";
    String DETAIL_HELLOPOPUP = "hellopopup";
    String DETAIL_HELLOPOPUP_CLICK = "hellopopup_click";
    String DETAIL_HELLOPOPUP_CLOSE = "hellopopup_close";
    String DETAIL_ICON_GUIDE_CLICK = "icon_guide_click";
    String DETAIL_ICON_GUIDE_SHOW = "icon_guide_show";
    String DETAIL_INFO_BOTTOM_IM_CLICK = "info_bottom_im_click";
    String DETAIL_INFO_BOTTOM_IM_SHOW = "info_bottom_im_show";
    String DETAIL_INFO_COMPANY = "info_company";
    String DETAIL_INFO_COMPANY_NAME_CLICK = "info_company_name_click";
    String DETAIL_INFO_COMPANY_POSITION_CLICK = "info_company_position_click";
    String DETAIL_INFO_JUBAO_CLICK = "info_jubao_click";
    String DETAIL_INFO_JUBAO_MODULE_CLICK = "info_jubao_module_click";
    String DETAIL_INFO_JUBAO_MODULE_SHOW = "info_jubao_module_show";
    String DETAIL_INFO_MORE_CLICK = "info_more_click";
    String DETAIL_INFO_MORE_EXIST = "info_more_exist";
    String DETAIL_INFO_MORE_SHOW = "info_more_show";
    String DETAIL_LOGIN_FROM_DETAIL_BUTTON = "detailbutton";
    String DETAIL_PERMISSION_OPEN_SHOW = "permission_open_show";
    String DETAIL_PICTURE_SAVE_CLICK = "picture_save_click";
    String DETAIL_POSITION_DESCRIPTION_SHOW = "position_description_show";
    String DETAIL_POSITION_INFORMATION_SHOW = "position_information_show";
    String DETAIL_PUBLISHER_CLICK = "publisher_click";
    String DETAIL_PUBLISHER_SHOW = "publisher_show";
    String DETAIL_QUIZ_CLICK = "quiz_click";
    String DETAIL_QUIZ_SHOW = "quiz_show";
    String DETAIL_SHOW = "detail_show";
    String DETAIL_SUCESS_SAVE_SHOW = "sucess_save_show";
    /**
     * DETAIL_TOP_BACK_CLICK and TOP_BACK_CLICK both send top_back_click.
     */
    String DETAIL_TOP_BACK_CLICK = "top_back_click";
    String DETAIL_TOP_COLLECTION_CLICK = "top_collection_click";
    String DETAIL_TOP_COLLECTION_SHOW = "top_collection_show";
    String DETAIL_TOP_SHARE_CHANNEL_CLICK = "top_share_channel_click";
    String DETAIL_TOP_SHARE_ENTRANCE_CLICK = "top_share_entrance_click";
    String EDIT = "edit";
    String EDUTIME_WIDGETNO_CLICK = "edutime_widgetno_click";
    String EDUTIME_WIDGETYES_CLICK = "edutime_widgetyes_click";
    String EDUTIME_WIDGET_SHOW = "edutime_widget_show";
    String EXPJOB_ADM_PAGESHOW = "expjob_adm_pageshow";
    String EXPPAGE_REMOVE_CLICK = "exppage_remove_click";
    String EXPPAGE_SAVE_CLICK = "exppage_save_click";
    String EXPPAGE_SHOW = "exppage_show";
    String EXPPAGE_SUCCESS_SHOW = "exppage_success_show";
    String EXP_JOB_CLICK = "expjob_click";
    String EXP_JOB_CONDITION_CLICK = "condition_click";
    String EXP_JOB_CONDITION_OPTION_CLICK = "conditionoption_click";
    String EXP_JOB_PAY_CANCEL_CLICK = "pay_cancel_click";
    /**
     * The value pay_show_click joins show and click in one string. It is one action, separate from
     * pay_cancel_click and pay_sure_click.
     */
    String EXP_JOB_PAY_SHOW_CLICK = "pay_show_click";
    String EXP_JOB_PAY_SURE_CLICK = "pay_sure_click";
    String EXP_JOB_STATUS_CANCEL_CLICK = "status_cancel_click";
    String FABU_SUCC = "fabu_succ";
    String FUNCTION_SHOW = "function_show";
    String HELLOSET = "helloset";
    String HELLO_ALLCLICK = "hello_allclick";
    String HELLO_LISTCLICK = "hello_listclick";
    String HELLO_PAGESHOW = "hello_pageshow";
    String HIGHEDU_HIGHEDUNO_CLICK = "highedu_widgetno_click";
    String HIGHEDU_HIGHEDUYES_CLICK = "highedu_widgetyes_click";
    String HIGHEDU_WIDGET_SHOW = "highedu_widget_show";
    String HYBRID_SHARE_CLICK = "share_click";
    /**
     * ImClick and ImShow are camel case, while im_guide_click and im_guide_show below are snake
     * case. They never match each other.
     */
    String IMCLICK = "ImClick";
    String IMSHOW = "ImShow";
    String IM_GUIDE_CLICK = "im_guide_click";
    String IM_GUIDE_SHOW = "im_guide_show";
    String INCREASE = "increase";
    String INFO_ADD_CLICK = "info_add_click";
    String INFO_BIRTHDAY_CLICK = "info_birthday_click";
    String INFO_BIRTHDAY_WIDGETNO_CLICK = "info_birthday_widgetno_click";
    String INFO_BIRTHDAY_WIDGETYES_CLICK = "info_birthday_widgetyes_click";
    String INFO_COMPANY_ASSWORK_CLICK = "info_company_assword_click";
    String INFO_COMPANY_ASSWORK_SHOW = "info_company_assword_show";
    String INFO_COMPANY_CLICK = "info_company_click";
    String INFO_EDUTIME_CLICK = "info_edutime_click";
    String INFO_GENDER_CLICK = "info_gender_click";
    String INFO_HIGHEDU_CLICK = "info_highedu_click";
    String INFO_ID_CLICK = "info_id_click";
    String INFO_JOBCONTENT_CLICK = "info_jobcontent_click";
    String INFO_MAJOR_CLICK = "info_major_click";
    String INFO_NAME_CLICK = "info_name_click";
    String INFO_NEXT_CLICK = "info_next_click";
    String INFO_PHOTO_CLICK = "info_photo_click";
    String INFO_SCHOOLNAME_CLICK = "info_schoolname_click";
    String INFO_SHOW = "info_show";
    String INFO_TARGETCATECITY_CLICK = "info_targetcatecity_click";
    String INFO_TARGETCATENAME_CLICK = "info_targetcatename_click";
    String INFO_TARGETSALARY_CLICK = "info_targetsalary_click";
    String INFO_WORKSTART_CLICK = "info_workstart_click";
    String INFO_WORKSTART_WIDGETNO_CLICK = "info_workstart_widgetno_click";
    String INFO_WORKSTART_WIDGETYES_CLICK = "info_workstart_widgetyes_click";
    String INFO_WORKSTATE_CLICK = "info_workstate_click";
    String INFO_WORKTIME_CLICK = "info_worktime_click";
    String INFO_WORKTYPE_CLICK = "info_worktype_click";
    String JOBCONTENT_NEXT_CLICK = "jobcontent_next_click";
    /**
     * This constant's value ends in _show even though its name ends in CLICK. It is also separate
     * from next_reson_show (NEXT_RESON_SHOW).
     */
    String JOBCONTENT_NEXT_RESON_CLICK = "jobcontent_next_reson_show";
    String JOBCONTENT_SHOW = "jobcontent_show";
    String JOBCONTENT_ZHANGXIN_CLICK = "jobcontent_zhangxin_click";
    String JOBLIST_CLICK = "joblist_click";
    String JOB_FILTER_BACK_CLICK = "back_click";
    String JOB_FILTER_FILTER_SHOW = "filter_show";
    String JOB_FILTER_RESET_CLICK = "reset_click";
    String JOB_FILTER_SAVE_CLICK = "save_click";
    String JOB_SEARCH_BACK_CLICK = "back_click";
    String JOB_SEARCH_CREATE = "create";
    String JOB_SEARCH_FILTER_CLICK = "filter_click";
    String JOB_SEARCH_JOBCARD_CLICK = "jobcard_click";
    String JOB_SEARCH_JOBCARD_SHOW = "jobcard_show";
    String JOB_SEARCH_JOB_LIST_ERROR_CLICK = "joblist_error_click";
    String JOB_SEARCH_LIST_SHOW = "list_show";
    String JOB_SEARCH_POSITIONITEM_CLICK = "positionitem_click";
    String JOB_SEARCH_SEARCHBOX_CLICK = "searchbox_click";
    /**
     * The capital N in searchNoresult_show is part of the value, and a lower-case comparison will
     * not match it.
     */
    String JOB_SEARCH_SEARCHNORESULT_SHOW = "searchNoresult_show";
    String LOGIN_ACTION_ACCOUNT_PSW_CLICK = "login_passport_click";
    String LOGIN_ACTION_GET_VERIFY_CODE = "login_security_code";
    String LOGIN_ACTION_PRIVATE_PROTOCOL_SHOW = "tanchuang_privacy_show";
    String LOGIN_ACTION_REGISTER_SUCCESS = "login_register_succ";
    String LOGIN_ACTION_SUCCESS = "login_succ";
    String MAJOR_ASSWORK_CLICK = "major_assword_click";
    String MAJOR_ASSWORK_SHOW = "major_assword_show";
    String MINE_COMPLAIN_CLICK = "complain_click";
    String MINE_ITEM_CLICK = "mine_item_click";
    String MINE_NICKNAME_CLICK = "nickname_click";
    String MINE_PAGE_SHOW = "show";
    String MINE_PHOTO_CLICK = "photo_click";
    String MINE_PRIVACYLINK_CLICK = "privacylink_click";
    String MINE_QUALIFICATION_CLICK = "qualification_click";
    String MINE_RESUME_CLICK = "mineresume_click";
    String MINE_SET_CLICK = "set_click";
    String MINE_SUGGEST_CLICK = "suggest_click";
    String MINE_TOP_ITEM_CLICK = "mine_top_item_click";
    String MINE_UPDATE_LOADNOW_CLICK = "update_loadnow_click";
    String MINE_UPDATE_WINDOW_SHOW = "update_window_show";
    String MINE_USERLINK_CLICK = "userlink_click";
    String MINE_WECHAT_BINDING = "wechat_binding";
    String MORE = "more";
    String MORE_BLOCK = "more_block";
    String MORE_DELETE = "more_delete";
    String MORE_DISTURB = "more_disturb";
    String MORE_HELLO = "more_hello";
    String MORE_NAMECLICK = "more_nameclick";
    String MORE_PAGESHOW = "more_pageshow";
    String MORE_REFUSE = "more_refuse";
    String MORE_TOP = "more_top";
    /**
     * more_Topping has a capital T and a longer word than more_top (MORE_TOP), so the two never
     * collide.
     */
    String MORE_TOPPING = "more_Topping";
    String NAME_BACK = "name_back";
    String NAME_CLICK = "name_click";
    String NAME_MORE = "name_more";
    String NEXT_CLICK = "next_click";
    String NEXT_RESON_SHOW = "next_reson_show";
    String OTHER_AVATAR = "other_avatar";
    String PHOTO_WIDGET_ALBUM_CLICK = "info_photo_widget_album_click";
    String PHOTO_WIDGET_PHOTO_CLICK = "info_photo_widget_photo_click";
    String PHOTO_WIDGET_SHOW = "info_photo_widget_show";
    String POSITION_CLICK = "position_click";
    String POSITION_SHOW = "position_show";
    String PUSH_DIALOG_VIEWSHOW = "push_dialog_viewshow";
    String PUSH_MSG_SHOW = "push_msg_show";
    String PUSH_SHOW = "push_show";
    String REFUSE = "refuse";
    String RESUME = "resume";
    /**
     * resumePopup is camel case and separate from the plain resume value above.
     */
    String RESUMEPOPUP = "resumePopup";
    String SCHOOLNAME_ASSWORK_CLICK = "schoolname_assword_click";
    String SCHOOLNAME_ASSWORK_SHOW = "schoolname_assword_show";
    String SET_ACCOUNTPAGE_SHOW = "accountpage_show";
    String SET_AUTH_CLICK = "auth_click";
    String SET_PAGE_BACK_CLICK = "back_click";
    String SET_PAGE_SHOW = "setpage_show";
    String SET_PRIVACY_CLICK = "privacy_click";
    String SET_PRIVATE_INFO_CLICK = "private_info_click";
    String SET_UPDATENEW_SHOW = "updatenew_show";
    String SET_UPDATE_CLICK = "update_click";
    String TARGETSALARY_WIDGETNO_CLICK = "targetsalary_widgetno_click";
    String TARGETSALARY_WIDGETYES_CLICK = "targetsalary_widgetyes_click";
    String TARGETSALARY_WIDGET_SHOW = "targetsalary_widget_show";
    String TARGET_PHONE_CLICK = "phone_click";
    String TARGET_PHONE_SHOW = "phone_show";
    String TARGET_SHOW = "show";
    String TARGET_TIP_CLICK = "tip_click";
    String TARGET_TIP_SHOW = "tip_show";
    /**
     * time_stay is separate from detail_show_stay (DETAIL_DETAIL_SHOW_STAY), so the two stay-time
     * events are counted apart.
     */
    String TIME_STAY = "time_stay";
    String VISITOR_ARTICLE_VISITORINDEX_SHOW = "article_visitorindex_show";
    String VISITOR_COMPANY_CLICK = "company_click";
    String VISITOR_COMPANY_MORE_CLICK = "company_more_click";
    String VISITOR_COMPANY_SHOW = "company_show";
    String VISITOR_DETAIL_SHOW = "visitor_detail_show";
    String VISITOR_ERROR_SHOW = "error_show";
    String VISITOR_ESSAY_CLICK = "essay_click";
    String VISITOR_ESSAY_MORE_CLICK = "essay_more_click";
    String VISITOR_ESSAY_SHOW = "essay_show";
    /**
     * imtab and minetab name a tab and carry no _click or _show suffix, unlike the visitor values
     * around them.
     */
    String VISITOR_FROM_IM_YTAB = "imtab";
    String VISITOR_FROM_MINE_TAB = "minetab";
    String VISITOR_INDEXSHOW = "visitor_indexshow";
    String VISITOR_INFO_BOTTOM_IM_CLICK = "visitor_info_bottom_im_click";
    String VISITOR_JOBTAB_CLICK = "jobtab_click";
    String VISTOR_LOGIN_CLICK = "vistor_login_click";
    String WEB_PAGE_SHOW = "web_page_show";
    /**
     * Each prompt from here to the end of the outer interface has a show value plus widgetyes or
     * widgetno click values, for example workstate_widget_show, workstate_widgetyes_click and
     * workstate_widgetno_click.
     */
    String WINDOW_PERSONAL_NO_CLICK = "window_personal_no_click";
    String WINDOW_PERSONAL_SHOW = "window_personal_show";
    String WINDOW_PERSONAL_YES_CLICK = "window_personal_yes_click";
    String WORKSTATE_WIDGETNO_CLICK = "workstate_widgetno_click";
    String WORKSTATE_WIDGETYES_CLICK = "workstate_widgetyes_click";
    String WORKSTATE_WIDGET_SHOW = "workstate_widget_show";
    String WORKTIME_WIDGETNO_CLICK = "worktime_widgetno_click";
    String WORKTIME_WIDGETYES_CLICK = "worktime_widgetyes_click";
    String WORKTIME_WIDGET_SHOW = "worktime_widget_show";

    /**
     * 开发监控：IM连接与启动耗时
     */
    interface Dev {
        /**
         * None of the values in Dev repeat a value from the outer interface, so monitoring events
         * never clash with user actions. The IM values share the im_ prefix, and most of them use
         * im_connect_.
         */
        String IM_CONNECT_FAIL = "im_connect_fail";
        String IM_CONNECT_IMTOKEN_INVALID = "im_connect_imtoken_invalid";
        String IM_CONNECT_IMTOKEN_INVALID_RECONNECT_FAIL = "im_connect_imtoken_invalid_reconnect_fail";
        String IM_CONNECT_SUCCESS = "im_connect_success";
        String IM_CONNECT_KICKED_OFFLINE = "im_connect_kicked_offline";
        String IM_CONNECT_START = "im_connect_start";
        String IM_UNCONNECT_NONETWORK = "im_unconnect_nonetwork";
        /**
         * get_imtoken_fail does not use the im_connect_ prefix, so a prefix match on im_connect_
         * leaves it out.
         */
        String GET_IMTOKEN_FAIL = "get_imtoken_fail";
        /**
         * The timing values share the dev_ prefix, and hot, cold and warm start each have their
         * own string.
         */
        String DEV_ACTION_APP_PAGE_LOAD_TIME = "dev_page_load_time";
        String DEV_ACTION_APP_HOT_START_TIME = "dev_app_hot_start_time";
        String DEV_ACTION_APP_COLD_START_TIME = "dev_app_cold_start_time";
        String DEV_ACTION_APP_WARM_START_TIME = "dev_app_warm_start_time";
        /**
         * This cold start value is separate from dev_app_cold_start_time above, and the two are
         * never merged by the string.
         */
        String DEV_APP_COLD_START_USER_TIME_3 = "dev_app_cold_start_user_time_3";
    }
}
