/*
 * Appends a question's text and keyboard=true to a scheme URL as query parameters. The URL comes
 * back unchanged when there is no question text or when it already mentions questionContent, and
 * an empty scheme gives an empty string rather than null.
 */
package com.midavik.android.m.c.im.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.midavik.android.m.c.detail.bean.QuestionInfoBean;
import com.dortefen.hrg.utils.log.Logger;

public class IMRouterUtil {

    private static final String TAG = "IMRouterUtil";

    public static final String QUESTION_CONTENT = "questionContent";
    public static final String KEYBOARD = "keyboard";

    public static String joinQuestionParam(String schemeUrl, QuestionInfoBean.QuestionItem questionItem){
        if(TextUtils.isEmpty(schemeUrl)){
            return "";
        }
        if(questionItem == null || questionItem.questionContent == null){
            return schemeUrl;
        }
        String newSchemeUrl = schemeUrl;
        if(!newSchemeUrl.contains(QUESTION_CONTENT)){
            Uri uri = Uri.parse(schemeUrl);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(QUESTION_CONTENT, questionItem.questionContent);
            builder.appendQueryParameter(KEYBOARD, String.valueOf(true));
            newSchemeUrl = builder.build().toString();
        }
        Logger.d(TAG, "joinQuestionParam newScheme: " + newSchemeUrl);
        return newSchemeUrl;
    }

}
