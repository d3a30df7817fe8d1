/*
 * Shows a bottom-sheet dialog with a four-column grid of share targets and, when one is tapped,
 * passes the chosen share info to a ShareDevice for that platform code. Callers build it through
 * the nested Creator, which collects the options (falling back to a default set), the share data
 * and the listeners, then constructs the dialog and hands them over. A tap goes from
 * ShareViewAdapter to onPlatformClick, which picks either the single ZShareInfo or the list entry
 * at the tapped position, throttles repeat taps and calls the pre-click listener before sharing.
 * ShareHandleResponse relays the device's callbacks to the optional OnShareListener.
 */
package com.dortefen.hrg.zshare.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dortefen.hrg.zshare.R;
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

public class ShareDialog extends BottomSheetDialog implements OnItemClickListener<ShareOption> {

    /**
     * Minimum gap in milliseconds between two accepted taps, checked by isFastClick.
     */
    private static final int MIN_CLICK_INTERVAL = 1000;
    private final List<ShareOption> mShareOptions;
    /**
     * One response object serves every share; it reads mOnShareListener when each callback
     * arrives, so a listener set after construction still receives events.
     */
    private final OnHandleResponse mShareResp = new ShareHandleResponse();
    private final Activity activity;
    /**
     * Time of the last accepted tap; it starts at 0, so the first tap always passes the throttle.
     */
    private long mLastClickTime;
    private OnShareListener mOnShareListener;
    private OnPrefromClickListener onClickPrefromListener;
    private RecyclerView mShareList;
    private View view;
    /**
     * Created on the first share that gets past the early checks and reused after that.
     */
    private ShareDevice mShareDevice;
    private ZShareInfo mZShareInfo;
    /**
     * When non-empty, entry i is shared for the option at grid position i, and it takes priority
     * over mZShareInfo.
     */
    private List<ZShareInfo> zShareInfoList;

