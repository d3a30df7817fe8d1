/*
 * Adds or edits one certificate entry of a resume. onCreate reads the resume id and list position
 * from the intent. When the position indexes an existing entry in the cached resume detail, it
 * fills the name, school and date fields from that entry; otherwise it hides the delete button and
 * the screen works as a new entry. Clicks go to listener objects that are handed this activity.
 * The package-private methods collect the fields into newBean, check them, compare them with
 * oldBean, and send a save or delete request while a progress dialog shows.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.CerbricateBean;

/**
 * 编辑/新增一个证书
 * intent: cvid 简历id, position 在证书中的位置（-1 新增）
 */
public class MineResumeCertificateActivity extends Activity {
    String cvid;
    String certId;
    private EditText nameEt;
    private EditText schoolEt;
    private TextView timeTv;
    /**
     * The entry being edited. It stays null for a new certificate, so checkInfoChange treats a new
     * entry as changed.
     */
    private CerbricateBean.ShowBean oldBean;
    /**
     * Rebuilt on each getAllFiledContent call. checkAll, checkInfoChange and addOrUpdateCert all
     * read it, so getAllFiledContent must run before any of them.
     */
    private CerbricateBean.ShowBean newBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_certificate);
        cvid = getIntent().getStringExtra("cvid");
        // A missing extra defaults to -1, which selects add mode.
        int position = getIntent().getIntExtra("position", -1);
        nameEt = (EditText) findViewById(R.id.mine_resume_cert_name_ET);
        schoolEt = (EditText) findViewById(R.id.mine_resume_cert_school_ET);
        timeTv = (TextView) findViewById(R.id.mine_resume_cert_time_TV);
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getTimeWheel(MineResumeCertificateActivity.this, "", "", new TimeWheelOkListener(MineResumeCertificateActivity.this, timeTv));
            }
        });
        findViewById(R.id.mine_resume_cert_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.mine_resume_cert_ok).setOnClickListener(new SaveClickListener(this));
        View delete = findViewById(R.id.mine_resume_cert_delete);
        delete.setOnClickListener(new DeleteCertClickListener(this));
        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvid);
        // The range check sends a stale position or an uncached resume to add mode. For example,
        // position 3 with a two-item list creates a new entry instead of throwing.
        if (position >= 0 && detail != null && position < detail.data.certShowList.size()) {
            oldBean = detail.data.certShowList.get(position);
            // certId stays null in add mode and is passed unchanged to the save and delete
            // requests.
            certId = oldBean.certId;
            nameEt.setText(oldBean.certName);
            schoolEt.setText(oldBean.school);
            timeTv.setText(oldBean.getTime);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    void getAllFiledContent() {
        newBean = new CerbricateBean.ShowBean();
        newBean.certId = certId;
        newBean.certName = nameEt.getText().toString().trim();
        newBean.school = schoolEt.getText().toString().trim();
        newBean.getTime = timeTv.getText().toString();
    }

    boolean checkAll() {
        // School is optional; only the certificate name and the time must be non-empty.
        if (TextUtils.isEmpty(newBean.certName) || TextUtils.isEmpty(newBean.getTime)) {
            ToastUtil.showShortToast(this, "请填写证书名称和获得时间");
            return false;
        }
        return true;
    }

    /** 内容没有变化 */
    boolean checkInfoChange() {
        // True only when editing and all three fields match the old entry. TextUtils.equals treats
        // two nulls as equal.
        return oldBean != null && TextUtils.equals(oldBean.certName, newBean.certName)
                && TextUtils.equals(oldBean.school, newBean.school) && TextUtils.equals(oldBean.getTime, newBean.getTime);
    }

    void addOrUpdateCert() {
        DialogUtil.showProgress(this);
        // The same newBean goes to both the request and SaveCertCallBack.
        CerbricateBean.updateCertNet(new SaveCertCallBack(this, newBean), cvid, certId, newBean);
    }

    void deleteCert() {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().deleteMineResumeCert(cvid, certId).enqueue(new DeleteCertCallBack(this));
    }

    void showBackTip() {
        DialogUtil.showTwoButtonDialog(this, "内容尚未保存，确定离开吗？", "离开", "继续编辑",
                new NoSaveBackClickListener(this), new GoOnEditClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // The back key always asks for confirmation, whether or not anything was edited.
        showBackTip();
    }
}
