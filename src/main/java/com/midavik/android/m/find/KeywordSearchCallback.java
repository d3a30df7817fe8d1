/*
 * Receives the keyword-suggestion response and fills the activity's search list with it. On a
 * successful response with non-null data, it clears the adapter and adds each suggested word as a
 * Keyword, followed by all suggested companies. It then refreshes the list and sets isHository to
 * false. A failure is only logged, and a response that is unsuccessful or has null data leaves the
 * list as it was.
 */
package com.midavik.android.m.find;

import android.util.Log;
import android.view.View;

import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.m.bean.Keyword;
import com.midavik.android.m.bean.KeywordCompany;
import com.midavik.android.m.bean.KeywordContainer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class KeywordSearchCallback extends CHrCallBackV2<CommonNet<KeywordContainer>> {

    final KeywordListActivity activity;

    KeywordSearchCallback(KeywordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonNet<KeywordContainer>> response, CommonNet<KeywordContainer> net) {
        // 错误处理.
        if (ResponseHelperV2.success(net)) {
            if (net.data != null) {
                activity.listview.setVisibility(View.VISIBLE);
                // Earlier entries, whether history or older suggestions, are cleared before the
                // new results go in, so results from consecutive queries never mix.
                activity.adapter.dataSource.clear();
                activity.adapter.notifyDataSetChanged();
                List<KeywordCompany> associateCompanies =  net.data.associateCompanies;
                List<String> associateWords = net.data.associateWords;
                List<Keyword> keywordList = new ArrayList<>();
                if (associateWords != null) {
                    // Words are added before companies, so suggested words appear above suggested
                    // companies; a null list of either kind is simply skipped.
                    for (String keyword : associateWords) {
                        activity.adapter.dataSource.add (
                                new Keyword(keyword)
                        );
                    }
                }
                if (associateCompanies != null) {
                    activity.adapter.dataSource.addAll(associateCompanies);
                }
                activity.adapter.notifyDataSetChanged();
                // This flag tells the activity that the list now shows suggestions rather than
                // search history.
                activity.isHository = false;
            }
        }
    }

    @Override
    public void onFail(Call<CommonNet<KeywordContainer>> call, Throwable t) {
        Log.e("onFail", "onFail");
    }
}
