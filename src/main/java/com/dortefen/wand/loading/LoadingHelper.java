/*
 * Shows a loading, empty-data or failed view inside a container ViewGroup, and hides the container
 * once loading succeeds. Each state view is inflated from its layout id on first use, cached, and
 * swapped in as the container's only child. onSucceed empties and hides the container and, when
 * autoClear is on, drops the cached views so the next state inflates them again. The loading
 * animation is run by a LoadingAdapter, which is created by reflection from the static
 * loadingAdapterImpl unless one is set. The state listener is told of each change before the new
 * view is shown.
 */
package com.dortefen.wand.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.wand.adapter.R;

public class LoadingHelper {

    /**
     * 加载动画，使用者修改此处，提供自己的动画
     */
    public static Class<? extends LoadingAdapter> loadingAdapterImpl = DefLoadingAdapter.class;

    private final Context context;
    private final ViewGroup containerView;
    private View loadingView;
    private View noneDataView;
    private View failedView;

    private View.OnClickListener onFailedClickListener;
    private View.OnClickListener onNoneDataClickListener;
    private OnStateChangedListener onStateChangedListener;

    private LoadingAdapter loadingAdapter;

    /**
     * Layout ids are read only when a view is inflated, so changing one affects only a view not
     * yet inflated or one inflated after clear().
     */
    private int loadingLayoutId = R.layout.wand_layout_loading;
    private int noneDataLayoutId = R.layout.wand_layout_load_none_data;
    private int failedLayoutId = R.layout.wand_layout_load_failed;

    /**
     * 是否自动清除数据
     */
    private boolean autoClear = true;

    public LoadingHelper(ViewGroup containerView) {
        this.context = containerView.getContext();
        this.containerView = containerView;
        // A clickable container consumes touches on it, so they don't reach views beneath it while
        // a state view is shown.
        containerView.setClickable(true);
    }

    /**
     * Uses the same listener for the failed and empty-data views.
     */
    @Deprecated
    public LoadingHelper(ViewGroup containerView, View.OnClickListener onFailedClickListener) {
        this(containerView);
        this.onFailedClickListener = onFailedClickListener;
        this.onNoneDataClickListener = onFailedClickListener;
    }

    public void onLoading() {
        // The loading view is reused across calls; it is rebuilt only after clear() sets it to
        // null.
        if (loadingView == null) {
            loadingView = inflateContentView(loadingLayoutId);
        }
        if (onStateChangedListener != null) {
            onStateChangedListener.onLoadingStateChanged(LoadingState.Loading);
        }
        showContentView(loadingView);
        startLoadingAnimation();
    }

    protected void startLoadingAnimation() {
        LoadingAdapter adapter = getLoadingAdapter();
        if (adapter != null) {
            adapter.startLoading(loadingView);
        }
    }

    protected void stopLoadingAnimation() {
        // Reads the field instead of calling getLoadingAdapter, so stopping never creates an
        // adapter; if none was ever obtained, there is nothing to stop.
        if (loadingAdapter != null) {
            loadingAdapter.stopLoading(loadingView);
        }
    }

