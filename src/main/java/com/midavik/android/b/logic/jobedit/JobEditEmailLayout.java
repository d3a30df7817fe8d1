/*
 * A vertical list of up to three email input rows, each inflated from an item layout and tracked
 * in emailListLayout in the same order as the child views. Rows are added through add() or
 * initList() and removed by their own delete icon. Adding or removing a row tells the host,
 * through VisiblityListener, whether the add button should show. Focusing an email field asks the
 * host to hide its hint. getList() reads back the non-empty texts in row order.
 */
package com.midavik.android.b.logic.jobedit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件的动态添加布局
 */
public class JobEditEmailLayout extends LinearLayout {

    /**
     * Rows in the order they were added to this layout; the delete handler removes from it by
     * child index, so it must stay aligned with the children.
     */
    List<LinearLayout> emailListLayout = new ArrayList<>();
    private VisiblityListener visiblityListener;
    /**
     * Created once in the constructor and reused to inflate every row.
     */
    private LayoutInflater layoutInflater;


    public JobEditEmailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        //垂直排列
        setOrientation(VERTICAL);
    }

    /**
     * 初始化邮件list
     */
    public void initList(List<String> nEmail) {
        // A null list adds nothing, not even the default row; an empty list gets one blank row,
        // and entries past the third are dropped by add(String).
        if (nEmail != null) {
            for (String e : nEmail) {
                add(e);
            }
            // Blank strings still create a row (only the setText is skipped), so the default row
            // is added only when the list had no entries at all.
            if (emailListLayout.size() == 0) {
                add();//默认有一个
            }
        }
    }


    public void add() {
        add(null);
    }

    private void add(String email) {
        // Three rows at most; calls beyond that are ignored without notice.
        if (emailListLayout.size() < 3) {
            // A size of 2 here means the third and last row is being added, so the add button is
            // hidden before it appears.
            if (emailListLayout.size() == 2) {
                //最多3个，隐藏添加按钮
                setEmailVisiblity(View.GONE);
            }
            LinearLayout item = null;
            // Inflated with a null root, so layout_* attributes on the item's root are not applied
            // and addView gives it default LinearLayout parameters.
            item = (LinearLayout) layoutInflater.inflate(R.layout.item_layout_job_edit_email, null);
            ImageView delImage = (ImageView) item.findViewById(R.id.emaildel);
            // The first row never gets a delete icon, so at least one row always stays once a row
            // exists.
            if (emailListLayout.size() == 0) {
                //第一个不能删除
                delImage.setVisibility(View.GONE);
            } else {
                delImage.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(email)) {
                ((TextView) item.findViewById(R.id.email)).setText(email);
            }
            item.findViewById(R.id.email).setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //编辑状态时候隐藏hint
                        setEmailHintGone();

                        LegoUtil.writeClientLog("postedit", "email");

                    }
                }
            });
            //设置删除事件监听
            item.findViewById(R.id.emaildel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    LegoUtil.writeClientLog("postedit", "delemail");

                    PBIManager.updatePoint(new PBIPointer(PBIConstant.B_EDITJOB).putPBI(PBIConstant.B_EDITJOB_JOBDELETEEMAIL));

                    // The icon's grandparent is taken as the row; the index check below skips
                    // removal if that view is not a direct child of this layout.
                    View itemView = (View) v.getParent().getParent();
                    int index = indexOfChild(itemView);
                    if (index >= 0) {
                        removeViewAt(index);
                        // Using the same index for the list works only while the rows are this
                        // layout's only children, added in the same order as the list.
                        emailListLayout.remove(index);
                        // Removing any row leaves fewer than three, so the add button is always
                        // shown again.
                        setEmailVisiblity(View.VISIBLE);
                    }

                }
            });

            addView(item);
            emailListLayout.add(item);
        }

    }


    public List<String> getList() {
        List<String> emails = new ArrayList<>();
        for (LinearLayout item : emailListLayout) {
            // Text is read live from each row's field, so the result reflects what the user has
            // typed; empty fields are left out.
            String email = ((TextView) item.findViewById(R.id.email)).getText().toString();
            if (!TextUtils.isEmpty(email)) {
                emails.add(email);
            }
        }
        return emails;
    }

    public void setEmailVisiblityListener(VisiblityListener v) {
        visiblityListener = v;
    }

    /**
     * 控制add按钮是否显示
     */
    public void setEmailVisiblity(int v) {
        // With no listener set, visibility requests are dropped.
        if (visiblityListener != null) {
            visiblityListener.emailVisiblity(v);
        }
    }

    /**
     * 收件邮箱去掉hint
     */
    public void setEmailHintGone() {
        if (visiblityListener != null) {
            visiblityListener.emailHintGone();
        }
    }

    public interface VisiblityListener {
        void emailVisiblity(int v);

        void emailHintGone();
    }


}
