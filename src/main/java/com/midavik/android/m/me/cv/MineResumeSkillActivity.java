/*
 * Edits or adds one skill entry of resume cvid: a free-text skill name plus a mastery level picked
 * from the local LevelBeanDao table. onCreate fills the fields from the cached proskillShowList
 * when position is valid, and otherwise hides delete. chooseLevel stores both the level's display
 * name and its id. getAllFieldsContent builds newBean, which checkAll, checkInfoChange and
 * updateSkillNet then read, and it carries the old skillId over only when the name is unchanged.
 */
package com.midavik.android.m.me.cv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.db.LevelBeanDao;
import com.midavik.android.common.dbmodel.LevelBean;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.ProSkillBean;
import com.midavik.android.m.listener.OnSingleWheelOkClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑/新增一项专业技能
 * intent: cvid 简历id, position 在专业技能中的位置（-1 新增）
 */
public class MineResumeSkillActivity extends Activity {
    String cvid;
    String proskillid;
    private EditText nameEt;
    private TextView levelTv;
    /**
     * Kept apart from the level text, since the TextView shows only the name; it is null in add
     * mode until a level is picked.
     */
    private String levelId;
    private ProSkillBean.ShowBean oldBean;
    private ProSkillBean.ShowBean newBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_resume_skill);
        cvid = getIntent().getStringExtra("cvid");
        int position = getIntent().getIntExtra("position", -1);
        nameEt = (EditText) findViewById(R.id.mine_resume_skill_name_ET);
        levelTv = (TextView) findViewById(R.id.mine_resume_skill_level_TV);
        levelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLevel();
            }
        });
        findViewById(R.id.mine_resume_skill_back).setOnClickListener(new SkillBackTipClickListener(this));
        findViewById(R.id.mine_resume_skill_ok).setOnClickListener(new SaveSkillClickListener(this));
        View delete = findViewById(R.id.mine_resume_skill_delete);
        delete.setOnClickListener(new DeleteSkillClickListener(this));
        ResumeDetailBean detail = ResumeBeansManager.resumeDetailBeansMap.get(cvid);
        // Edit mode needs a non-negative position inside the list; anything else is add mode with
        // delete hidden.
        if (position >= 0 && detail != null && position < detail.data.proskillShowList.size()) {
            oldBean = detail.data.proskillShowList.get(position);
            proskillid = oldBean.proskillId;
            nameEt.setText(oldBean.skillName);
            levelTv.setText(oldBean.levelName);
            levelId = oldBean.levelId;
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    /** 掌握程度取自字典库 */
    private void chooseLevel() {
        // The table is read again on every tap. A null or empty result means the wheel is not
        // shown and the level stays as it is.
        final List<LevelBean> levels = new LevelBeanDao().queryAll();
        if (levels == null || levels.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (LevelBean level : levels) {
            names.add(level.name);
        }
        // The wheel opens on the level shown now, if that label is among the names.
        DialogUtil.singleWheelDialog(this, "掌握程度", names, levelTv.getText().toString(), new OnSingleWheelOkClickListener() {
            @Override
            public void onSingleWheelOkClick(int selectedIndex, String item) {
                levelTv.setText(item);
                // names was filled from levels in the same order, so the wheel index also picks
                // the matching level. Choosing the third name stores levels.get(2).id.
                levelId = String.valueOf(levels.get(selectedIndex).id);
            }
        });
    }

    void getAllFieldsContent() {
        newBean = new ProSkillBean.ShowBean();
        newBean.proskillId = proskillid;
        newBean.skillName = nameEt.getText().toString().trim();
        // The old skillId is kept only while the name matches the cached one; renaming "Java" to
        // "Kotlin" sets it to "".
        newBean.skillId = oldBean != null && TextUtils.equals(oldBean.skillName, newBean.skillName) ? oldBean.skillId : "";
        newBean.levelName = levelTv.getText().toString();
        // May be null in add mode if no level was chosen, but checkAll still needs the level name.
        newBean.levelId = levelId;
    }

    boolean checkAll() {
        // Both the name and the level name are required; in add mode the level text stays empty
        // until one is picked.
        if (TextUtils.isEmpty(newBean.skillName) || TextUtils.isEmpty(newBean.levelName)) {
            ToastUtil.showShortToast(this, "请填写技能名称和掌握程度");
            return false;
        }
        return true;
    }

    /** 内容没有变化 */
    boolean checkInfoChange() {
        // True means nothing changed. Only the name and the level name are compared, and in add
        // mode the result is always false.
        return oldBean != null && TextUtils.equals(oldBean.skillName, newBean.skillName)
                && TextUtils.equals(oldBean.levelName, newBean.levelName);
    }

    void updateSkillNet() {
        DialogUtil.showProgress(this);
        ProSkillBean.updateProSkillNet(new SaveSkillCallback(this, newBean), cvid, proskillid, newBean);
    }

    void deleteProskillNet() {
        DialogUtil.showProgress(this);
        // Uses proskillid, which is only set in edit mode, where delete is visible.
        ApiUtils.getMyApiService().deleteMineResumeProSkill(cvid, proskillid).enqueue(new DeleteSkillCallback(this));
    }

    void showBackTip() {
        DialogUtil.showTwoButtonDialog(this, "内容尚未保存，确定离开吗？", "离开", "继续编辑",
                new SkillNoSaveBackClickListener(this), new SkillGoOnEditClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Rebuilds newBean from the fields, so it matches what is on screen while the confirm
        // dialog is open.
        getAllFieldsContent();
        showBackTip();
    }
}