    public LoadingAdapter getLoadingAdapter() {
        // Lazy creation needs an accessible no-argument constructor. If newInstance fails, the
        // trace is printed, null is returned and creation is tried again on the next call, so
        // loading shows without animation.
        if (loadingAdapter == null && loadingAdapterImpl != null) {
            try {
                loadingAdapter = loadingAdapterImpl.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loadingAdapter;
    }

    public LoadingHelper setLoadingAdapter(LoadingAdapter loadingAdapter) {
        this.loadingAdapter = loadingAdapter;
        return this;
    }

    public void onSucceed() {
        stopLoadingAnimation();
        // Removes whichever state view was showing; the views stay cached unless autoClear clears
        // them below.
        containerView.removeAllViews();
        containerView.setVisibility(View.GONE);
        if (autoClear) {
            clear();
        }
        if (onStateChangedListener != null) {
            onStateChangedListener.onLoadingStateChanged(LoadingState.Succeed);
        }
    }

    public void onNoneData() {
        stopLoadingAnimation();
        if (noneDataView == null) {
            // The click listener is attached here at inflation; later changes go through the
            // setters, which also update a view that is already inflated.
            noneDataView = inflateContentView(getNoneDataLayoutId());
            noneDataView.setOnClickListener(onNoneDataClickListener);
        }
        if (onStateChangedListener != null) {
            onStateChangedListener.onLoadingStateChanged(LoadingState.NoneData);
        }
        showContentView(noneDataView);
    }

    public void onFailed() {
        stopLoadingAnimation();
        if (failedView == null) {
            failedView = inflateContentView(getFailedLayoutId());
            failedView.setOnClickListener(onFailedClickListener);
        }
        if (onStateChangedListener != null) {
            onStateChangedListener.onLoadingStateChanged(LoadingState.Failed);
        }
        showContentView(failedView);
    }

    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }

    public LoadingHelper setLoadingLayoutId(int loadingLayoutId) {
        this.loadingLayoutId = loadingLayoutId;
        return this;
    }

    public int getNoneDataLayoutId() {
        return noneDataLayoutId;
    }

    public LoadingHelper setNoneDataLayoutId(int noneDataLayoutId) {
        this.noneDataLayoutId = noneDataLayoutId;
        return this;
    }

    public int getFailedLayoutId() {
        return failedLayoutId;
    }

    public LoadingHelper setFailedLayoutId(int failedLayoutId) {
        this.failedLayoutId = failedLayoutId;
        return this;
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    private View inflateContentView(int contentLayoutId) {
        // Inflating against the container with attachToRoot false gives the view the container's
        // layout params without adding it, leaving showContentView to add it.
        return LayoutInflater.from(context).inflate(contentLayoutId, containerView, false);
    }

    private void showContentView(View contentView) {
        // When the view is already the sole child, only visibility is restored, avoiding a remove
        // and re-add; otherwise any other child is replaced.
        if (containerView.getChildCount() == 1 && containerView.getChildAt(0) == contentView) {
            containerView.setVisibility(View.VISIBLE);
        } else {
            containerView.removeAllViews();
            containerView.addView(contentView);
            containerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops only the cached references, so the next call for each state inflates a fresh view from
     * the current layout id; a view already in the container is not removed here.
     */
    public void clear() {
        loadingView = null;
        noneDataView = null;
        failedView = null;
    }

    public LoadingHelper setOnFailedClickListener(View.OnClickListener onFailedClickListener) {
        this.onFailedClickListener = onFailedClickListener;
        if (failedView != null) {
            failedView.setOnClickListener(onFailedClickListener);
        }
        return this;
    }

    public LoadingHelper setOnNoneDataClickListener(View.OnClickListener onNoneDataClickListener) {
        this.onNoneDataClickListener = onNoneDataClickListener;
        if (noneDataView != null) {
            noneDataView.setOnClickListener(onNoneDataClickListener);
        }
        return this;
    }

    /**
     * Sets one listener for both the failed and empty-data views, applying it at once to whichever
     * of them is already inflated.
     */
    public LoadingHelper setOnFailedOrNoneDataClickListener(View.OnClickListener onClickListener) {
        this.onFailedClickListener = onClickListener;
        this.onNoneDataClickListener = onClickListener;
        if (failedView != null) {
            failedView.setOnClickListener(onClickListener);
        }
        if (noneDataView != null) {
            noneDataView.setOnClickListener(onClickListener);
        }
        return this;

    }

    public LoadingHelper setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
        return this;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getNoneDataView() {
        return noneDataView;
    }

    public View getFailedView() {
        return failedView;
    }

    public enum LoadingState {
        Loading,
        Succeed,
        Failed,
        NoneData
    }

    public interface OnStateChangedListener {

        /**
         * <p>
         * 状态被改变
         * Called when the status of the Loading has changed.
         * </p>
         *
         * @param state 新状态
         */
        void onLoadingStateChanged(LoadingState state);

    }

    public interface LoadingAdapter {

        void startLoading(View loadingView);

        void stopLoading(View loadingView);

    }

}
