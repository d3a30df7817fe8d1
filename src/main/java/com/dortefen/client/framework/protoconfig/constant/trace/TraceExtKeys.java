/*
 * Lists the keys for extra fields attached to trace events, such as category, job, user, city,
 * position, source, button and message identifiers. The generic ex1 to ex6 keys are extension
 * slots. The nested Dev group holds keys for developer logs: build type, size, content and error
 * type. Keys are plain snake_case strings, so two constants with the same value could not be told
 * apart.
 */
package com.dortefen.client.framework.protoconfig.constant.trace;

public interface TraceExtKeys {
    String CATEID = "cateid";
    String JOB_ID = "job_id";
    String USERID = "userid";
    String CITY_ID = "city_id";
    String CITY_NAME = "city_name";
    String POSITION = "position";
    String POSITION_ID = "position_id";
    String ROLE_ID = "role_id";
    String TYPE = "type";
    String KEYWORD = "keyword";
    String INFO_ID = "info_id";
    String SOURCE = "source";
    String ACTION_TYPE = "action_type";
    String LOGIN_TYPE = "login_type";
    String BANNER_ID = "banner_id";
    String POP_ID = "pop_id";
    String TAB = "tab";
    String TEXT = "text";
    String BUTTON_ID = "button_id";
    String NAME = "name";
    String STATUS = "status";
    String VERSION = "version";
    String SHOW_CLOSE = "show_close";
    String BACK_TYPE = "back_type";
    String SCENE = "scene";
    String PUSH_ID = "push_id";
    String CURRENT_STATUS = "current_status";
    String TAB_ID = "tab_id";
    String CODE_ID = "code_id";
    String TIME = "time";
    String REASON = "reason";
    String ERROR_TIPS = "error_tips";
    String NUMS = "nums";
    String CONTENT = "content";
    String MSG = "msg";
    String EXTEND = "extend";
    String IMAGE_TYPE = "image_type";
    String MAP_TYPE = "map_type";
    String URL = "url";
    String ACTION_ID = "action_id";
    String IM_BSOURCE = "im_bsource";
    String CONTENT_ID = "content_id";
    String IM_BUID = "im_buid";

    // 扩展字段
    String ex1 = "ex1";
    String ex2 = "ex2";
    String ex3 = "ex3";
    String ex4 = "ex4";
    String ex5 = "ex5";
    String ex6 = "ex6";

    /**
     * Referenced as TraceExtKeys.Dev, which keeps it apart from TraceEventType.Dev even though
     * both are named Dev.
     */
    interface Dev {
        String BUILD_TYPE = "build_type";
        String SIZE = "size";
        String DEV_CONTENT = "dev_content";
        String ERROR_TYPE = "error_type";
    }

}
