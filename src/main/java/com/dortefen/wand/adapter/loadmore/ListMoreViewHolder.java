/*
 * Builds and drives a load-more footer for a list. getLoadMoreView inflates the layout once, finds
 * the text and progress image, and loads the loading animation. onLoadingStateChanged then sets
 * the text, compound drawables and progress image for states 1, 3, 4 and 5. Status texts start
 * from string resources and can be replaced by setters, which take effect only at the next state
 * change. showMoreView and hideMoreView restore or collapse the footer's height, and do nothing
 * before the view exists.
 */
package com.dortefen.wand.adapter.loadmore;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.wand.adapter.R;

/**
 * desc  加载更多页脚类
 */
public class ListMoreViewHolder implements LoadMoreViewHolder {

    private final ViewGroup mHostListView;
    private final int layoutId;

    private TextView mLoadingView;
    private ImageView mProgressImage;
    private Animation animation;
    private ViewGroup mRootView;

    /**
     * Taken from the inflated layout so showMoreView can restore it after hideMoreView has set it
     * to 0.
     */
    private int minimumHeight;
    // 1 普通, 3 加载中, 4 加载失败, 5 没有更多
    private int state = 1;

    private String textNormal;
    private String textLoading;
    private String textLoadFailed;
    private String textNoneMore;

    /**
     * Each array holds four drawable resource ids, in the order
     * setCompoundDrawablesWithIntrinsicBounds takes them: left, top, right, bottom. An array of
     * any other length, or null, leaves the drawables unchanged.
     */
    private int[] noneMoreDrawable;
    private int[] failedDrawable;


    /**
     * 创建一个加载更多的页尾
     *
     * @param listView 所在的列表
     * @param layoutId 布局文件的内容
     */
    public ListMoreViewHolder(ViewGroup listView, int layoutId) {
        this.mHostListView = listView;
        this.layoutId = layoutId;
        Context context = listView.getContext();
        textNormal = context.getString(R.string.wand_load_more);
        textLoading = context.getString(R.string.wand_loading_more);
        textLoadFailed = context.getString(R.string.wand_load_more_failed);
        textNoneMore = context.getString(R.string.wand_load_more_none);
    }

    public ListMoreViewHolder(ViewGroup listView) {
        this(listView, R.layout.wand_item_load_more);
    }

    /**
     * 通常情况下，页脚底部有一个加载提示信息，如“加载更多”,改变该内容
     */
    public void setTextNormal(String textNormal) {
        this.textNormal = textNormal;
    }

    /**
     * 正在加载提示
     */
    public void setTextLoading(String textLoading) {
        this.textLoading = textLoading;
    }

    /**
     * 加载失败提示
     */
    public void setTextLoadFailed(String textLoadFailed) {
        this.textLoadFailed = textLoadFailed;
    }

    /**
     * 没有更多的提示
     */
    public void setTextNoneMore(String textNoneMore) {
        this.textNoneMore = textNoneMore;
    }

    /**
     * 设置动态加载提示内容信息
     */
    public void setLoadingText(String textLoading) {
        // Null or empty text keeps the current text. The write goes straight to the view, so
        // getLoadMoreView must have run, and the next state change overwrites it.
        if (!TextUtils.isEmpty(textLoading)) {
            mLoadingView.setText(textLoading);
        }
    }

    public void setNoneMoreDrawable(int[] drawables) {
        this.noneMoreDrawable = drawables;
    }

    public void setFailedDrawable(int[] drawables) {
        this.failedDrawable = drawables;
    }

    public void showMoreView() {
        if (mRootView == null) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        mRootView.setMinimumHeight(minimumHeight);
        // Undoes hideMoreView's fixed height of 0 by going back to WRAP_CONTENT.
        mRootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void hideMoreView() {
        if (mRootView == null) {
            return;
        }
        mRootView.setVisibility(View.GONE);
        mRootView.setMinimumHeight(0);
        // A height of 0 together with GONE makes the footer take no space. requestLayout is needed
        // because the params were changed in place.
        mRootView.getLayoutParams().height = 0;
        mRootView.requestLayout();
    }

    /**
     * 获取到加载更多的文本视图
     */
    public TextView getLoadingView() {
        return mLoadingView;
    }

    public ImageView getProgressImage() {
        return mProgressImage;
    }

    @Override
    public ViewGroup getLoadMoreView() {
        if (mRootView == null) {
            LayoutInflater inflater = LayoutInflater.from(mHostListView.getContext());
            // Inflating with the host as parent but not attached gives layout params of the host's
            // type. showMoreView and hideMoreView depend on this, because they write
            // getLayoutParams().height.
            mRootView = (ViewGroup) inflater.inflate(layoutId, mHostListView, false);
            minimumHeight = mRootView.getMinimumHeight();

            mLoadingView = (TextView) mRootView.findViewById(R.id.txt_more);
            mProgressImage = (ImageView) mRootView.findViewById(R.id.img_progress);
            animation = AnimationUtils.loadAnimation(mHostListView.getContext(), R.anim.wand_loading);
            // Taps call onLoadMore, which does nothing here. RecyclerLoadMoreHelper replaces this
            // listener with its own.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadMore();
                }
            });
        }
        return mRootView;
    }

    public int getState() {
        return state;
    }

    public void setBackgroundRes(int resId) {
        // Calls getLoadMoreView so the footer is inflated if it does not exist yet.
        ViewGroup view = getLoadMoreView();
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadingStateChanged(int state) {
        // The state is saved before the switch, so an unknown value is kept as it is but shown
        // like state 1. mLoadingView is used without a null check, so getLoadMoreView must have
        // run first.
        this.state = state;
        switch (state) {

            // Loading: shows and animates the progress image, and clears any drawables left from
            // state 4 or 5.
            case 3:

                if (mProgressImage != null) {
                    mProgressImage.setVisibility(View.VISIBLE);
                    mProgressImage.startAnimation(animation);
                }

                mLoadingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mLoadingView.setText(textLoading);

                break;

            case 5:
                if (mProgressImage != null) {
                    mProgressImage.setVisibility(View.GONE);
                    mProgressImage.clearAnimation();
                }
                int[] drawables1 = noneMoreDrawable;
                if (drawables1 != null && drawables1.length == 4) {
                    mLoadingView.setCompoundDrawablesWithIntrinsicBounds(drawables1[0], drawables1[1], drawables1[2], drawables1[3]);
                }
                // Only this text goes through Html.fromHtml, so HTML markup in the no-more text is
                // rendered.
                mLoadingView.setText(Html.fromHtml(textNoneMore));

                break;

            case 4:
                if (mProgressImage != null) {
                    mProgressImage.setVisibility(View.GONE);
                    mProgressImage.clearAnimation();
                }
                int[] drawables = failedDrawable;
                if (drawables != null && drawables.length == 4) {
                    mLoadingView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                }
                mLoadingView.setText(textLoadFailed);
                break;

            case 1:
            // Normal: hides the progress image, clears drawables and shows the normal prompt.
            default:
                if (mProgressImage != null) {
                    mProgressImage.setVisibility(View.GONE);
                    mProgressImage.clearAnimation();
                }
                mLoadingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mLoadingView.setText(textNormal);
                break;
        }
    }

}
