package com.midavik.android.m.bean.subscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The old search and recommend lists: the server's rows parse into job rows (id, name, company, salary). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptItemBeanTest {

    @Test
    public void searchAnswerParsesIntoJobRows() throws Exception {
        FormBody form = new FormBody.Builder().add("keyword", "Android").add("cityId", "").add("from", "1").build();
        Request request = new Request.Builder().url("https://app.recruit.example/qyapi/getJobRecommend").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            assertEquals(0, json.getInt("code"));
            JSONArray rows = json.getJSONObject("data").getJSONArray("itemList");
            assertTrue(rows.length() > 0);
            for (int i = 0; i < rows.length(); i++) {
                SubscriptItemBean row = new SubscriptItemBean();
                row.parseJson(rows.getJSONObject(i));
                assertTrue(row.content.jobName, row.content.jobName.contains("Android"));
                assertTrue(row.content.salary.endsWith("K"));
                assertTrue(!row.content.id.isEmpty() && !row.content.name.isEmpty());
            }
        }
    }
}
