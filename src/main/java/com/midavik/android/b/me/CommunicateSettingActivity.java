/*
 * Settings screen that opens or closes the communicate feature. onCreate binds the views and
 * listeners, builds the presenter and a receiver used only for sending, then picks the open or
 * closed layout from UserInstance's talk flag. The open image asks the presenter to open, while
 * tapping the checkbox asks for confirmation before asking it to close. The success methods store
 * the new status in UserInstance and broadcast the matching action. isInit stays true until
 * onCreate finishes, so the layout calls made before then leave the checkbox's checked state
 * alone.
 */
package com.midavik.android.b.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.campusapp.router.annotation.RouterMap;

import com.midavik.android.b.base.ActionBarAdapter;
import com.midavik.android.b.base.NewActionBarActivity;
import com.midavik.android.b.main.MainActivity;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

@RouterMap
public class CommunicateSettingActivity extends NewActionBarActivity implements View.OnClickListener{

    /**
     * Values passed to the presenter's setCommunicateOpenClose to request opening or closing.
     */
    public static final String OPEN ="0";
    public static final String CLOSE ="1";

    private RelativeLayout communicateSetting_lv_open;
    private LinearLayout communicateSetting_lv_close;
    private CheckBox communicateSetting_checkbox_setting;
    private ImageView opencommunicatesetting_img_open;
    private TextView opencommunicatesetting_tv_fristTitle;
    private TextView opencommunicatesetting_tv_secondTitle;

    /**
     * Used only to send broadcasts; this activity never registers it, so it gets no callbacks
     * here.
     */
    private CommunicateBrocastReceiver communicateBrocastReceiver;
    CommunicateSettingPresenter communicateSettingPresenter;
    private UserInstance.CommunicateStatus communicateStatus;

    /**
     * True only during onCreate; while true, setCommunicateSettingVisible changes the checkbox
     * background but not its checked state.
     */
    private boolean isInit =true;

    private void initData() {


        //初始化显示
        setCommunicateIsVisible(true);
        // Starts on the open layout; onCreate switches to the closed one afterwards if the stored
        // status says so.
        setCommunicateSettingVisible(true);

        // Colours the character ranges (6, 11) and (7, 10) of the two title strings with the red
        // from resources via StrUtil.setTvColor.
        SpannableStringBuilder fristTitle = StrUtil.setTvColor(getResources().getString(R.string.opencommunicatefrist),
                6, 11, getResources().getColor(R.color.edit_subscript_red));
        SpannableStringBuilder secondTitle = StrUtil.setTvColor(getResources().getString(R.string.opencommunicatesecond),
                7,10, getResources().getColor(R.color.edit_subscript_red));

        opencommunicatesetting_tv_fristTitle.setText(fristTitle);
        opencommunicatesetting_tv_secondTitle.setText(secondTitle);

        // The presenter and receiver are created here, so onClick and the success methods depend
        // on onCreate having run.
        communicateSettingPresenter =new CommunicateSettingPresenter(this);
        //创建广播，用于发送沟通状态变化
        communicateBrocastReceiver =new CommunicateBrocastReceiver();
    }

    private void initListener() {

        opencommunicatesetting_img_open.setOnClickListener(this);
        communicateSetting_checkbox_setting.setOnClickListener(this);
    }

    private void initView() {
        communicateSetting_lv_open =(RelativeLayout) findViewById(R.id.communicateSetting_lv_open);
        communicateSetting_lv_close =(LinearLayout) findViewById(R.id.communicateSetting_lv_close);
        communicateSetting_checkbox_setting =(CheckBox) findViewById(R.id.communicateSetting_checkbox_setting);
        opencommunicatesetting_img_open =(ImageView) findViewById(R.id.opencommunicatesetting_img_open);
        opencommunicatesetting_tv_fristTitle =(TextView) findViewById(R.id.opencommunicatesetting_tv_fristTitle);
        opencommunicatesetting_tv_secondTitle =(TextView) findViewById(R.id.opencommunicatesetting_tv_secondTitle);
    }

    //沟通页面是否显示
    final void setCommunicateIsVisible(boolean visible){
        if (visible){
            communicateSetting_lv_open.setVisibility(View.VISIBLE);
            communicateSetting_lv_close.setVisibility(View.GONE);
        }else {
            communicateSetting_lv_open.setVisibility(View.GONE);
            communicateSetting_lv_close.setVisibility(View.VISIBLE);
        }
    }

