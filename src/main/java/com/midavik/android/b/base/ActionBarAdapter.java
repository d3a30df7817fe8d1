/*
 * Builds a reusable screen frame: it inflates a shared layout holding a title bar, a content area,
 * and panels for network error, loading and no data, then inflates the caller's content layout
 * into the content area. Callers take the root from getView and attach it themselves. setShowStyle
 * stores a ShowStyle and sets which of back, title, edit, search field and search text are
 * visible; setTitleResId and setEditResId read that stored style, so setShowStyle must come first.
 * showNormal, showNetError, showNoData and showNetLoading switch the central area among four
 * panels, and setCommonNoDataPage picks which variant the no-data panel shows.
 */
package com.midavik.android.b.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;

/**
 * 通用的title处理
 */
public class ActionBarAdapter {

    /**
     * 要填充的布局id
     */
    private int contentViewResourceId;
    /**
     * Used to resolve text and drawable resources in setTitleResId and setEditResId.
     */
    private Context context;
    /**
     * Root of the inflated frame layout, returned by getView; every other view field is found
     * inside it.
     */
    private View view;

    //title相关
    protected RelativeLayout title_parent;
    private TextView back;
    protected RelativeLayout title_container;
    private TextView title;
    private TextView edit;

    //搜索框相关
    protected EditText search;
    protected TextView search_text;

    /**
     * 内容需要添加到容器
     */
    private FrameLayout frameContainer;
    /**
     * Holds what inflate returns when it is given a non-null parent, which is the frame container
     * itself rather than the root of the content layout.
     */
    private View contentView;

    //自定义布局
    protected LinearLayout common_b_net_error_container;
    protected LinearLayout common_net_loading_container;
    protected FrameLayout common_no_data_container;
    protected LinearLayout common_no_data_with_textview_container;
    protected LinearLayout common_no_data_with_button_container;
    protected RelativeLayout common_no_job_with_text_container;
    protected FrameLayout common_no_data_with_text_button_container;
    protected TextView common_no_job_with_text_container_tv;
    protected TextView common_no_job_with_text_container_bottom_tv;
    protected Button common_no_data_with_button_btn;
    protected TextView common_no_data_with_text_button_btn;
    protected TextView common_no_data_with_text_button_tv;


    /**
     * The loading panel's image; showNetLoading casts its drawable to AnimationDrawable before
     * starting it, so the drawable has to be one.
     */
    private ImageView common_net_loading_iv;

    /**
     * 设置重新加载监听事件
     *
     * @param listener
     */
    protected void setReloadOnClickListener(View.OnClickListener listener) {
        // The listener is set on the whole network-error panel, so a tap anywhere on it reaches
        // the listener.
        common_b_net_error_container.setOnClickListener(listener);
    }

