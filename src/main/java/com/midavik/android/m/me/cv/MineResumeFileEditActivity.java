/*
 * Screen for an attached-file resume. It loads the resume detail named by the "id" extra. Once the
 * base class reports normal data, it shows the cached name, visibility and update time. Tapping
 * the name opens a single-line edit dialog prefilled with the current name, and tapping the photo
 * offers album or camera. Each request method shows a progress dialog and sends one call whose
 * callback is bound to this activity. An EventBus resume message, when delivered, redraws the
 * screen from the cache.
 */
package com.midavik.android.m.me.cv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.base.ActionBarAdapter;
import com.midavik.android.m.base.NewActionBarActivity;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

/**
 * 附件简历：查看、改名、刷新、删除、换头像
 * intent: id 简历id
 */
public class MineResumeFileEditActivity extends NewActionBarActivity implements View.OnClickListener {
    String cvid;
    String fileName;
    TextView mine_resume_edit_base_resumename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reads its resume id from the "id" extra, whereas the other resume editors
        // use "cvid".
        cvid = getIntent().getStringExtra("id");
        mine_resume_edit_base_resumename = (TextView) findViewById(R.id.mine_resume_file_name);
        mine_resume_edit_base_resumename.setOnClickListener(this);
        findViewById(R.id.mine_resume_file_photo).setOnClickListener(this);
        setEditOnClickListener(new EditMenuClickListener(this));
        setReloadOnClickListener(new RetryClickListener(this));
        requestNetWork(false);
    }

    void requestNetWork(boolean isRefresh) {
        // A refresh shows a progress dialog over the existing content; the first load uses the
        // base class's loading state instead.
        if (isRefresh) {
            DialogUtil.showProgress(this);
        } else {
            sendLoadMessage(LOAD_STATUS_LOADING);
        }
        ApiUtils.getMyApiService().getResumeDetail(cvid).enqueue(new ResumeDetailCallBack(this, isRefresh));
    }

    void requestGetRefreshResume() {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().refreshResume(cvid).enqueue(new BasicInfoRefreshCallBack(this));
    }

    void requestDeleteResume() {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().deleteResume(cvid).enqueue(new DeleteResumeCallBack(this));
    }

    void requestUpdateResumeName(String resumeName) {
        DialogUtil.showProgress(this);
        ApiUtils.getMyApiService().updateResumeName(cvid, resumeName).enqueue(new ResumeNameUpdateCallBack(this, resumeName));
    }

    void setNoDataBgText(String text) {
        ((TextView) findViewById(R.id.mine_resume_file_info)).setText(text);
    }

    @Override
    protected void processNormal() {
        super.processNormal();
        showResume();
    }

    private void showResume() {
        // Reads the shared show-bean cache; if no entry exists for cvid, the views keep their
        // current text.
        ResumeDetailBean.ResumeShowBean show = ResumeBeansManager.resumeShowBeansMap.get(cvid);
        if (show != null) {
            mine_resume_edit_base_resumename.setText(show.cvName);
            ((TextView) findViewById(R.id.mine_resume_file_info)).setText(show.cvVisibility + "  " + show.cvUpdateTime);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_resume_file_name) {
            DialogUtil.showSingleEditDialog(this, "简历名称", mine_resume_edit_base_resumename.getText().toString(), "", new ResumeNameConfirmListener(this));
        } else if (v.getId() == R.id.mine_resume_file_photo) {
            // Item order matters to the listener: index 0 is the album and index 1 is the camera.
            DialogUtil.showSelectDialogWithCancle(this, Arrays.asList("从相册选择", "拍照"), new PhotoSourceItemClickListener(this), "resedit", "cancel");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUIbyMessage(ResumeMessage.MesssageType type) {
        // Every message type triggers the same redraw; the type argument is not used.
        showResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_resume_file_edit;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }

    @Override
    protected int getTitleResId() {
        return R.string.resume_edit_title;
    }

    @Override
    protected int getEditResId() {
        return R.string.resume_edit_more;
    }
}
