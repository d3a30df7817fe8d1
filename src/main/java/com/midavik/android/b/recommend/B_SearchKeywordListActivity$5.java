package com.midavik.android.b.recommend;

import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class B_SearchKeywordListActivity$5 implements Callback<ResponseBody> {
    final B_SearchKeywordListActivity activity;

    B_SearchKeywordListActivity$5(B_SearchKeywordListActivity b_SearchKeywordListActivity) {
        this.activity = b_SearchKeywordListActivity;
    }

    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String s = null;
        if (!(response == null || response.body() == null)) {
            try {
                // A read error is logged and leaves s null, so the isEmpty check below skips the
                // rest.
                s = response.body().string();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(s)) {
            try {
                // Encodes the text with the platform default charset and decodes those bytes as
                // UTF-8.
                String decoded = new String(s.getBytes(), Charset.forName("UTF-8"));
                // the suggestion list is wrapped in parentheses
                int startIndex = decoded.indexOf(40) + 1;
                // Example: for cb([{"k":"a"}]) the '(' is at index 2, so startIndex is 3; with no
                // '(' indexOf gives -1, startIndex becomes 0 and parsing is skipped.
                if (startIndex != 0) {
                    // Parses the text from just after the first '(' up to the last ')'.
                    JSONArray jsonObject = NBSJSONArrayInstrumentation.init(decoded.substring(startIndex, decoded.lastIndexOf(41)));
                    this.activity.listview.setVisibility(View.VISIBLE);
                    // Old entries are dropped only after the array has parsed, so a bad response
                    // keeps the current list.
                    this.activity.adapter.dataSource.clear();
                    this.activity.adapter.notifyDataSetChanged();
                    for (int i = 0; i < jsonObject.length(); i++) {
                        String keyword = jsonObject.optJSONObject(i).optString("k");
                        this.activity.adapter.dataSource.add(keyword);
                    }
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.isHository = false;
                }
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
