/*
 * Bottom-sheet share picker that shows platform options in a four-column grid. A tap resolves
 * which ZShareInfo to send and hands it to a lazily created ShareDevice, then dismisses the sheet.
 * Creator gathers the options, the share content (one item, or a list indexed by grid position)
 * and the listeners before building the dialog, and falls back to three default options when none
 * were given. Share events return through ShareHandleResponse, which forwards them to the current
 * OnShareListener, or shows a success toast on completion when there is none. Taps within one
 * second of the last accepted share are ignored.
 */
package com.dortefen.client_framework.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dortefen.client_framework.R;
import com.dortefen.hrg.zshare.ZShare;
import com.dortefen.hrg.zshare.callback.OnItemClickListener;
import com.dortefen.hrg.zshare.callback.OnPrefromClickListener;
import com.dortefen.hrg.zshare.callback.OnShareListener;
import com.dortefen.hrg.zshare.core.OnHandleResponse;
import com.dortefen.hrg.zshare.core.ShareDevice;
import com.dortefen.hrg.zshare.core.info.ShareOption;
import com.dortefen.hrg.zshare.core.info.ZShareInfo;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享dialog
 */
public class JobShareDialog extends BottomSheetDialog implements OnItemClickListener<ShareOption> {

    /**
     * Milliseconds that must pass after an accepted tap before isFastClick lets another one
     * through.
     */
    private static final int MIN_CLICK_INTERVAL = 1000;

    private final Activity activity;
    private final List<ShareOption> mShareOptions;
    private OnShareListener mOnShareListener;
    /**
     * Created on the first accepted tap and reused for later shares from this dialog.
     */
    private ShareDevice mShareDevice;
    /**
     * Single bridge passed to ShareDevice and used for failure reports; it reads mOnShareListener
     * at callback time, so a listener set after construction still receives events.
     */
    private final OnHandleResponse mShareResp = new ShareHandleResponse();

    private RecyclerView mShareList;

    /**
     * mZShareInfo and zShareInfoList are the two sources of share content; when the list is
     * non-empty it takes precedence and is indexed by the tapped grid position.
     */
    private ZShareInfo mZShareInfo;
    /**
     * Starts at 0, so the first tap always passes the interval check.
     */
    private long mLastClickTime;
    private List<ZShareInfo> zShareInfoList;
    private OnPrefromClickListener onClickPrefromListener;
    private View view;