    //设置沟通是否开启
    final void setCommunicateSettingVisible(boolean visible) {
        // After init, the checked state is forced to match, which undoes the toggle the checkbox
        // makes on its own when tapped.
        if (!isInit) {
            communicateSetting_checkbox_setting.setChecked(visible);
        }
        if (visible) {
            communicateSetting_checkbox_setting.setBackgroundResource(R.drawable.setting_tabup);
        } else {
            communicateSetting_checkbox_setting.setBackgroundResource(R.drawable.setting_taboff);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_b_communicatesetting;
    }

    @Override
    protected int getTitleResId() {
        return R.string.accountSetting_communicateSetting;
    }

    @Override
    protected int getEditResId() {
        return 0;
    }

    @Override
    protected ActionBarAdapter.ShowStyle getShowStyle() {
        return ActionBarAdapter.ShowStyle.LARROW_MTEXT_RNULL;
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling, which would also finish the
        // activity.
        finish();
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            // CompoundButton toggles its checked state before this listener runs, so the dialog's
            // cancel path has to restore it.
            case R.id.communicateSetting_checkbox_setting:
                LegoUtil.writeClientLog("cmyset","chatclose");
                showCommunicateDialog();
                break;

            case R.id.opencommunicatesetting_img_open:
                LegoUtil.writeClientLog("cmyset","chatopen");
                // Opening needs no confirmation and shows no progress dialog, unlike closing.
                communicateSettingPresenter.setCommunicateOpenClose(OPEN);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        initData();
        // Read here for the initial layout. onResume reads it again before logging, so the log
        // reflects the current status.
        communicateStatus = UserInstance.getUserInstance().getTalkFlag();

        //判断Boss沟通是否开通
        switch (communicateStatus) {
            // Any status other than these two keeps the open layout that initData set up.
            case COMMUNICATE_OPEN:
                setCommunicateSettingVisible(true);
                setCommunicateIsVisible(true);
                break;
            case COMMUNICATE_CLOSE:
                setCommunicateSettingVisible(false);
                setCommunicateIsVisible(false);
                break;
        }

        // From here on, setCommunicateSettingVisible also sets the checkbox's checked state.
        isInit =false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from another one logs the status
        // again.
        communicateStatus = UserInstance.getUserInstance().getTalkFlag();
        switch (communicateStatus) {
            case COMMUNICATE_OPEN:
                //收集日志===沟通设置页，沟通已开通
                   LegoUtil.writeClientLog("caccmanage","chatopen");
                break;
            case COMMUNICATE_CLOSE:
                //收集日志===沟通设置页，沟通未开通
                    LegoUtil.writeClientLog("caccmanage","chatclose");
                break;
        }
    }

    //关闭沟通对话框
    private void showCommunicateDialog() {
        DialogUtil.showTwoButtonDialog(this, "即将关闭沟通功能\n关闭后，您无法搜索简历库\n也无法与候选人在线沟通",
                "取 消", "确 认", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WmdaAgent.onViewClick(v);
                        //收集日志===沟通设置页，关闭沟通取消
                        LegoUtil.writeClientLog("cmyset","chatclosecancel");
                        // Cancel puts the checkbox back to checked and restores the open layout,
                        // reversing the toggle caused by the tap.
                        setCommunicateSettingVisible(true);
                        setCommunicateIsVisible(true);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WmdaAgent.onViewClick(v);
                        //收集日志===沟通设置页，关闭沟通确认
                        LegoUtil.writeClientLog("cmyset","chatcloseconfirm");
                        // The progress dialog is shown before the close request is sent to the
                        // presenter.
                        DialogUtil.showProgress(CommunicateSettingActivity.this);
                        communicateSettingPresenter.setCommunicateOpenClose(CLOSE);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    //关闭沟通成功
    public void setCommunicateCloseSuccess() {
        //发送关闭沟通广播
        communicateBrocastReceiver.sendCommunicateBrocast(this, CommunicateBrocastReceiver.COMMUNIACTE_CLOSE);
        // Once stored, the next onResume logs the status as closed; the closed layout follows with
        // the checkbox unchecked, because isInit is false by now.
        UserInstance.getUserInstance().setTalkFlag(UserInstance.CommunicateStatus.COMMUNICATE_CLOSE);
        setCommunicateSettingVisible(false);
        setCommunicateIsVisible(false);
    }

    //开通沟通成功
    public void setCommunicateOpenSuccess() {
        //发送开通沟通广播
        communicateBrocastReceiver.sendCommunicateBrocast(this, CommunicateBrocastReceiver.COMMUNIACTE_SUCCESS);
        // Unlike closing, opening leaves this screen's layout as it is and starts MainActivity
        // with the extra activity=communicateSetting; this activity itself is not finished.
        UserInstance.getUserInstance().setTalkFlag(UserInstance.CommunicateStatus.COMMUNICATE_OPEN);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("activity", "communicateSetting");
        startActivity(intent);
    }
}
