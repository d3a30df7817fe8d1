/*
 * Gathers the action strings used by the hybrid bridge, loosely grouped by feature, with a nested
 * group for device event types.
 */
package com.dortefen.client_framework.hybrid.config;

public interface YCHybridAction {
    String SET_HEADBAR_TITLE = "set_title";
    String WEB_GO_BACK = "goback";
    String JOB_CHALLENGE_RESULT = "job_challenge_result";

    //share
    String YC_SHARE = "share";
    //weixin
    String YC_WX_LAUNCH_MINI_PROGRAM = "turnup_mp";
    String PAGETRANS="pagetrans";


    String SET_HEADBAR_EXTEND_BTN = "extend_btn";
    String SET_HEADBAR_VISIBLE = "toggle_title_panel";
    //设备事件注册
    String DEVICE_EVENT = "device_event";

    String CITY_PICKER = "city_picker";
    String JOB_PICKER = "job_picker";
    String IS_LOGIN = "is_login";

    String NOTIFY = "notify";

    String UPLOAD_IMG = "upload_img";

    /**
     * Holds device event type names; GO_BACK has the same value as WEB_GO_BACK but sits in its own
     * group.
     */
    interface DeviceEvent {
        String GO_BACK = "goback";
    }

    /**
     * Unlike most of the other values, this one is written in camelCase.
     */
    String CERTIFY = "startCertify";

    String SET_WEBLOG = "set_weblog";
    String YC_LOGIN = "login";
    String YC_SET_STATUS_BAR = "set_status_bar";
    String YC_STORE_PICTURE = "save_img";
    String YC_SHAKE = "shake";
}