    /**
     * 设置搜索框的onclick监听
     *
     * @param listener
     */
    protected void setSearchOnClickListener(View.OnClickListener listener) {
        search_text.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮监听事件
     *
     * @param listener
     */
    protected void setBackOnClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    /**
     * 设置编辑按钮监听事件
     *
     * @param listener
     */
    protected void setEditOnClickListener(View.OnClickListener listener) {
        edit.setOnClickListener(listener);
    }


    /**
     * 中间面板有button的监听设置
     *
     * @param listener
     */
    protected void setNoDataButtonOnClickListener(View.OnClickListener listener) {
        common_no_data_with_button_btn.setOnClickListener(listener);
    }


    /**
     * 设置没任何职位公共页面button的监听
     *
     * @param listener
     */
    protected void setImageTextButtonClickListener(View.OnClickListener listener) {
        common_no_data_with_text_button_btn.setOnClickListener(listener);
    }

    /**
     * 设置没任何职位的公共页面的文字
     *
     * @param tvText
     * @param btnText
     */
    protected void setImageTextButtonHint(String tvText, String btnText) {
        // Text that StrUtil.isEmpty reports as empty leaves the current text in place, so callers
        // can change only the button or only the message.
        if (!StrUtil.isEmpty(btnText)) {
            common_no_data_with_text_button_btn.setText(btnText);
        }
        if (!StrUtil.isEmpty(tvText)) {
            common_no_data_with_text_button_tv.setText(tvText);
        }
    }

    /**
     * 设置按钮的显示隐藏
     *
     * @param visiblity
     */
    protected void setImageTextButtonVisiblity(int visiblity) {
        common_no_data_with_text_button_btn.setVisibility(visiblity);
    }

    /**
     * 设置编辑按钮的显示隐藏
     *
     * @param visiblity
     */
    protected void setEditVisibility(int visiblity) {
        edit.setVisibility(visiblity);
    }

    /**
     * 设置没有职位标准页面的文字
     *
     * @param text
     */
    protected void setEditCenterText(String text) {
        // The text view is looked up inside the no-job panel on each call rather than read from a
        // cached field.
        TextView no_job_text = (TextView) common_no_job_with_text_container.findViewById(R.id.no_job_text);
        no_job_text.setText(text);
    }

    /**
     * 设置搜索text的hint
     *
     * @param hint
     */
    protected void setSearchTextHint(String hint) {
        search_text.setHint(hint);
    }

    /**
     * 设置搜索text的显示
     *
     * @param text
     */
    protected void setSearchText(String text) {
        search_text.setText(text);
    }

    /**
     * 设置没有简历或者其他的页面
     *
     * @param text
     */
    protected void setCommonNojobHintText(String text) {
        common_no_job_with_text_container_tv.setText(text);
    }

    /**
     * 设置没有简历或者其他的页面
     *
     * @param text
     */
    protected void setCommonNojobBottomHintText(String text) {
        common_no_job_with_text_container_bottom_tv.setText(text);
    }


    /**
     * Selects which no-data variant setCommonNoDataPage shows; the constant names do not line up
     * one-to-one with the container field names, so check that method for the mapping.
     */
    public enum NoDataShowStyle {
        //带图文
        IMAGE_TEXT,
        //带图文和一个文字
        IMAGE_TEXT_TEXT,
        //带图文和一个按钮
        IMAGE_TEXT_BUTTON,
        //都带
        IMAGE_TEXT_TEXT_BUTTON
    }

    public View getView() {
        return view;
    }

    /**
     * Order matters here: the frame is inflated first so the content layout can be inflated into
     * its frame container, and the loading image is searched inside the loading panel, so that
     * panel must be found before it.
     */
    public ActionBarAdapter(Context context, int contentViewResourceId) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout parameters of the layout's root are not applied
        // until the caller adds the view to a parent.
        this.view = layoutInflater.inflate(R.layout.activity_b_action_bar, null);
        title_parent = (RelativeLayout) view.findViewById(R.id.title_parent);
        // These ids come from other libraries' resource classes, so the shared layout has to
        // include views with those ids or these fields stay null.
        title_container = (RelativeLayout) view.findViewById(com.android.gmacs.R.id.title_container);
        back = (TextView) view.findViewById(com.android.gmacs.R.id.back);
        title = (TextView) view.findViewById(com.common.gmacs.R.id.title);
        edit = (TextView) view.findViewById(com.android.gmacs.R.id.edit);
        search = (EditText) view.findViewById(R.id.search);
        search_text = (TextView) view.findViewById(R.id.search_text);
        frameContainer = (FrameLayout) view.findViewById(R.id.frame_container);
        // Attaches the caller's layout as a child of the frame container.
        contentView = layoutInflater.inflate(contentViewResourceId, frameContainer);
        common_b_net_error_container = (LinearLayout) view.findViewById(R.id.common_b_net_error_container);
        common_net_loading_container = (LinearLayout) view.findViewById(R.id.common_net_loading_container);
        common_no_data_container = (FrameLayout) view.findViewById(R.id.common_no_data_container);
        common_no_data_with_textview_container = (LinearLayout) view.findViewById(R.id.common_no_data_with_textview_container);
        common_no_data_with_button_container = (LinearLayout) view.findViewById(R.id.common_no_data_with_button_container);
        common_no_job_with_text_container = (RelativeLayout) view.findViewById(R.id.common_no_job_with_text_container);
        // Several views here are found by ids whose names differ from their field names, such as
        // the text-and-button panel and its button and text.
        common_no_data_with_text_button_container = (FrameLayout) view.findViewById(R.id.resumemanager_nodata_tvbtn);
        common_no_job_with_text_container_tv = (TextView) view.findViewById(R.id.no_job_text);
        common_no_job_with_text_container_bottom_tv = (TextView) view.findViewById(R.id.no_job_bottem_text);
        common_no_data_with_button_btn = (Button) view.findViewById(R.id.common_no_data_with_button_btn);
        common_no_data_with_text_button_btn = (TextView) view.findViewById(R.id.resumemanager_nodata_btn);
        common_no_data_with_text_button_tv = (TextView) view.findViewById(R.id.reumemanager_nodate_tv);
        common_net_loading_iv = (ImageView) common_net_loading_container.findViewById(R.id.common_net_loading_iv);
    }

