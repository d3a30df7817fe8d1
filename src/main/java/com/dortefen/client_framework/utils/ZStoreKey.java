/*
 * Holds constant string keys, named for login, privacy, simple-mode and push settings. Interface
 * fields are implicitly public, static and final, so callers read them directly as ZStoreKey
 * constants.
 */
package com.dortefen.client_framework.utils;

public interface ZStoreKey {
    String KEY_LOGIN_SUCCESS = "key_login_success";//用户是否登录过的标识
    String KEY_PRIVACY_DIALOG_IS_SHOW = "key_privacy_dialog_is_show";//隐私弹窗是否已经展示的标识
    String KEY_IS_SIMPLE_MODULE = "key_is_simple_module";//极简模式下 配置是否有效
    String KEY_LAST_LOGIN_PROTOCAL = "key_last_login_protocol";//最后登录的标识
    String KEY_LAST_LOGIN_PHONE = "key_last_login_phone";//最后登录的电话号码

    String KEY_SIMPLE_PUSH = "key_simple_push";
    String KEY_SIMPLE_PUSH_SHOW = "key_simple_push_show";

    String JOB_PRIVACY_INFO = "job_privacy_info";//隐私配置信息 json
    String JOB_PRIVACY_INFO_CODE = "job_privacy_info_code";
    String JOB_PRIVACY_KEY = "job_privacy_key";

    String KEY_SIMPLE_RESUME_TIPS = "key_simple_resume_tips";

}