    public JobShareDialog(@NonNull Activity activity, List<ShareOption> options) {
        super(activity);
        this.activity = activity;
        this.mShareOptions = options;
        // setContentView wraps the view in the bottom-sheet container, which the lookup below
        // relies on to clear its background.
        setContentView(onCreateView(activity));
        // 底部弹层背景设为透明
        if (getWindow() != null && getWindow().findViewById(R.id.design_bottom_sheet) != null) {
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Builds a fresh list each call with platform ids 0 (WeChat friends), 1 (WeChat Moments) and 2
     * (QQ friends); Creator.create uses it when no options were supplied.
     */
    public static List<ShareOption> getDefaultOptions() {

        final List<ShareOption> options = new ArrayList<>();
        options.add(new ShareOption("微信好友", R.drawable.icon_video_share_dialog_weixin, 0));
        options.add(new ShareOption("微信朋友圈", R.drawable.icon_video_share_dialog_timeline, 1));
        options.add(new ShareOption("QQ好友", R.drawable.icon_video_share_dialog_qq, 2));
        return options;
    }

    /**
     * Maps each id to its option in input order, keeping duplicates and skipping ids other than 0,
     * 1 and 2; for example {2, 0, 5} yields QQ friends, then WeChat friends.
     */
    public static List<ShareOption> getOptionsById(int[] options) {
        final List<ShareOption> shareOptions = new ArrayList<>();
        for (int option : options) {
            switch (option) {
                case 0:
                    shareOptions.add(new ShareOption("微信好友", R.drawable.icon_video_share_dialog_weixin, 0));
                    break;
                case 1:
                    shareOptions.add(new ShareOption("微信朋友圈", R.drawable.icon_video_share_dialog_timeline, 1));
                    break;
                case 2:
                    shareOptions.add(new ShareOption("QQ好友", R.drawable.icon_video_share_dialog_qq, 2));
                    break;
            }
        }
        return shareOptions;
    }

    private View onCreateView(Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.job_share_dialog, null);

        ((TextView) view.findViewById(R.id.share_cancel_button)).setOnClickListener(v -> this.dismiss());

        mShareList = view.findViewById(R.id.share_list);
        // Four columns, so a fifth option starts a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        mShareList.setLayoutManager(gridLayoutManager);
        ShareViewAdapter adapter = new ShareViewAdapter(activity, mShareOptions);
        mShareList.setAdapter(adapter);
        // Adapter taps come here, and the sheet is dismissed whether or not the share started. Any
        // exception, such as a position past the end of zShareInfoList, is reported through
        // mShareResp.onFailed with the tapped platform id.
        adapter.setOnItemClickListener((view, position, data) -> {
            try {
                onPlatformClick(activity, data.platform, position, mShareResp);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
                mShareResp.onFailed(data.platform, e.getMessage());
            }
        });
        return view;
    }

    private void setShareInfo(ZShareInfo zShareInfo) {
        mZShareInfo = zShareInfo;
    }

    /**
     * Copies the entries into the dialog's own list after clearing it, so later changes to the
     * caller's list do not affect the dialog.
     */
    private void setShareInfoList(List<ZShareInfo> zShareInfoList) {
        if (this.zShareInfoList == null) {
            this.zShareInfoList = new ArrayList<>();
        }
        this.zShareInfoList.clear();
        this.zShareInfoList.addAll(zShareInfoList);
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    private void setOnClickPrefromListener(OnPrefromClickListener listener) {
        onClickPrefromListener = listener;
    }

    /**
     * Same share path as the adapter lambda, but an exception is only printed: the sheet stays
     * open and no failure reaches the listener.
     */
    @Override
    public void onItemClick(View v, int position, ShareOption data) {
        try {
            onPlatformClick(activity, data.platform, position, mShareResp);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when there is neither a single info nor a non-empty list. The single info is
     * used only when the list is empty; otherwise zShareInfoList.get(position) is sent. For
     * example, with three list items matched to three options, tapping the second cell sends item
     * 1.
     */
    private void onPlatformClick(Activity activity, int showId, int position, OnHandleResponse onHandleResponse) {
        if (mZShareInfo == null && (zShareInfoList == null || zShareInfoList.size() == 0)) {
            return;
        }
        boolean isSingle = mZShareInfo != null && (zShareInfoList == null || zShareInfoList.size() == 0);
        // Checked after the content check, so taps made while there is no content never move the
        // debounce time.
        if (isFastClick()) {
            return;
        }
        if (mShareDevice == null) {
            mShareDevice = new ShareDevice();
        }
        // The pre-click listener hears the platform id before any share work starts, even for ids
        // the switch below ignores.
        if (onClickPrefromListener != null) {
            preOnClickAction(showId);
        }
        // Ids 0, 1, 2, 3 and 8 are shared under the same id, while any other id does nothing,
        // though callers still dismiss the sheet. Ids 3 and 8 come only from options added through
        // Creator. Each case installs the response handler and reports the chosen info through
        // onGetShareInfo before sharing.
        switch (showId) {
            case 0:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 0, ZShareInfo.getShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position)));
                break;
            case 1:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 1, ZShareInfo.getShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position)));
                break;
            case 2:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 2, ZShareInfo.getShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position)));
                break;
            case 3:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 3, ZShareInfo.getShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position)));
                break;
            case 8:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 8, ZShareInfo.getShareInfo(isSingle ? mZShareInfo : zShareInfoList.get(position)));
                break;
        }
    }

    /**
     * Rejects taps under MIN_CLICK_INTERVAL since the last accepted one without moving the stored
     * time. For example, after a tap accepted at 10,000 ms, a tap at 10,600 is rejected (600 <
     * 1000), and one at 11,200 is accepted and becomes the new reference.
     */
    private boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = curTime;
        return false;
    }

    private void preOnClickAction(int showId) {
        if (onClickPrefromListener != null) {
            onClickPrefromListener.onPlatformClick(showId);
        }
    }

    /**
     * Binds each ShareOption to a grid cell and reports taps with the cell position, which
     * onPlatformClick uses to index zShareInfoList.
     */
    static class ShareViewAdapter extends RecyclerView.Adapter<ShareViewHolder> {

        private List<ShareOption> mData;

        private Context mContext;
        private OnItemClickListener<ShareOption> onItemClickListener;

        public ShareViewAdapter(Context context, List<ShareOption> data) {
            this.mData = data;
            this.mContext = context;
        }

        public void setOnItemClickListener(OnItemClickListener<ShareOption> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.share_dialog_item, parent, false);
            return new ShareViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShareViewHolder holder, final int position) {
            final ShareOption option = mData.get(position);
            // Name and icon are set only when present; an empty name or a zero icon resource
            // leaves the cell's views untouched.
            if (!TextUtils.isEmpty(option.shareName)) {
                holder.optionName.setText(option.shareName);
            }

            if (option.iconRes != 0) {
                holder.optionIcon.setImageResource(option.iconRes);
            }
            // The position captured at bind time is passed with the option; nothing is reported
            // when no listener is set.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position, option);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {

        final TextView optionName;
        final ImageView optionIcon;

        ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            optionName = itemView.findViewById(R.id.txt_share_name);
            optionIcon = itemView.findViewById(R.id.img_share_icon);
        }
    }

    /**
     * Collects settings in any order; only create passes them to a new dialog.
     */
    public static class Creator {

        private final Activity activity;
        private final List<ShareOption> options = new ArrayList<>();
        private ZShareInfo zShareInfo;
        private List<ZShareInfo> zShareInfoList;
        private OnShareListener shareListener;
        private OnPrefromClickListener onClickPrefromListener;

        public Creator(Activity activity) {
            this.activity = activity;
        }

        /**
         * Replaces any earlier options. Unknown ids are dropped, so a set with only unknown ids
         * leaves the list empty and create falls back to the defaults.
         */
        public Creator setOptions(int... options) {
            this.options.clear();
            this.options.addAll(getOptionsById(options));
            return this;
        }

        public Creator setOptions(List<ShareOption> options) {
            this.options.clear();
            this.options.addAll(options);
            return this;
        }

        /**
         * Appends without replacing, which also allows ids beyond the defaults, such as the 3 or 8
         * that onPlatformClick handles.
         */
        public Creator addOption(ShareOption shareOption) {
            this.options.add(shareOption);
            return this;
        }

        public Creator setZShareInfo(ZShareInfo zShareInfo) {
            this.zShareInfo = zShareInfo;
            return this;
        }

        public Creator setZShareInfoList(List<ZShareInfo> zShareInfos) {
            this.zShareInfoList = zShareInfos;
            return this;
        }

        public Creator setOnShareListener(OnShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        /**
         * Adapts the package's own listener: info and sharing events are dropped, and the platform
         * id is passed as a decimal string, so 1 becomes "1". Calling either overload replaces the
         * listener set by the other.
         */
        public Creator setOnShareListener(final com.dortefen.client_framework.common.share.OnShareListener listener) {
            return setOnShareListener(new OnShareListener() {
                @Override
                public void onGetShareInfo(ZShareInfo info) {
                }

                @Override
                public void onSharing(int platform) {
                }

                @Override
                public void onCompleted(int platform) {
                    listener.onShareSuccess(String.valueOf(platform));
                }

                @Override
                public void onCanceled(int platform) {
                    listener.onShareCancel(String.valueOf(platform));
                }

                @Override
                public void onFailed(int platform, String errMsg) {
                    listener.onShareFail(String.valueOf(platform), errMsg);
                }
            });
        }

        public Creator setOnClickPrefromListener(OnPrefromClickListener listener) {
            this.onClickPrefromListener = listener;
            return this;
        }

        /**
         * A null single info, or a null or empty list, is not passed on, so the dialog keeps those
         * fields null and onPlatformClick returns early when both are absent; listeners are passed
         * even when null.
         */
        public JobShareDialog create() {
            JobShareDialog shareDialog = new JobShareDialog(activity, options.isEmpty() ? getDefaultOptions() : options);
            if (zShareInfo != null) {
                shareDialog.setShareInfo(zShareInfo);
            }
            if (zShareInfoList != null && zShareInfoList.size() > 0) {
                shareDialog.setShareInfoList(zShareInfoList);
            }
            shareDialog.setOnShareListener(shareListener);
            shareDialog.setOnClickPrefromListener(onClickPrefromListener);
            return shareDialog;
        }
    }

    /**
     * Inner class, so each callback reads the dialog's current mOnShareListener; without a
     * listener, only completion has a visible effect, the success toast.
     */
    class ShareHandleResponse implements OnHandleResponse {
        @Override
        public void onGetShareInfo(ZShareInfo shareInfo) {
            if (mOnShareListener != null) {
                mOnShareListener.onGetShareInfo(shareInfo);
            }
        }

        @Override
        public void onSharing(int sharePlatform) {
            if (mOnShareListener != null) {
                mOnShareListener.onSharing(sharePlatform);
            }
        }

        @Override
        public void onCompleted(int sharePlatform) {
            if (mOnShareListener != null) {
                mOnShareListener.onCompleted(sharePlatform);
            } else {
                // Toast context and text come from the application that ZShare holds, not from the
                // dialog's context.
                IMCustomToast.showSuccess(ZShare.getApp(), getResources().getText(R.string.share_success));
            }
        }

        @Override
        public void onCanceled(int sharePlatform) {
            if (mOnShareListener != null) {
                mOnShareListener.onCanceled(sharePlatform);
            }
        }

        @Override
        public void onFailed(int sharePlatform, String msg) {
            if (mOnShareListener != null) {
                mOnShareListener.onFailed(sharePlatform, msg);
            }
        }
    }

    /**
     * Resolves resources from the ZShare application, used for the success toast text.
     */
    private Resources getResources() {
        return ZShare.getApp().getResources();
    }

}
