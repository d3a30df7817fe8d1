/*
 * Presents a bottom sheet in which the user picks a reason for marking a chat unfit: each reason
 * group in UnfitReasonVo becomes a titled row holding a two-column grid of tags. Tapping a tag
 * flips its selected flag in the shared model. ReasonHolder then clears every other selected tag,
 * the outer adapter rebinds all groups, and the confirm button is enabled only while a selected
 * tag has an ID. Confirm gives the listener the selected IDs and names, joined by commas. Back
 * presses and outside touches are ignored, and only the close button dismisses the dialog itself.
 */
package com.midavik.android.m.c.im.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.vo.UnfitReasonVo;
import com.dortefen.client_framework.RxBottomSheetDialog;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.trace.interf.ITracePageType;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.ArrayUtils;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 不合适底部弹窗
 */
public class ChatUnfitDialog extends RxBottomSheetDialog {
    /**
     * Kept to supply page info to the adapters and, when it implements ITracePageType, to send
     * click traces.
     */
    private BaseActivity baseActivity;
    private TextView titleTv, subTitleTv;
    private RecyclerView recyclerView;
    private View okView, cancelView, closeView;
    /**
     * Shared mutable model: tag clicks change its selected flags in place, and the static join
     * helpers read those same objects.
     */
    private UnfitReasonVo reasonVo;

    private IDialogListener mDialogListener;

    public ChatUnfitDialog(BaseActivity context, UnfitReasonVo reasonVo, IDialogListener listener) {
        super(context, R.style.BottomSheetDialog);
        this.baseActivity = context;
        this.reasonVo = reasonVo;
        mDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_unfit_layout);
        // Together with the empty onBackPressed, this leaves the buttons as the only way to leave
        // the dialog.
        setCanceledOnTouchOutside(false);

        // 禁止向下拉缩小
        forbidDrag();

