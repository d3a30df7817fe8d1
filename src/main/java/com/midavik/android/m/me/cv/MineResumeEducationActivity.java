/*
 * Adds or edits one education entry of a resume. onCreate reads cvid and position, routes six
 * views to the single onClick dispatcher, and prefills the fields from the cached resume detail
 * when position indexes an existing entry; otherwise it hides delete. Saving builds a ShowBean
 * from the fields, requires school, degree and both dates, and sends it. Deleting sends the stored
 * entry id. Both requests report to ResultCallBack, which tells them apart by whether it holds a
 * bean. On result code 0 it updates the cached resume, posts UPDATE_EDUCATION on EventBus and
 * closes the screen.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.EducationExpenericeBean;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 编辑/新增一段教育经历
 * intent: cvid 简历id, position 在教育经历中的位置（-1 新增）
 */
public class MineResumeEducationActivity extends Activity implements View.OnClickListener {
    String cvid;
    /**
     * Null in add mode. It is sent unchanged with both the save and the delete request.
     */
    String educationId;
    private EditText schoolEt;
    private EditText majorEt;
    private TextView degreeTv;
    private TextView startTv;
    private TextView endTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_education);
        cvid = getIntent().getStringExtra("cvid");
        int position = getIntent().getIntExtra("position", -1);
        schoolEt = (EditText) findViewById(R.id.mine_resume_education_school_ET);
        majorEt = (EditText) findViewById(R.id.mine_resume_education_major_ET);
        degreeTv = (TextView) findViewById(R.id.mine_resume_education_degree_TV);
        startTv = (TextView) findViewById(R.id.mine_resume_education_start_TV);
        endTv = (TextView) findViewById(R.id.mine_resume_education_end_TV);
        // Every view in this array must exist in the layout, because setOnClickListener is called
        // on each one directly.
        for (View v : new View[]{degreeTv, startTv, endTv, findViewById(R.id.mine_resume_education_back),
                findViewById(R.id.mine_resume_education_ok), findViewById(R.id.mine_resume_education_delete)}) {
            v.setOnClickListener(this);
        }
        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvid);
        // The same range check as the other editors: an out-of-range position or a missing cache
        // entry falls through to add mode.
        if (position >= 0 && detail != null && position < detail.data.educationShowBeanList.size()) {
            EducationExpenericeBean.ShowBean old = detail.data.educationShowBeanList.get(position);
            educationId = old.educationId;
            schoolEt.setText(old.educationSchool);
            majorEt.setText(old.educationMajor);
            degreeTv.setText(old.educationDegree);
            startTv.setText(old.educationStartTime);
            endTv.setText(old.educationEndTime);
        } else {
            findViewById(R.id.mine_resume_education_delete).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_resume_education_back) {
            // The on-screen back button closes without a prompt; the back key keeps its default
            // behaviour here.
            finish();
        } else if (id == R.id.mine_resume_education_degree_TV) {
            // The wheel opens at the degree currently shown, and the picked text replaces it.
            DialogUtil.degreeWheel(this, degreeTv.getText().toString(), new OnSingleWheelWithIdOkClickListener() {
                @Override
                public void onSingleWheelOkClick(int currentItem, String currentText, int type) {
                    degreeTv.setText(currentText);
                }
            });
        } else if (id == R.id.mine_resume_education_start_TV) {
            // timeListener binds the wheel result to startTv; the end-date wheel below binds it to
            // endTv.
            DialogUtil.startSchoolTimeWheel(this, "", "", timeListener(startTv));
        } else if (id == R.id.mine_resume_education_end_TV) {
            DialogUtil.endSchoolTimeWheel(this, "", "", timeListener(endTv));
        } else if (id == R.id.mine_resume_education_ok) {
            save();
        } else if (id == R.id.mine_resume_education_delete) {
            DialogUtil.showProgress(this);
            // A null bean marks this callback as a delete rather than a save.
            ApiUtils.getMyApiService().deleteMineResumeEducation(cvid, educationId).enqueue(new ResultCallBack(null));
        }
    }

    private OnDoubleWheelOkClickListener timeListener(final TextView tv) {
        return new OnDoubleWheelOkClickListener() {
            @Override
            public void onDoubleWheelOkClick(int leftIndex, String left, int rightIndex, String right) {
                // The two wheel texts are joined with no separator; for example, "A" and "B" give
                // "AB".
                tv.setText(left + right);
            }
        };
    }

    private void save() {
        EducationExpenericeBean.ShowBean bean = new EducationExpenericeBean.ShowBean();
        bean.educationId = educationId;
        bean.educationSchool = schoolEt.getText().toString().trim();
        bean.educationMajor = majorEt.getText().toString().trim();
        bean.educationDegree = degreeTv.getText().toString();
        bean.educationStartTime = startTv.getText().toString();
        bean.educationEndTime = endTv.getText().toString();
        // Major is the only optional field; school, degree and both dates are required.
        if (TextUtils.isEmpty(bean.educationSchool) || TextUtils.isEmpty(bean.educationDegree)
                || TextUtils.isEmpty(bean.educationStartTime) || TextUtils.isEmpty(bean.educationEndTime)) {
            ToastUtil.showShortToast(this, "请填写完整的教育经历");
            return;
        }
        DialogUtil.showProgress(this);
        // The callback keeps this bean so the cache can be updated with exactly the values that
        // were sent.
        EducationExpenericeBean.updateEducationExperienceNet(new ResultCallBack(bean), cvid, educationId, bean);
    }

    /** 保存（bean 非空）或删除的结果：成功则更新本地简历并关闭 */
    private class ResultCallBack extends MidaVikCallBack<String> {
        /**
         * Null for a delete; for an add or update, the values that were sent.
         */
        private final EducationExpenericeBean.ShowBean bean;

        ResultCallBack(EducationExpenericeBean.ShowBean bean) {
            this.bean = bean;
        }

        @Override
        public void onSuccess(Call<String> call, Response<String> response) {
            DialogUtil.closeProgress();
            try {
                // Parses the raw body string as JSON. A parse failure lands in the catch, which
                // leaves the progress dialog closed and the screen open.
                JSONObject json = NBSJSONObjectInstrumentation.init(response.body());
                CommonJson commonJson = new CommonJson<>();
                commonJson.parseJson(json);
                // The server message is shown for every response code, success or not.
                ToastUtil.showShortToast(MineResumeEducationActivity.this, commonJson.msg);
                // Only code 0 changes the cache and closes the screen; any other code keeps the
                // form open for correction.
                if (commonJson.code == 0) {
                    if (bean == null) {
                        EducationExpenericeBean.removeEducationExperienceLocal(cvid, educationId);
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        // For a new entry, the server-assigned id is read from data.eduid into the
                        // bean before the bean is cached.
                        if (TextUtils.isEmpty(educationId) && data != null) {
                            bean.educationId = data.optString("eduid");
                        }
                        EducationExpenericeBean.updateEducationExperienceLocal(cvid, educationId, bean);
                    }
                    // Posted after the cache change, so subscribers that re-read the cache see the
                    // new entry.
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_EDUCATION);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(Call<String> call, Throwable t) {
            DialogUtil.closeProgress();
            // On a network failure the form stays open with its contents, so the user can retry.
            ToastUtil.showNetError(MineResumeEducationActivity.this);
        }
    }
}