    public ShareDialog(Activity activity, List<ShareOption> list) {
        super(activity);
        this.activity = activity;
        // Options must be resolved before onCreateView runs, because the adapter is built over
        // mShareOptions.
        this.mShareOptions = getUsefuleOptions(list);
        setContentView(onCreateView(activity));
        // Clears the default background of the bottom-sheet container so the inflated layout's own
        // background shows; this is skipped if the window or that view is absent.
        if (getWindow() != null && getWindow().findViewById(R.id.design_bottom_sheet) != null) {
            getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Returns a fresh list of four options in the order 1, 0, 2, 8; create uses it when no options
     * were configured.
     */
    public static List<ShareOption> getDefaultOptions() {
        List<ShareOption> list = new ArrayList<>();
        list.add(new ShareOption("朋友圈", ShareDevice.getAppIconRes(ZShare.getApp(),
                1), 1));
        list.add(new ShareOption("微信好友", ShareDevice.getAppIconRes(ZShare.getApp(),
                0), 0));
        list.add(new ShareOption("QQ好友", ShareDevice.getAppIconRes(ZShare.getApp(),
                2), 2));
        list.add(new ShareOption("微博", ShareDevice.getAppIconRes(ZShare.getApp(),
                8), 8));
        return list;
    }

    /**
     * Builds options in the order of the given codes. Codes other than 0, 1, 2, 3 and 8 are
     * skipped and repeated codes give repeated entries, so {8, 5, 0, 8} yields three options.
     */
    public static List<ShareOption> getOptionsById(final int[] platforms) {
        List<ShareOption> list = new ArrayList<>();
        for (int i = 0; i < platforms.length; i++) {
            switch (platforms[i]) {
                case 1:
                    list.add(new ShareOption("微信朋友圈", ShareDevice.getAppIconRes(ZShare.getApp(),
                            1),
                            1));
                    break;
                case 0:
                    list.add(new ShareOption("微信好友", ShareDevice.getAppIconRes(ZShare.getApp(),
                            0), 0));
                    break;
                case 2:
                    list.add(new ShareOption("QQ好友", ShareDevice.getAppIconRes(ZShare.getApp(),
                            2), 2));
                    break;
                case 3:
                    list.add(new ShareOption("QQ空间", ShareDevice.getAppIconRes(ZShare.getApp(),
                            3), 3));
                    break;
                case 8:
                    list.add(new ShareOption("微博", ShareDevice.getAppIconRes(ZShare.getApp(),
                            8), 8));
                    break;
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * Overwrites iconRes on every option with the icon looked up for its platform through the
     * dialog's context. The caller's list is changed in place and that same list is returned, so
     * any icon a caller set is replaced.
     */
    private List<ShareOption> getUsefuleOptions(List<ShareOption> list) {
        for (int i = 0; i < list.size(); i++) {
            ShareOption opt = list.get(i);
            opt.iconRes = ShareDevice.getAppIconRes(getContext(), opt.platform);
            list.set(i, opt);
        }
        return list;
    }

    /**
     * Inflates the sheet, wires the cancel button to dismiss and fills a vertical four-column
     * grid; eight options give two rows.
     */
    private View onCreateView(Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.customized_share_content, null);
        TextView title = view.findViewById(R.id.share_title);
        title.setText("分享");
        Button cancel = view.findViewById(R.id.share_cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mShareList = view.findViewById(R.id.share_list);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        mShareList.setLayoutManager(layoutManager);
        ShareViewAdapter shareViewAdapter = new ShareViewAdapter(activity, mShareOptions);
        mShareList.setAdapter(shareViewAdapter);
        // This listener, not the dialog's own onItemClick, receives taps from the grid.
        shareViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object source) {
                // A wrong item type or a failure while sharing is caught here; a failure is
                // reported to the share listener and the dialog is dismissed.
                try {
                    ShareOption opt = (ShareOption) source;
                    onPlatformClick(activity, opt.platform, position, mShareResp);
                    // dismiss also runs when onPlatformClick returned early because share info was
                    // missing or the tap was too fast.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failed cast, source is not a ShareOption and has no platform, so
                    // only a real ShareOption can be reported.
                    if (source instanceof ShareOption) {
                        mShareResp.onFailed(((ShareOption) source).platform, e.getMessage());
                    }
                    dismiss();
                }
            }
        });
        return view;
    }


    private void setShareInfo(ZShareInfo shareInfo) {
        this.mZShareInfo = shareInfo;
    }

    /**
     * Copies the entries into a list owned by the dialog, so later changes to the caller's list do
     * not reach it; the argument must not be null.
     */
    private void setShareInfoList(List<ZShareInfo> list) {
        if (this.zShareInfoList == null) {
            this.zShareInfoList = new ArrayList<>();
        }
        this.zShareInfoList.clear();
        this.zShareInfoList.addAll(list);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.mOnShareListener = listener;
    }

    private void setOnClickPrefromListener(OnPrefromClickListener onClickPrefromListener) {
        this.onClickPrefromListener = onClickPrefromListener;
    }

    /**
     * Shares the same way as the grid listener, but on failure it only logs, without reporting or
     * dismissing.
     */
    @Override
    public void onItemClick(View view, int position, ShareOption source) {
        try {
            onPlatformClick(activity, source.platform, position, mShareResp);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if neither source of share info is set. The fast-click check comes after that
     * test, so a tap with no data does not update mLastClickTime. Each supported code runs the
     * same three steps: register the response, report the chosen info, then call share with
     * ZShareInfo.getShareInfo of it. When the list is used, position must be a valid index into
     * it. A grid longer than the list throws IndexOutOfBoundsException, which the grid listener
     * reports as a failure.
     */
    private void onPlatformClick(Activity activity, int platform, int position, final OnHandleResponse
            onHandleResponse) {
        if (mZShareInfo == null && (zShareInfoList == null || zShareInfoList.size() == 0)) {
            return;
        }

        // Use the single share info only when no per-item list was supplied
        boolean shareInfo = false;
        if (mZShareInfo != null) {
            if (zShareInfoList == null || zShareInfoList.size() == 0) {
                shareInfo = true;
            }
        }
        if (isFastClick()) {
            return;
        }
        if (mShareDevice == null) {
            mShareDevice = new ShareDevice();
        }
        // The pre-click callback fires before the platform switch, so it also runs for codes the
        // switch ignores.
        if (onClickPrefromListener != null) {
            preOnClickAction(platform);
        }
        switch (platform) {
            case 1:
                // The response is registered before share is called, so it is already in place for
                // anything share reports.
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(shareInfo ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 1, ZShareInfo.getShareInfo
                                (shareInfo ? mZShareInfo :
                                                zShareInfoList.get(position)));
                break;
            case 0:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(shareInfo ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 0, ZShareInfo.getShareInfo
                        (shareInfo ? mZShareInfo : zShareInfoList.get(position)));
                break;
            case 2:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(shareInfo ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 2, ZShareInfo.getShareInfo
                        (shareInfo ? mZShareInfo :
                                zShareInfoList.get(position)));
                break;
            case 3:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(shareInfo ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 3, ZShareInfo.getShareInfo
                        (shareInfo ? mZShareInfo :
                                zShareInfoList.get(position)));
                break;
            case 8:
                mShareDevice.setOnHandleResponse(onHandleResponse);
                onHandleResponse.onGetShareInfo(shareInfo ? mZShareInfo : zShareInfoList.get(position));
                mShareDevice.share(activity, 8, ZShareInfo.getShareInfo
                        (shareInfo ? mZShareInfo :
                                zShareInfoList.get(position)));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for a tap less than MIN_CLICK_INTERVAL after the last accepted one and leaves
     * the stamp unchanged. With the last accepted tap at 5000 ms, a tap at 5600 is rejected (gap
     * 600), and one at 6200 is accepted and becomes the new stamp.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    private void preOnClickAction(int platform) {
        if (this.onClickPrefromListener != null) {
            onClickPrefromListener.onPlatformClick(platform);
        }
    }

    /**
     * Resources come from the application set on ZShare, not from the dialog's context.
     */
    private Resources getResources() {
        return ZShare.getApp().getResources();
    }

    /**
     * Fluent builder: the setters only store values, and create applies them to a new dialog. Each
     * create passes this same options list to the dialog, whose constructor rewrites the icons in
     * place.
     */
    public static class Creator {
        private final List<ShareOption> options = new ArrayList<>();
        private final Activity activity;
        private OnShareListener shareListener;
        private OnPrefromClickListener onClickPrefromListener;
        private ZShareInfo zShareInfo;
        private List<ZShareInfo> zShareInfoList;

        public Creator(Activity ac) {
            activity = ac;
        }

        /**
         * Replaces any earlier options with those that getOptionsById builds from the codes.
         */
        public Creator setOptions(int... option) {
            options.clear();
            options.addAll(getOptionsById(option));
            return this;
        }

        /**
         * Copies the items but not the list; the ShareOption objects themselves are shared and get
         * their icons reset by the dialog.
         */
        public Creator setOptions(List<ShareOption> list) {
            options.clear();
            options.addAll(list);
            return this;
        }

        /**
         * Appends after whatever setOptions produced, so the grid keeps the order in which options
         * were added.
         */
        public Creator addOption(ShareOption option) {
            options.add(option);
            return this;
        }

        public Creator setZShareInfo(ZShareInfo shareInfo) {
            this.zShareInfo = shareInfo;
            return this;
        }

        public Creator setZShareInfoList(List<ZShareInfo> list) {
            this.zShareInfoList = list;
            return this;
        }

        public Creator setOnShareListener(OnShareListener listener) {
            shareListener = listener;
            return this;
        }

        public Creator setOnClickPrefromListener(OnPrefromClickListener onClickPrefromListener) {
            this.onClickPrefromListener = onClickPrefromListener;
            return this;
        }

        public ShareDialog create() {
            // An empty option list falls back to getDefaultOptions. The single info and the list
            // are applied only when set, and at share time a non-empty list wins over the single
            // info.
            ShareDialog dialog = new ShareDialog(activity, options.isEmpty() ? getDefaultOptions() : options);
            if (zShareInfo != null) {
                dialog.setShareInfo(zShareInfo);
            }
            if (zShareInfoList != null && zShareInfoList.size() > 0) {
                dialog.setShareInfoList(zShareInfoList);
            }
            // Listeners are passed even when null, which leaves the dialog's matching fields null.
            dialog.setOnShareListener(shareListener);
            dialog.setOnClickPrefromListener(onClickPrefromListener);
            return dialog;
        }

    }

    /**
     * Holds the name, icon and clickable row of one grid cell.
     */
    static class ShareViewHolder extends RecyclerView.ViewHolder {
        final TextView optionName;
        final ImageView optionIcon;
        final LinearLayout optionView;

        ShareViewHolder(View itemView) {
            super(itemView);
            this.optionName = itemView.findViewById(R.id.option_name);
            this.optionIcon = itemView.findViewById(R.id.option_icon);
            this.optionView = itemView.findViewById(R.id.ll_share_item);
        }
    }

    static class ShareViewAdapter extends RecyclerView.Adapter<ShareViewHolder> {

        private List<ShareOption> mData;
        private Context mContext;
        private OnItemClickListener onItemClickListener;

        public ShareViewAdapter(Context context, List<ShareOption> data) {
            this.mData = data;
            this.mContext = context;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.share_option_item, parent, false);
            return new ShareViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ShareViewHolder holder, final int position) {
            // An empty name or a zero icon leaves that view as inflated or as it was last bound.
            final ShareOption shareOption = mData.get(position);
            if (!TextUtils.isEmpty(shareOption.shareName)) {
                holder.optionName.setText(shareOption.shareName);
            }
            if (shareOption.iconRes != 0) {
                holder.optionIcon.setImageResource(shareOption.iconRes);
            }
            // The click passes the position and option captured at bind time; onPlatformClick uses
            // that position to index the share info list.
            holder.optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.optionView, position, shareOption);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Declared as an inner class so each callback reads the dialog's current mOnShareListener.
     * Without a listener, every callback is dropped except completion, which shows a success
     * toast.
     */
    class ShareHandleResponse implements OnHandleResponse {

        @Override
        public void onGetShareInfo(ZShareInfo zShareInfo) {
            if (mOnShareListener != null) {
                mOnShareListener.onGetShareInfo(zShareInfo);
            }
        }

        @Override
        public void onSharing(int platform) {
            if (mOnShareListener != null) {
                mOnShareListener.onSharing(platform);
            }
        }

        @Override
        public void onCompleted(int platform) {
            if (mOnShareListener != null) {
                mOnShareListener.onCompleted(platform);
            } else {
                IMCustomToast.showSuccess(ZShare.getApp(), getResources().getText(R.string.share_success));
            }
        }

        @Override
        public void onCanceled(int platform) {
            if (mOnShareListener != null) {
                mOnShareListener.onCanceled(platform);
            }
        }

        @Override
        public void onFailed(int platform, String errInfo) {
            if (mOnShareListener != null) {
                mOnShareListener.onFailed(platform, errInfo);
            }
        }
    }
}
