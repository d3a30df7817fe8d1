/*
 * Contract that turns a typed item, given as org.json or Gson input, into a bean and creates the
 * holder that shows it.
 */
package com.midavik.android.m.c.home.holder;

import android.content.Context;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.google.gson.JsonElement;

import org.json.JSONObject;

public interface IBannerAdapterPresenter {

    IJobBaseBean parse(String type, JSONObject jsonObject);

    IJobBaseBean parse(String type, JsonElement jsonObject);

    AbsBannerViewHolder getViewHolder(Context context);
}