    //---------------<顶部操作区域>-----------------
    public void addTopView(View topView) {
        // Appended as an extra child of the title bar's parent layout, after the built-in title
        // views.
        title_parent.addView(topView);
    }

    //---------------<中间操作区域>-----------------

    /**
     * 切换到无网络模式
     */
    public void showNetError() {
        // Each of the four show methods sets all four panels and leaves exactly one visible, so
        // they can be called in any order without an earlier panel staying on screen.
        frameContainer.setVisibility(View.GONE);
        common_b_net_error_container.setVisibility(View.VISIBLE);
        common_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.GONE);
    }

    /**
     * 切换到无数据模式
     */
    public void showNoData() {
        frameContainer.setVisibility(View.GONE);
        common_b_net_error_container.setVisibility(View.GONE);
        common_no_data_container.setVisibility(View.VISIBLE);
        common_net_loading_container.setVisibility(View.GONE);
    }

    /**
     * 切换到正常模式
     */
    public void showNormal() {
        frameContainer.setVisibility(View.VISIBLE);
        common_b_net_error_container.setVisibility(View.GONE);
        common_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.GONE);
    }

    /**
     * 切换到加载中模式
     */
    public void showNetLoading() {
        frameContainer.setVisibility(View.GONE);
        common_b_net_error_container.setVisibility(View.GONE);
        common_no_data_container.setVisibility(View.GONE);
        common_net_loading_container.setVisibility(View.VISIBLE);
        // Throws ClassCastException if the image's drawable is not an AnimationDrawable.
        AnimationDrawable anim = (AnimationDrawable) common_net_loading_iv.getDrawable();
        anim.start();
    }


    /**
     * Names read left, middle, right: L, M and R followed by what sits in that slot, e.g.
     * LARROW_MTEXT_RICON is back arrow, title text and an icon on the right; NULL means that slot
     * is hidden.
     */
    public enum ShowStyle {
        //<前往>北京-上海 多选  菜单
        LARROW_MTEXT_RNULL,
        //<前往>北京-上海 图标  菜单
        LARROW_MTEXT_RICON,
        //<前往>职位搜索            -
        LARROW_MEDIT_RNULL,
        //<前往>北京-上海         发布
        LARROW_MTEXT_RTEXT,
        //<前往>搜索框搜索               可用于常用多选地点
        LARROW_MSEARCHTEXT_RNULL,
        //北京-上海多选地点          -
        LNULL_MTEXT_RNULL,
        //北京-上海多选地点         完成
        LNULL_MTEXT_RTEXT,
        //   搜索框搜索            取消
        LNULL_MEDIT_RTEXT,
        //              消息(未读数)
        LARROW_MNULL_RTEXT
    }


    /**
     * 切换顶部显示状态
     *
     * @param showStyle
     */
    public void setShowStyle(ShowStyle showStyle) {
        // Stored before being applied so setTitleResId and setEditResId can check which slots are
        // in use; passing null makes the switch in showActionBar throw NullPointerException.
        this.showStyle = showStyle;
        showActionBar(showStyle);
    }


    /**
     * Null until setShowStyle runs; setTitleResId and setEditResId switch on it and throw
     * NullPointerException if called before that.
     */
    private ShowStyle showStyle;

    //---------------<可更改属性>-----------------
    public void setTitleResId(int resId) {
        // Only styles that show the title text accept it; for the search styles and
        // LARROW_MNULL_RTEXT the call does nothing.
        switch (showStyle) {
            case LARROW_MTEXT_RTEXT:
            case LARROW_MTEXT_RICON:
            case LARROW_MTEXT_RNULL:
            case LNULL_MTEXT_RNULL:
            case LNULL_MTEXT_RTEXT:
                title.setText(context.getResources().getText(resId));
                break;
        }
    }

    /**
     * The meaning of resId depends on the style: with LARROW_MTEXT_RICON it is a drawable, the
     * text is cleared and the drawable becomes the left compound drawable, so only the icon shows;
     * the text styles treat it as a string resource. Any other style, including
     * LARROW_MNULL_RTEXT, leaves the right slot unchanged.
     */
    public void setEditResId(int resId) {
        switch (showStyle) {
            case LARROW_MTEXT_RICON:
                edit.setText("");
                edit.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(resId), null, null, null);
                break;
            case LARROW_MTEXT_RTEXT:
                edit.setText(context.getText(resId));
            case LNULL_MTEXT_RTEXT:
            case LNULL_MEDIT_RTEXT:
                edit.setText(context.getResources().getText(resId));
                break;
        }
    }

    /**
     * 设置title属性
     *
     * @param showStyle
     */
    protected void showActionBar(ShowStyle showStyle) {
        // Every case sets all five title views, so switching from one style to another leaves
        // nothing visible from the previous style; title_container and any view added through
        // addTopView are not touched here.
        switch (showStyle) {
            case LARROW_MTEXT_RNULL:
                back.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                search_text.setVisibility(View.GONE);
                break;
            case LARROW_MTEXT_RICON:
                back.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                search_text.setVisibility(View.GONE);
                break;
            case LARROW_MTEXT_RTEXT:
                back.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                search_text.setVisibility(View.GONE);
                break;
            case LNULL_MTEXT_RNULL:
                search_text.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                break;
            case LNULL_MTEXT_RTEXT:
                search_text.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                break;
            case LNULL_MEDIT_RTEXT:
                back.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.VISIBLE);
                search_text.setVisibility(View.GONE);
                break;
            case LARROW_MEDIT_RNULL:
                back.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                search_text.setVisibility(View.GONE);
                break;
            case LARROW_MSEARCHTEXT_RNULL:
                search_text.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                break;
            case LARROW_MNULL_RTEXT:
                back.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                search_text.setVisibility(View.GONE);
                break;
        }
    }

    public void setTitleWithRightIcon(String title2, int iconRid) {
        // The width becomes wrap-content so the right-hand icon follows the end of the text.
        ViewGroup.LayoutParams params = title.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        title.setText(title2);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRid, 0);
    }

    public void setTitleOnClickListener(View.OnClickListener listener) {
        title.setOnClickListener(listener);
    }

    public void setBackVisible(int visiable) {
        // Takes a View visibility constant such as View.GONE and overrides what the current
        // ShowStyle set, until setShowStyle runs again.
        back.setVisibility(visiable);
    }

    public void setTitlecontainerVisible(int visiable) {
        // Hides or shows the whole title container; showActionBar never changes its visibility, so
        // the value set here persists across style changes.
        title_container.setVisibility(visiable);
    }

    /**
     * 设置通用没有数据的页面
     *
     * @param no_data_style
     */
    public void setCommonNoDataPage(NoDataShowStyle no_data_style) {
        // Only switches variants inside the no-data panel; showNoData is still needed to make that
        // panel itself visible. Mapping: IMAGE_TEXT shows the text-view container,
        // IMAGE_TEXT_TEXT_BUTTON the button container, IMAGE_TEXT_TEXT the no-job text container
        // and IMAGE_TEXT_BUTTON the text-and-button container.
        switch (no_data_style) {
            case IMAGE_TEXT:
                common_no_data_with_textview_container.setVisibility(View.VISIBLE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_text_button_container.setVisibility(View.GONE);
                break;
            case IMAGE_TEXT_TEXT_BUTTON:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.VISIBLE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_text_button_container.setVisibility(View.GONE);
                break;
            case IMAGE_TEXT_TEXT:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.VISIBLE);
                common_no_data_with_text_button_container.setVisibility(View.GONE);
                break;
            case IMAGE_TEXT_BUTTON:
                common_no_data_with_textview_container.setVisibility(View.GONE);
                common_no_data_with_button_container.setVisibility(View.GONE);
                common_no_job_with_text_container.setVisibility(View.GONE);
                common_no_data_with_text_button_container.setVisibility(View.VISIBLE);
                break;

        }
    }

}
