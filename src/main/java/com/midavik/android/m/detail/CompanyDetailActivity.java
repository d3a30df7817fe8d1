/*
 * Loads one company's detail for the intent's id and fills the name, info line, address,
 * description, comment-count link and open-jobs list. requestNet shows the loading state, parses
 * the body into CompanyDetailJson, and stores the result in detail just before it sends
 * LOAD_STATUS_SUCCESS. processNormal renders from detail and dereferences detail.comDetail without
 * a check, so it relies on that ordering. Retry calls requestNet again. Tapping a job opens its
 * detail page, and tapping the comment count opens CompanyCommentsActivity for the same company.
 */
package com.midavik.android.m.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonJobAdapter;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.bean.CompanyDetailBean;
import com.midavik.android.m.bean.CompanyDetailJobBean;
import com.midavik.android.m.bean.CompanyDetailSummaryBean;
import com.midavik.android.m.json.CompanyDetailJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 公司主页：公司信息、在招职位、员工评价
 * intent: id 公司id
 */
public class CompanyDetailActivity extends NewActionBarActivity implements View.OnClickListener {
    private String comId;
    private CompanyDetailBean detail;
    /**
     * Its dataSource backs both the list rows and the click lookup, so both stay in the same
     * order.
     */
    private CommonJobAdapter jobAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comId = getIntent().getStringExtra("id");
        ListView jobs = (ListView) findViewById(R.id.company_detail_jobs);
        jobAdapter = new CommonJobAdapter(this);
        jobs.setAdapter(jobAdapter);
        jobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataSource directly because the adapter draws one row per
                // dataSource entry.
                CompanyDetailJobBean job = jobAdapter.dataSource.get(position);
                IntentUtil.toJobDetailActivity(CompanyDetailActivity.this, job.id, job.recommendExt);
            }
        });
        findViewById(R.id.company_detail_comments).setOnClickListener(this);
        setReloadOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole request, which shows the loading state again.
                requestNet();
            }
        });
        requestNet();
    }

    private void requestNet() {
        sendLoadMessage(LOAD_STATUS_LOADING);
        ApiUtils.getQyApiService().getCompanyDetail(comId, "0").enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                JSONObject json = null;
                try {
                    // A parse error is printed and leaves json null, and that case is handled as a
                    // failed load just below.
                    json = NBSJSONObjectInstrumentation.init(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or unparsable body leads to the failed state, which offers retry.
                if (json == null) {
                    sendLoadMessage(LOAD_STATUS_FAILED);
                    return;
                }
                CompanyDetailJson companyDetailJson = new CompanyDetailJson();
                companyDetailJson.parseJson(json);
                // A nonzero code or a missing comDetail shows the no-data state, and detail keeps
                // its earlier value. Success is signalled only once comDetail is known to be
                // non-null.
                if (companyDetailJson.commonJson.code != 0 || companyDetailJson.res.comDetail == null) {
                    sendLoadMessage(LOAD_STATUS_NODATA);
                    return;
                }
                detail = companyDetailJson.res;
                sendLoadMessage(LOAD_STATUS_SUCCESS);
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                sendLoadMessage(LOAD_STATUS_FAILED);
            }
        });
    }

    @Override
    protected void processNormal() {
        super.processNormal();
        // comDetail is non-null here because of the check in requestNet. summary and comDesc can
        // still be null, and each is skipped on its own.
        CompanyDetailSummaryBean summary = detail.comDetail.comSummary;
        if (summary != null) {
            ((TextView) findViewById(R.id.company_detail_name)).setText(summary.comName);
            ((TextView) findViewById(R.id.company_detail_info)).setText(join(summary.comIndustry, summary.comType, summary.comSize));
            ((TextView) findViewById(R.id.company_detail_addr)).setText(summary.comAddr);
        }
        if (detail.comDetail.comDesc != null) {
            ((TextView) findViewById(R.id.company_detail_desc)).setText(detail.comDetail.comDesc.comDesc);
        }
        // When the evaluation data is missing, the link shows a count of 0 instead of failing.
        int count = detail.commonEmployerEvaluationJson == null ? 0 : detail.commonEmployerEvaluationJson.count;
        ((TextView) findViewById(R.id.company_detail_comments)).setText(getString(R.string.company_detail_comments, count));
        // The list is cleared before addAll so that a reload replaces the job list instead of
        // appending to it.
        jobAdapter.dataSource.clear();
        jobAdapter.dataSource.addAll(detail.recruitJobList);
        jobAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only non-empty parts and puts " | " only between kept parts, so join("IT", null,
     * "50-99") gives "IT | 50-99", and all-empty input gives "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(sb.length() > 0 ? " | " : "").append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.company_detail_comments) {
            // The company id is passed under "id", the same key CompanyCommentsActivity reads.
            startActivity(new Intent(this, CompanyCommentsActivity.class).putExtra("id", comId));
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_c_company_detail;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    protected int getTitleResId() {
        return R.string.company_detail_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }
}
