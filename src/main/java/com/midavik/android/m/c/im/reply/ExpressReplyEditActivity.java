/*
 * Lets the user write a new common reply, or edit or delete an existing one, and returns the
 * outcome through the activity result. Callers open it with a startForResult overload and read the
 * result with getPosition and getContent. Complete returns RESULT_OK with the text and, when
 * editing, the position. Delete returns RESULT_OK with only the position. Backing out sets no
 * result.
 */
package com.midavik.android.m.c.im.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.StatusBarUtil;
import com.dortefen.client_framework.utils.viewutil.ViewUtil;

/**
 * 添加/编辑常用语
 */
public class ExpressReplyEditActivity extends RxActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener {

    public static final String CONTENT = "content";
    public static final String POSITION = "position";
    private EditText editText;
    private IMHeadBar headbar;
    private TextWatcher textWatcher;
    private View contentRl;
    private TextView completeTv;
    private TextView deleteTv;
    private TextView txtCount;
    private TextView txtMaxCount;
    private BaseBottomDialog deleteTipDialog;
    private int position;
    private String content;
    private final int MAX_CONTENT = 100;

    /**
     * Edit mode: the position and content are passed so the screen can show the delete button and
     * report which entry changed.
     */
    public static void startForResult(Activity activity, int position, String content, int requestCode) {
        Intent intent = new Intent(activity, ExpressReplyEditActivity.class);
        intent.putExtra(POSITION, position);
        intent.putExtra(CONTENT, content);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Add mode: no extras are passed, so position reads as -1 in onCreate.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExpressReplyEditActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns -1 when the result has no position, as for an entry saved from add mode.
     */
    public static int getPosition(Intent intent) {
        return intent.getIntExtra(POSITION, -1);
    }

    public static String getContent(Intent intent) {
        return intent.getStringExtra(CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_express_reply_edit);
        StatusBarUtil.fitStatusBarHeight(this);
        Intent intent = getIntent();
        position = intent.getIntExtra(POSITION, -1);
        content = intent.getStringExtra(CONTENT);
        headbar = findViewById(R.id.head_bar);
        headbar.setRightBtnColor("#333333");
        headbar.setOnBackClickListener(this);
        deleteTv = findViewById(R.id.reply_edit_delete_tv);
        deleteTv.setOnClickListener(this);
        contentRl = findViewById(R.id.reply_edit_content_rl);
        contentRl.setOnClickListener(view -> hideIMSoftKeyboard());
        txtCount = findViewById(R.id.txt_count);
        editText = findViewById(R.id.edit_text);
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = editText.getText().length();
                txtCount.setText(String.valueOf(length));
                txtCount.setTextColor(length > MAX_CONTENT ? getResources().getColor(R.color.color_FF3131) : getResources().getColor(R.color.color_30));
            }
        };
        // The watcher is attached before the initial setText, so the counter already shows the
        // length of preloaded content. It turns red once the length passes MAX_CONTENT, for
        // example at 101 characters.
        editText.addTextChangedListener(textWatcher);
        editText.setText(content == null ? "" : content);
        txtMaxCount = findViewById(R.id.txt_max_count);
        txtMaxCount.setText("/" + MAX_CONTENT);
        completeTv = findViewById(R.id.reply_edit_complete_tv);
        completeTv.setOnClickListener(this);
        String type;
        // Add mode is chosen when either the position is invalid or there is no existing text, and
        // it hides delete. The type value is only sent with the page-show trace.
        if (position < 0 || TextUtils.isEmpty(content)) {
            type = "2";//新增
            ViewUtil.setVisible(deleteTv, View.GONE);
        } else {
            type = "1";//编辑
            ViewUtil.setVisible(deleteTv, View.VISIBLE);
        }
        new ActionTrace.Builder(pageInfo())
                .with("imwords_edit", "show", "pageshow")
                .appendParam("type", type)
                .trace();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.reply_edit_complete_tv) {
            onCompleteClick();
            new ActionTrace.Builder(pageInfo()).
                    with("imwords_edit", "complete", "click").trace();
        } else if (viewId == R.id.reply_edit_delete_tv) {
            onDeleteClick();
            new ActionTrace.Builder(pageInfo())
                    .with("imwords_edit", "delete", "click").trace();
        }
    }

    @Override
    protected void onDestroy() {
        if (editText != null) {
            // Detaches the watcher added in onCreate before the activity is destroyed.
            editText.removeTextChangedListener(textWatcher);
        }
        super.onDestroy();
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }

    private void onCompleteClick() {
        Editable text = editText.getText();
        // Empty text shows a prompt and keeps the screen open. Text over 100 characters shows a
        // limit toast instead of returning. Example: 100 characters finish with RESULT_OK, but 101
        // do not.
        if (TextUtils.isEmpty(text)) {
            IMCustomToast.show(mContext, "请输入常用语内容");
            return;
        }
        if (text != null && text.length() <= 100) {
            Intent intent = new Intent();
            intent.putExtra(CONTENT, text.toString());
            // The position is added only when editing, so the caller gets -1 from getPosition for
            // a new reply.
            if (position >= 0) {
                intent.putExtra(POSITION, position);
            }
            setResult(RESULT_OK, intent);
            hideIMSoftKeyboard();
            finish();
        } else {
            IMCustomToast.show(mContext, "最多只能输入100个字哦");
        }
    }

    private void onDeleteClick() {
        // The confirm dialog is built once and reused. Its confirm action deletes and traces,
        // while its cancel action only traces.
        if (deleteTipDialog == null) {
            deleteTipDialog = new BaseBottomDialog(this, () -> {
                delete();
                new ActionTrace.Builder(pageInfo())
                        .with("imwords_edit", "delete_click", "click").trace();
            },
                    "温馨提示", "确定删除该条常用语吗？",
                    "取消", "删除");

            deleteTipDialog.setOnCancelListener(() -> {
                new ActionTrace.Builder(pageInfo())
                        .with("imwords_edit", "delete_close", "click").trace();

            });
        }
        deleteTipDialog.show();
        new ActionTrace.Builder(pageInfo())
                .with("imwords_edit", "delete_show", "viewshow")
                .trace();

    }

    private void delete() {
        Intent intent = new Intent();
        // No content extra is set here, so getContent returns null for this result, unlike a save,
        // which always carries text.
        if (position >= 0) {
            intent.putExtra(POSITION, position);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
