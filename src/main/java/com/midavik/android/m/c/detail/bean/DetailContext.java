/*
 * Lets detail item views get, from one object, the question click listener, the tjfrom value, the
 * category id, the page type and an Android Context.
 */
package com.midavik.android.m.c.detail.bean;

import android.content.Context;

import com.midavik.android.m.c.detail.adapter.QuestionInfoAdapter;

/**
 * 维持Detail下各个Delegate共同上下文
 */
public interface DetailContext {

    QuestionInfoAdapter.IOnQuestionClickListener getQuestionClickListener();

    String getTjfrom();

    String getCateId();

    String getPageType();

    Context getContext();
}
