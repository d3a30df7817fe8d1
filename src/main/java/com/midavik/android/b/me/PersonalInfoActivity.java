/*
 * Edits the recruiter's nickname and offers an avatar choice from the album or the camera.
 * onCreate fills the field from UserInstance and remembers that value as oldNickName. Save sends
 * the trimmed name, with the stored photo path and company id, to PersonalInfoPresenter, which
 * reports back through IPersonalInfoView. The action-bar back and the system back both go through
 * checkBack, which asks before leaving when the name has changed.
 */
package com.midavik.android.b.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

import java.util.Arrays;

/**
 * 修改招聘者个人信息：头像（相册或拍照）和昵称
 */
public class PersonalInfoActivity extends NewActionBarActivity implements IPersonalInfoView {

    /**
     * 拍照时生成的文件名
     */
    String fileName;
    private EditText nickNameEt;
    private PersonalInfoPresenter presenter;
    /**
     * The name read in onCreate, which checkBack compares the field against.
     */
    private String oldNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PersonalInfoPresenter(this);
        nickNameEt = (EditText) findViewById(R.id.personalinfo_nickname_et);
        ImageView avatar = (ImageView) findViewById(R.id.personalinfo_avatar);
        oldNickName = UserInstance.getUserInstance().getNickName();
        nickNameEt.setText(oldNickName);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two options are passed in album-then-camera order, and
                // PersonalInfoItemClickListener receives the chosen one.
                DialogUtil.showSelectDialogWithCancle(PersonalInfoActivity.this,
                        Arrays.asList(getString(R.string.b_personal_album), getString(R.string.b_personal_camera)),
                        new PersonalInfoItemClickListener(PersonalInfoActivity.this));
            }
        });
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBack();
            }
        });
        setEditOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo path is whatever UserInstance holds at the moment of saving, so saving
                // the name also resends the current avatar path.
                presenter.setPersonalInfo(PersonalInfoActivity.this, nickNameEt.getText().toString().trim(),
                        UserInstance.getUserInstance().getPhotoPath(), UserInstance.getUserInstance().getComId());
            }
        });
    }

    /**
     * 昵称改过未保存时确认是否放弃
     */
    private void checkBack() {
        // A null stored name counts as empty and the field is trimmed. So " Tom " against "Tom",
        // or an empty field against null, both leave without asking.
        if (TextUtils.equals(oldNickName == null ? "" : oldNickName, nickNameEt.getText().toString().trim())) {
            finish();
            return;
        }
        // Any other difference opens a dialog whose two listeners decide whether to stay and keep
        // editing or to go back.
        DialogUtil.showTwoButtonDialog(this, getString(R.string.b_personal_giveup), getString(R.string.b_personal_continue),
                getString(R.string.b_back), new PersonalInfoContinueClickListener(this), new PersonalInfoBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        checkBack();
    }

    @Override
    public void showLoadingState() {
        sendLoadMessage(LOAD_STATUS_LOADING);
    }

    @Override
    public void setPersonalInfoSuccess() {
        // The field is read again at success time and written to UserInstance. A one-button dialog
        // then follows, and its listener handles what comes next.
        UserInstance.getUserInstance().setNickName(nickNameEt.getText().toString().trim());
        DialogUtil.showOneButtonDialog(this, getString(R.string.b_personal_saved), getString(R.string.b_ok), new PersonalInfoFinishClickListener(this));
    }

    @Override
    public void showNetErrorState() {
        sendLoadMessage(LOAD_STATUS_FAILED);
    }

    @Override
    public void setNormalDataState(PersonalInfoBean personalInfoBean) {
        // Replaces the field text but leaves oldNickName unchanged.
        nickNameEt.setText(personalInfoBean.nickName);
    }

    @Override
    public void showNormalState() {
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    protected void onDestroy() {
        presenter.destory();
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_personal_title;
    }

    @Override
    protected int getEditResId() {
        return R.string.b_save;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_personalinfo;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RTEXT;
    }
}