        final Window window = this.getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        initView();
        // Must run after initView, because it dereferences the views that initView looks up.
        initListener();
        initData();
    }

    private void initView(){
        titleTv = findViewById(R.id.unfit_title_tv);
        subTitleTv = findViewById(R.id.unfit_subtitle_tv);
        recyclerView = findViewById(R.id.unfit_reason_recycler);
        okView = findViewById(R.id.unfit_ok_tv);
        cancelView = findViewById(R.id.unfit_cancel_tv);
        closeView = findViewById(R.id.unfit_close_iv);
    }

    private void initData() {
        // With a null or invalid model no adapter is set, so the list stays empty and the title
        // texts are not set here.
        if (reasonVo != null && reasonVo.isValid()) {
            UnfitReasonVo.DislikeReason disReasonVo = reasonVo.dislikeReason;
            titleTv.setText(disReasonVo.title);
            subTitleTv.setText(disReasonVo.subTitle);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // A vertical list of groups, where each group row nests its own grid of tags.
            recyclerView.setAdapter(new ReasonAdapter(baseActivity.pageInfo(), baseActivity, reasonVo));
        }
    }

    private void initListener() {
        // Confirm does not dismiss; closing is left to the listener, which receives the dialog for
        // that purpose.
        okView.setOnClickListener(v -> {
            if (mDialogListener != null) {
                mDialogListener.onConfirm(this, ChatUnfitDialog.getUnfitReasonIds(reasonVo, ","),
                        ChatUnfitDialog.getUnfitReasonTexts(reasonVo, ","));
            }
        });
        cancelView.setOnClickListener(v -> {
            if (mDialogListener != null) {
                mDialogListener.onNegative(this);
            }
        });
        // Only the close button both notifies the listener and dismisses.
        closeView.setOnClickListener(v -> {
            if (mDialogListener != null) {
                mDialogListener.onClickClose(this);
            }
            dismiss();
        });
    }

    /**
     * Swallows the back key, so pressing back does not cancel the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public interface IDialogListener {

        void onConfirm(ChatUnfitDialog dialog, String reasonIds, String reason);

        void onNegative(ChatUnfitDialog dialog);

        void onClickClose(ChatUnfitDialog dialog);
    }

    /**
     * Joins the tagID of every selected tag across all groups, in group order and then tag order,
     * skipping null tags and empty IDs. An empty separator, an invalid model or no selection
     * returns an empty string. Example with ",": selected IDs 3 and 7 build "3,7,", and the
     * trailing separator is cut to give "3,7".
     */
    public static String getUnfitReasonIds(UnfitReasonVo reasonVo, String separator) {
        if (TextUtils.isEmpty(separator)) return "";

        if (reasonVo != null && reasonVo.isValid()){
            List<UnfitReasonVo.DislikeReasonArr> listReasons = reasonVo.dislikeReason.list;
            int super_size = ArrayUtils.getSize(listReasons);
            if (super_size > 0){
                StringBuilder reasonStr = new StringBuilder("");
                for (int i = 0; i < super_size; i++) {
                    UnfitReasonVo.DislikeReasonArr array = listReasons.get(i);
                    if (array != null && array.values != null && ArrayUtils.getSize(array.values) > 0){
                        int valueSize = array.values.size();
                        for (int j = 0; j < valueSize; j++) {
                            UnfitReasonVo.Reason reason = array.values.get(j);
                            if (reason != null && reason.selected && !TextUtils.isEmpty(reason.tagID)){
                                reasonStr.append(reason.tagID).append(separator);
                            }
                        }
                    }
                }
                // Every append ends with the full separator, so removing separator.length()
                // characters drops exactly the last one.
                if (reasonStr.length() > 0) {
                    reasonStr.delete(reasonStr.length() - separator.length(), reasonStr.length());
                }
                return reasonStr.toString();
            }
        }

        return "";
    }

    /**
     * Does the same walk as getUnfitReasonIds but collects tagName and skips empty names. A
     * selected tag that has a name but no ID still appears here, so the two results can differ in
     * count.
     */
    public static String getUnfitReasonTexts(UnfitReasonVo reasonVo, String separator) {
        if (TextUtils.isEmpty(separator)) return "";

        if (reasonVo != null && reasonVo.isValid()){
            List<UnfitReasonVo.DislikeReasonArr> listReasons = reasonVo.dislikeReason.list;
            int super_size = ArrayUtils.getSize(listReasons);
            if (super_size > 0){
                StringBuilder reasonStr = new StringBuilder("");
                for (int i = 0; i < super_size; i++) {
                    UnfitReasonVo.DislikeReasonArr array = listReasons.get(i);
                    if (array != null && array.values != null && ArrayUtils.getSize(array.values) > 0){
                        int valueSize = array.values.size();
                        for (int j = 0; j < valueSize; j++) {
                            UnfitReasonVo.Reason reason = array.values.get(j);
                            if (reason != null && reason.selected && !TextUtils.isEmpty(reason.tagName)){
                                reasonStr.append(reason.tagName).append(separator);
                            }
                        }
                    }
                }
                if (reasonStr.length() > 0) {
                    reasonStr.delete(reasonStr.length() - separator.length(), reasonStr.length());
                }
                return reasonStr.toString();
            }
        }

        return "";
    }


    /**
     * Outer list adapter with one row per reason group. Each ReasonHolder forwards tag clicks to
     * it, and it answers by rebinding every group so that tags cleared in other groups redraw.
     */
    private class ReasonAdapter extends BaseRecyclerAdapter<UnfitReasonVo.DislikeReasonArr> implements ReasonItemHolder.IReasonSelectListener {
        private UnfitReasonVo unfitReasonVo;

        public ReasonAdapter(PageInfo pageInfo, Context context, UnfitReasonVo reasonVo) {
            // Starts with no data; setUnfitReasonData then supplies the groups, or an empty list
            // when the model is invalid.
            super(pageInfo, context, null);
            this.unfitReasonVo = reasonVo;
            setUnfitReasonData(reasonVo);
        }

        private void setUnfitReasonData(UnfitReasonVo reasonVo) {
            List<UnfitReasonVo.DislikeReasonArr> listVos = new ArrayList<>();
            if (reasonVo != null && reasonVo.isValid()) {
                listVos = reasonVo.dislikeReason.list;
            }
            setData(listVos);
        }

        @Override
        public BaseViewHolder<UnfitReasonVo.DislikeReasonArr> onCreateViewHolder(ViewGroup parent,
                                                                                 int viewType) {
            View view = mInflater.inflate(R.layout.im_unfit_dialog_reason_array_item, parent, false);
            // Each holder gets this adapter as its listener, plus the whole model, so it can clear
            // selections outside its own group.
            return new ReasonHolder(mPageInfo, view, this, unfitReasonVo);
        }

        @Override
        public void onSelectChange(UnfitReasonVo.Reason data) {
            notifyDataSetChanged();
        }
    }

    /**
     * One group row: a title above a two-column grid of its tags. It sits between the tag holders
     * and the outer adapter, and it applies the single-selection rule, updates the confirm button
     * and traces each click.
     */
    private class ReasonHolder extends BaseViewHolder<UnfitReasonVo.DislikeReasonArr>
            implements ReasonItemHolder.IReasonSelectListener {
        private final TextView reasonTitle;
        private final RecyclerView reasonRecycler;
        private final BaseRecyclerAdapter<UnfitReasonVo.Reason> adapter;
        private UnfitReasonVo unfitReasonVo;
        private ReasonItemHolder.IReasonSelectListener selectListener;

        public ReasonHolder(PageInfo pageInfo, @NonNull View itemView,
                            ReasonItemHolder.IReasonSelectListener selectListener, UnfitReasonVo reasonVo) {
            super(itemView);
            this.selectListener = selectListener;
            this.unfitReasonVo = reasonVo;
            reasonTitle = itemView.findViewById(R.id.reason_title);
            reasonRecycler = itemView.findViewById(R.id.reason_array_recycler);

            reasonRecycler.setHasFixedSize(true);
            // Built once per holder and reused; onBind only swaps its data.
            adapter = new BaseRecyclerAdapter<UnfitReasonVo.Reason>(pageInfo, itemView.getContext()) {
                @Override
                public BaseViewHolder<UnfitReasonVo.Reason> onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = mInflater.inflate(R.layout.im_unfit_reason_item, parent, false);
                    // ReasonHolder.this is the listener, so a tag click reaches the group before
                    // it reaches the outer adapter.
                    return new ReasonItemHolder(view, ReasonHolder.this);
                }
            };
            reasonRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            reasonRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                private int bottomSpace = ScreenUtils.dp2px(10);
                private int rightSpace = ScreenUtils.dp2px(15);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Even positions sit in the left column of the two-span grid and get a 15 dp
                    // right gap; odd positions do not. Both columns get 10 dp below. Positions 0
                    // and 2 are on the left and 1 and 3 on the right. A position of -1 gives -1
                    // from %, so it takes the right-column branch.
                    int position = parent.getChildLayoutPosition(view);
                    if (position % 2 == 0) { //左列，右侧留间距
                        outRect.set(0, 0, rightSpace, bottomSpace);
                    } else { //右列
                        outRect.set(0, 0, 0, bottomSpace);
                    }
                }
            });
            reasonRecycler.setAdapter(adapter);
        }

        @Override
        public void onBind(UnfitReasonVo.DislikeReasonArr data, int position) {
            super.onBind(data, position);
            reasonTitle.setText(data.title);
            // Points the inner adapter at this group's own list, so toggles on its items write
            // straight into the model.
            adapter.setData(data.values);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectChange(UnfitReasonVo.Reason data) {
            // Runs after the tag has already toggled, so the clicked tag keeps its new state while
            // every other selected tag in any group is cleared; at most one tag stays selected.
            invertOtherItemSelected(this.unfitReasonVo, data);

            if (selectListener != null) {
                // The outer adapter rebinds all groups so the cleared tags redraw.
                selectListener.onSelectChange(data);
            }

            // The enabled state follows whether any selected tag has an ID, and the checks skip
            // setEnabled when the state would not change. Deselecting the only selected tag
            // disables confirm.
            boolean isFit = TextUtils.isEmpty(ChatUnfitDialog.getUnfitReasonIds(this.unfitReasonVo, ","));
            if (isFit && okView.isEnabled()){
                okView.setEnabled(false);
            } else if (!isFit && !okView.isEnabled()) {
                okView.setEnabled(true);
            }

            // Traces only when the activity reports a non-empty page type; the tag name is sent as
            // the reason, or an empty string for null data.
            if (baseActivity instanceof ITracePageType && !TextUtils.isEmpty(((ITracePageType) baseActivity).getPageType())){
                String pageType = ((ITracePageType) baseActivity).getPageType();
                ActionTrace.Builder builder = new ActionTrace.Builder(baseActivity.pageInfo());
                builder.with(pageType,
                        "improperpopup_click", "click")
                        .appendParam("reason", "" + (data == null ? "" : data.tagName)).trace();
            }
        }

        /**
         * Compares by identity, so a different Reason object with equal fields is still cleared.
         */
        private void invertOtherItemSelected(UnfitReasonVo reasonVo, UnfitReasonVo.Reason changedVo) {
            if (reasonVo != null && reasonVo.isValid() && changedVo != null) {
                List<UnfitReasonVo.DislikeReasonArr> listReasons = reasonVo.dislikeReason.list;
                if (listReasons != null && listReasons.size() > 0) {
                    for (UnfitReasonVo.DislikeReasonArr arr : listReasons) {
                        if (arr == null) continue;
                        List<UnfitReasonVo.Reason> listReason = arr.values;
                        if (listReason != null && listReason.size() > 0) {
                            for (UnfitReasonVo.Reason vo : listReason) {
                                if (vo != null && vo != changedVo && vo.selected) {
                                    vo.selected = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A single toggleable tag whose view's selected state mirrors the model flag.
     */
    private static class ReasonItemHolder extends BaseViewHolder<UnfitReasonVo.Reason> {
        private final TextView reasonTv;
        private IReasonSelectListener listener;

        public ReasonItemHolder(@NonNull View itemView, IReasonSelectListener listener) {
            super(itemView);
            this.listener = listener;
            reasonTv = itemView.findViewById(R.id.reason_item);
        }

        @Override
        public void onBind(UnfitReasonVo.Reason data, int position) {
            super.onBind(data, position);
            reasonTv.setText(data.tagName);
            reasonTv.setSelected(data.selected);
            // Set on every bind so the lambda holds the item now shown; a recycled view never
            // flips the item it showed before.
            reasonTv.setOnClickListener(v -> {
                // Flips the flag in the shared model before notifying, so the listeners and the
                // join helpers see the new value.
                data.selected = !data.selected;

                if (listener != null) {
                    listener.onSelectChange(data);
                }
            });
        }

        interface IReasonSelectListener {
            void onSelectChange(UnfitReasonVo.Reason data);
        }
    }
}
