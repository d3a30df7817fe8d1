/*
 * Network callback for the search request. A failure or an unparsable body posts message 1 to
 * resultHandler. A parsed body is wrapped in a SearchSubscriptJson and posted as message 0,
 * carried in obj.
 */
package com.midavik.android.m.find;

import android.os.Message;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.SearchSubscriptJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class ResultListActivity$16
  extends MidaVikCallBack<String>
{
  final ResultListActivity activity;

  ResultListActivity$16(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFail(Call<String> call, Throwable throwable)
  {
    activity.resultHandler.sendEmptyMessage(1);
  }
  
  @Override
  public void onSuccess(Call<String> call, Response<String> response)
  {
    JSONObject jsonObject;
    // Any exception thrown while parsing is caught and turned into a null object, so a bad body
    // takes the same message 1 path as a network failure.
    try
    {
      jsonObject = NBSJSONObjectInstrumentation.init(response.body());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      jsonObject = null;
    }
    if (jsonObject == null)
    {
      activity.resultHandler.sendEmptyMessage(1);
    }
    else
    {
      SearchSubscriptJson searchSubscriptJson = new SearchSubscriptJson();
      searchSubscriptJson.parseJson(jsonObject);
      // The handler tells outcomes apart by what: 0 means parsed results, and 1, used above, means
      // failure.
      Message message = new Message();
      message.obj = searchSubscriptJson;
      message.what = 0;
      activity.resultHandler.sendMessage(message);
    }
  }
}
