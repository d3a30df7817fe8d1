/*
 * Lets the user type one create-resume field while suggestions load, then returns the result as a
 * KeyWordEvent. The static itemType and oldContent must be set before launch; they are shared by
 * all instances and are not reset here. A Timer polls the input every 500 ms, and the presenter
 * delivers suggestions to onNetSuccess. Picking a suggestion, or a successful check of the typed
 * text, posts the event with itemType and finishes. The timer is cancelled in onDestroy.
 */
package com.midavik.android.m.me.cv.createcv;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.createcv.AssociationalWorldBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 创建简历时填写学校、专业、公司、职位、邮箱：边输入边联想，选中或确认后以 KeyWordEvent 带回
 * 调用前设置 itemType（1 学校 2 专业 3 公司 4 职位 5 邮箱）和 oldContent
 */
public class AssociationalWordActivity extends Activity implements IAssociationalWordView {
    /**
     * Static, so the caller sets it before starting the activity and it keeps its value until the
     * next caller overwrites it.
     */
    public static int itemType;
    public static String oldContent = "";

    EditText keywordEt;
    String keyContent;
    /**
     * Last text seen, seeded with oldContent, or empty when that is null.
     */
    String lastStr = "";
    AssociationalWordAdapter adapter;
    AssociationalWordPresenter presenter;

    /**
     * Cleared and refilled, never reassigned, so the list instance given to the adapter is the one
     * that changes.
     */
    private final List<AssociationalWorldBean.DataBean> words = new ArrayList<>();
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associational_word);
        keywordEt = (EditText) findViewById(R.id.associational_word_et);
        keywordEt.setText(oldContent);
        lastStr = oldContent == null ? "" : oldContent;
        findViewById(R.id.associational_word_clear).setOnClickListener(new AssociationalWordActivity$1(this));
        findViewById(R.id.associational_word_ok).setOnClickListener(new AssociationalWordActivity$2(this));
        findViewById(R.id.associational_word_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new AssociationalWordPresenter(this);
        adapter = new AssociationalWordAdapter(words);
        adapter.currentString = "";
        adapter.setOnItemClickListener(new AssociationalWordAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position) {
                // The position is checked against the current list, because the list can be
                // replaced between a draw and a click.
                if (position >= 0 && position < words.size()) {
                    finishWith(words.get(position).name);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.associational_word_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AssociationalWordActivity$3(this));
        // 每 500ms 看一次输入，有变化才去联想
        timer = new Timer();
        // The first run is after 500 ms and then every 500 ms on the Timer's own thread. This is
        // why results are posted back with runOnUiThread.
        timer.schedule(new AssociationalWordActivity$4(this), 500, 500);
    }

    private void finishWith(String word) {
        // The event carries itemType so a receiver can tell which field the word belongs to.
        EventBus.getDefault().post(new EventManager.KeyWordEvent(word, itemType));
        finish();
    }

    @Override
    public void onNetSuccess(final List<AssociationalWorldBean.DataBean> data) {
        // List changes and the adapter notification both run on the main thread, whichever thread
        // the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                words.clear();
                if (data != null) {
                    words.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 手动输入的内容校验通过 */
    @Override
    public void onCheckSuccess() {
        // keyContent must hold the checked text before this runs; the progress dialog opened for
        // the check is closed here.
        DialogUtil.closeProgress();
        finishWith(keyContent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops polling once the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
