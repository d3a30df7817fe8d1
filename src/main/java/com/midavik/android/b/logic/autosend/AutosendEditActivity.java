/*
 * Loads the automatic talent-seeking settings through the presenter and shows the on/off state and
 * the invitation text. Toggling the switch sends the new value at once. The presenter answers with
 * the saved settings, which are redrawn, or with a failure, which flips the switch back. Tapping
 * the text opens a full-screen editor seeded with the current text, and a failed load offers a
 * reload.
 */
package com.midavik.android.b.logic.autosend;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.logic.module.autosend.AutosendInfo;
import com.midavik.android.common.widget.dialog.FullDialogContainer;
import com.midavik.android.m.R;

/**
 * 自动求贤设置：开关和邀请语
 */
public class AutosendEditActivity extends NewActionBarActivity implements AutosendEditView {

    AutosendEditPersenter autosendEditPersenter;
    TextView content;
    private CompoundButton switchButton;
    private CompoundButton.OnCheckedChangeListener switchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autosendEditPersenter = new AutosendEditPersenter(this);
        content = (TextView) findViewById(R.id.autosend_edit_content);
        switchButton = (CompoundButton) findViewById(R.id.autosend_edit_switch);
        // The listener is kept in a field so that show and setSeekTalentSwitchFailure can detach
        // it and put it back.
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autosendEditPersenter.setSeekTalentSwitch(isChecked);
            }
        };
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutosendEditTextContainer editContainer = new AutosendEditTextContainer(AutosendEditActivity.this, AutosendEditActivity.this,
                        content.getText().toString());
                FullDialogContainer dialog = new FullDialogContainer(AutosendEditActivity.this, editContainer.getContentView());
                editContainer.setDialog(dialog);
                dialog.show();
            }
        });
        setReloadOnClickListener(new AutosendEditRefreshListener(this));
        // The loading state comes first; netStatusSuccess or netStatusFailure replaces it when the
        // request returns.
        sendLoadMessage(LOAD_STATUS_LOADING);
        autosendEditPersenter.getSeekTalentInfo();
    }

    private void show(AutosendInfo info) {
        // Detaching the listener stops this programmatic setChecked from sending the value back to
        // the server as if the user had toggled it.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(info.seekTalentFlag);
        switchButton.setOnCheckedChangeListener(switchListener);
        content.setText(info.seekTalentTip);
    }

    @Override
    public void netStatusSuccess(AutosendInfo info) {
        show(info);
        sendLoadMessage(LOAD_STATUS_SUCCESS);
    }

    @Override
    public void netStatusFailure() {
        sendLoadMessage(LOAD_STATUS_FAILED);
    }

    @Override
    public void setSeekTalentSwitchSuccess(AutosendInfo info) {
        // After a successful toggle, the page is redrawn from the returned settings rather than
        // from the switch's local state.
        show(info);
    }

    /**
     * 开关未生效：拨回原状态
     */
    @Override
    public void setSeekTalentSwitchFailure() {
        switchButton.setOnCheckedChangeListener(null);
        // Assumes the switch still shows the value the user just picked. For example, turning it
        // on and having the save fail sets it back to off, again with the listener detached.
        switchButton.setChecked(!switchButton.isChecked());
        switchButton.setOnCheckedChangeListener(switchListener);
    }

    @Override
    protected int getTitleResId() {
        return R.string.b_autosend_edit_title;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_autosend_edit;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }
}
