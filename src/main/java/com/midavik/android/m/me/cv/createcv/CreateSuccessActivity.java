/*
 * Last screen of resume creation. On start it posts CreateCvFinishEvent(true), which
 * CreateCVActivity handles by finishing. Either button then leaves: home opens the main screen in
 * a cleared task, and the other opens the resume editor for the static cvid.
 */
package com.midavik.android.m.me.cv.createcv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.m.R;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历创建成功：去首页看职位，或继续完善简历
 */
public class CreateSuccessActivity extends Activity implements View.OnClickListener {
    /** 第三步接口返回的简历id和实习经历id */
    public static String cvid;
    /**
     * Static, so it must be set before this screen starts.
     */
    public static String expid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_success);
        findViewById(R.id.create_success_home).setOnClickListener(this);
        findViewById(R.id.create_success_complete).setOnClickListener(this);
        // 创建流程到此结束，关闭创建页
        EventBus.getDefault().post(new EventManager.CreateCvFinishEvent(true));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_success_home) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, leaving the main screen
            // as the only one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // Any click other than home, which is the complete button, opens the editor with cvid
            // under the "id" extra.
            startActivity(new Intent(this, MineResumeNormalEditActivity.class).putExtra("id", cvid));
        }
        // The screen closes after either choice.
        finish();
    }
}
