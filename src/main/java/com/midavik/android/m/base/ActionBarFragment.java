/*
 * Wraps a subclass's content layout in a shared action-bar layout. onCreateView inflates the bar,
 * caches its widgets in fields, and inflates the layout named by contentViewResourceId into the
 * frame container below the bar. A subclass must call setContentViewResourceId before the view is
 * created. It may call showActionBar, setBackText and the visibility setters only afterwards,
 * because they dereference the cached widgets. showActionBar picks which of the back, title, edit,
 * search and search-text widgets show for a ShowStyle, and clicks on back and the search text
 * reach onClick.
 */
package com.midavik.android.m.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.fragment.BaseFragment;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ActionBarFragment extends BaseFragment implements View.OnClickListener {

    private TextView back;
    private TextView title;
    private TextView edit;
    protected EditText search;
    protected TextView search_text;
    protected ImageView ar_activity_point;
    /**
     * Public handle on the right-hand group; setEditVisible toggles this group, not the edit
     * widget itself.
     */
    public View rightParent;
    //view的类型(自定义
    private int contentViewResourceId;
    //ActionBar下面的容器
    private FrameLayout frameContainer;

    /**
     * Each constant names the left, middle and right slots as showActionBar fills them: ARROW puts
     * the back drawable on the back widget, TEXT is the title or a text label, EDIT is the search
     * input, SEARCHTEXT is the clickable search text, ICON is an edit drawable, and NULL is a
     * hidden or empty slot; REDIT only toggles the edit widget's visibility.
     */
    public static enum ShowStyle {

        LARROW_MTEXT_RNULL,

        LARROW_MTEXT_RICON,

        LARROW_MEDIT_RNULL,

        LARROW_MTEXT_RTEXT,

        LARROW_MSEARCHTEXT_RNULL,

        LNULL_MTEXT_RNULL,

        LNULL_MTEXT_RTEXT,

        LTEXT_MSEARCHTEXT_RNULL,

        LTEXT_MSEARCHTEXT_REDIT

    }

    /**
     * Holds the inflated content layout once onCreateView has run; it is null before then.
     */
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View actionBarView = inflater.inflate(R.layout.fragment_action_bar, null);
        back = (TextView) actionBarView.findViewById(R.id.back);
        title = (TextView) actionBarView.findViewById(R.id.title);
        edit = (TextView) actionBarView.findViewById(R.id.edit);
        search = (EditText) actionBarView.findViewById(R.id.search);
        search_text = (TextView) actionBarView.findViewById(R.id.search_text);
        ar_activity_point = (ImageView) actionBarView.findViewById(R.id.ar_activity_point);
        rightParent = actionBarView.findViewById(R.id.rightParent);
        frameContainer = (FrameLayout) actionBarView.findViewById(R.id.frame_container);

        // Only these two widgets route to this fragment's onClick; the edit widget gets its
        // listener through setEditListener.
        search_text.setOnClickListener(this);
        back.setOnClickListener(this);

        // Only InflateException is caught. In that case it is rethrown wrapped in an
        // IllegalStateException.
        try {
            // With no parent passed, the content is inflated detached and then added as the only
            // child this code puts into frameContainer.
            contentView = inflater.inflate(contentViewResourceId, null);
            frameContainer.addView(contentView);
        } catch (InflateException e) {
            throw new IllegalStateException("请在调用前给内容资源赋值", e);
        }

        return actionBarView;
    }

    /**
     * A null, empty or whitespace-only name falls back to the fixed default label. Anything longer
     * than four characters is cut to its first four plus an ellipsis: a six-character name
     * "ABCDEF" becomes "ABCD...", while "ABCD" is kept whole. The method must run after
     * onCreateView, because back is assigned there.
     */
    protected void setBackText(String cityname) {
        if (TextUtils.isEmpty(cityname) || TextUtils.isEmpty(cityname.trim())) {
            cityname = "全国";
        }
        if (!TextUtils.isEmpty(cityname)) {
            if (cityname.length() > 4)
                cityname = cityname.substring(0, 4) + "...";
        }
        back.setText(cityname);
    }

    /**
     * 设置显示的类型
     *
     * @param showStyle
     */
    protected void showActionBar(ShowStyle showStyle, String title, int resEdit) {
        // Sets visibility on back, title, edit, search and search_text for the chosen style, and
        // leaves ar_activity_point and rightParent as they are. The title argument is read only by
        // styles whose middle slot is MTEXT. resEdit is read as a drawable id for
        // LARROW_MTEXT_RICON and as a string id for the two RTEXT styles, so it must be a valid
        // resource of that kind there; elsewhere it is ignored. A null showStyle throws
        // NullPointerException at the switch, and getResources needs the fragment to be attached.
        switch (showStyle) {
            case LARROW_MTEXT_RNULL:
                back.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                search_text.setVisibility(View.GONE);
                // Clearing the text leaves the back drawable as the only thing shown on the left.
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
                this.title.setText(title);
                break;
            case LARROW_MTEXT_RICON:
                back.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                search_text.setVisibility(View.GONE);
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
                this.title.setText(title);
                edit.setText("");
                // The icon becomes the edit widget's left drawable after its text is cleared.
                edit.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resEdit), null, null, null);
                break;
            case LARROW_MEDIT_RNULL:
                back.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                search_text.setVisibility(View.GONE);
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
                break;
            case LARROW_MTEXT_RTEXT:
                back.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                search_text.setVisibility(View.GONE);
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
                this.title.setText(title);
                // resEdit is a string resource here, unlike the drawable id read by
                // LARROW_MTEXT_RICON.
                edit.setText(getResources().getString(resEdit));
                break;
            case LARROW_MSEARCHTEXT_RNULL:
                search_text.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
                break;
            case LNULL_MTEXT_RNULL:
                search_text.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                this.title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                // back is hidden here, and any compound drawables left by an earlier style are not
                // reset.
                back.setText("");
                this.title.setText(title);
                break;
            case LNULL_MTEXT_RTEXT:
                search_text.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                this.title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                back.setText("");
                this.title.setText(title);
                edit.setText(getResources().getString(resEdit));
                break;
            case LTEXT_MSEARCHTEXT_RNULL:
                search_text.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                // The left slot shows a fixed city label with a down arrow as its right drawable
                // instead of the back arrow.
                back.setText("北京");
                back.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_downs), null);
                break;
            case LTEXT_MSEARCHTEXT_REDIT:
                search_text.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.GONE);
                // The right widget appears only when the static Constants.ifShowAR flag is set;
                // its text and drawables keep whatever an earlier style gave them.
                edit.setVisibility(Constants.ifShowAR ? View.VISIBLE : View.GONE);
                search.setVisibility(View.GONE);
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_downs), null);
                break;
        }
    }

    /**
     * Receives clicks from back and search_text. It only brackets the analytics reporting calls,
     * so any action on those clicks has to come from an override.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void setEditText(String text) {

    }

    /**
     * 设置显示右边的图标
     *
     * @param isVisible
     */
    public void setEditVisible(boolean isVisible) {
        // Toggles the whole rightParent group; false uses GONE, so the group takes no layout
        // space.
        if (isVisible) {
            rightParent.setVisibility(View.VISIBLE);
        } else {
            rightParent.setVisibility(View.GONE);
        }
    }

    public void setPointVisible(boolean isVisible) {
        // The dot shows only when the caller asks for it and Constants.ifShowAR is set; passing
        // true with the flag off still gives GONE.
        if (isVisible) {
            ar_activity_point.setVisibility(Constants.ifShowAR ? View.VISIBLE : View.GONE);
        } else {
            ar_activity_point.setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示的view的类型
     *
     * @param resid
     */
    protected void setContentViewResourceId(int resid) {
        // Read once in onCreateView, so this must be called before the view is created; a later
        // call does not change an existing view.
        contentViewResourceId = resid;
    }

    /**
     * 设置编辑的事件
     */
    protected void setEditListener(View.OnClickListener l) {
        // A null listener is ignored, so any earlier listener on edit stays in place.
        if (l != null) {
            edit.setOnClickListener(l);
        }
    }

}
