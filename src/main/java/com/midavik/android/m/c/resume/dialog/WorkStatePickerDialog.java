/*
 * Shows a bottom-sheet dialog with one wheel of fixed text options and reports the chosen entry
 * through OnCallBackListener. The builder passed in decides which of the two label arrays fills
 * the wheel and which row starts selected. When onCreate runs, TimeCache builds the row list, the
 * adapter draws rows and keeps their TextViews by index, and the wheel's change listener uses
 * those kept views to move the bold selected style. getCurrentSelTime and the click handler depend
 * on views and data set up in initView, so they only work after onCreate.
 */
package com.midavik.android.m.c.resume.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.config.WorkStatePickerBuilder;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.DataPickerVo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.custom.timepicker.IJobOnWheelChangedListener;
import com.dortefen.bangbang.uicomponents.custom.timepicker.JobWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.adapter.AbstractWheelAdapter;
import com.dortefen.client_framework.RxBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkStatePickerDialog extends RxBottomSheetDialog implements View.OnClickListener {

    private IMTextView mTvCancel;
    private IMTextView mTvNext;
    private IMTextView mTvTitle;
    private JobWheelView oneWheelView;
    private JobWheelView tweWheelView;
    private OnCallBackListener mOnConfirmListener;
    private TimeCache timeCache;
    /**
     * Read for identity and indexTime1 while the views are built, so it must not be null.
     */
    private WorkStatePickerBuilder mOldPicker;
    /**
     * Each array has four labels, so the wheel indices run from 0 to 3 whichever array is chosen.
     */
    private String[] prckerStr1 = new String[]{"离职-正在找工作", "在职—急找工作", "在职—看看新机会", "在职—暂不找工作"};
    private String[] prckerStr2 = new String[]{"随时到岗", "月内到岗", "正在找工作", "暂不考虑"};

    /**
     * Only stores its arguments; no views or data exist until onCreate.
     */
    public WorkStatePickerDialog(Context context, WorkStatePickerBuilder oldPicker, OnCallBackListener listener) {
        super(context);
        mOnConfirmListener = listener;
        mOldPicker = oldPicker;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_picker_list);

        Window window = getWindow();
        if (null != window) {
            // The window takes 90% of the screen height; a 2000 px screen gives 1800 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs after setContentView, which builds the sheet container that the lookup searches; if
        // that view is not found, the step is skipped.
        cancelDrag();

        initView();
    }

    private void initView() {
        timeCache = new TimeCache();
        // check clears the list before filling it, so the rows are never duplicated.
        timeCache.check();

        mTvCancel = (IMTextView) findViewById(R.id.tv_cancel);
        mTvNext = (IMTextView) findViewById(R.id.tv_next);
        mTvTitle = (IMTextView) findViewById(R.id.tv_picker_title);
        oneWheelView = (JobWheelView) findViewById(R.id.wv_one_level);
        tweWheelView = (JobWheelView) findViewById(R.id.wv_two_level);

        // The adapter keeps the wheel so it can compare each row's index with the wheel's current
        // item when styling rows.
        OneLevelPickerWheelAdapter oneLevelPickerWheelAdapter = new OneLevelPickerWheelAdapter(context, timeCache.dateList, oneWheelView);
        oneWheelView.setViewAdapter(oneLevelPickerWheelAdapter);
        // Only one level of options is used, so the second wheel stays hidden.
        tweWheelView.setVisibility(View.GONE);

        // Registered before the preselection below, so every later index change restyles the rows.
        oneWheelView.addChangingListener(onWheelChangedListener);

        // indexTime1 must be a valid index into the four-entry list, because getCurrentSelTime
        // later reads the list at the wheel's current item.
        oneWheelView.setCurrentItem(mOldPicker.indexTime1);

        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mTvTitle.setText("求职状态");

    }

    private IJobOnWheelChangedListener onWheelChangedListener = new IJobOnWheelChangedListener() {
        @Override
        public void onChanged(JobWheelView wheel, int oldValue, int newValue) {
            refreshSelectItemColor(wheel, newValue);
        }
    };

    /**
     * The cast works because the wheel's adapter is a OneLevelPickerWheelAdapter. Every kept row
     * is cleared first, then the new index is bolded; if that index has no kept view yet, the
     * lookup gives null and no style is applied.
     */
    private void refreshSelectItemColor(JobWheelView wheelView, int nIndex) {
        JobTimePickerWheelAdapter wheelAdapter = (JobTimePickerWheelAdapter) wheelView.getViewAdapter();
        wheelAdapter.initAllToUnSelect();
        wheelAdapter.selectText(nIndex, true);
    }

    /**
     * The result carries both the label and its index; for example, with identity 1 and the wheel
     * at 1, strData is prckerStr2[1] and indexTime1 is 1.
     */
    public DataPickerVo getCurrentSelTime() {

        DataBean dateBean = timeCache.dateList.get(oneWheelView.getCurrentItem());
        DataPickerVo currentPicker = new DataPickerVo();
        currentPicker.strData = dateBean.time1;
        currentPicker.indexTime1 = oneWheelView.getCurrentItem();
        return currentPicker;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If no listener is set, neither button dismisses the dialog and nothing happens.
        if (id == R.id.tv_cancel) {
            if (mOnConfirmListener != null) {
                dismiss();
                mOnConfirmListener.onCancelClick();
            }

        } else if (id == R.id.tv_next) {
            if (mOnConfirmListener != null) {
                // The dialog is dismissed before the callback, and the selection is read after
                // dismiss, from the wheel's last position.
                dismiss();
                mOnConfirmListener.onConfirmClick(getCurrentSelTime());
            }
        }
    }

    /**
     * A selected row is 18 sp, black and bold; any other row is 14 sp, grey and normal. A null
     * view is ignored, which covers indices that have no kept view.
     */
    private void updateItemStyle(TextView view, boolean bSelect) {

        if (null == view) {
            return;
        }

        if (bSelect) {
            view.setSelected(true);
            view.setTextSize(18);
            view.setTextColor(Color.parseColor("#000000"));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            view.setSelected(false);
            view.setTextSize(14);
            view.setTextColor(Color.parseColor("#999999"));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    // Keep the bottom sheet from being hidden and fix its peek height
    private void cancelDrag() {
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            // Because it cannot be hidden and its peek height equals the dialog height, the sheet
            // opens fully and a swipe cannot hide it.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(false);
            behavior.setPeekHeight(getDialogHeight());
        }
    }

    private int getDialogHeight() {
        int screenHeight = YCResumeUtils.getScreenHeight(context);
        return (int) (screenHeight * 0.90);
    }

    /**
     * Holds one option; its label is in time1.
     */
    private static class DataBean {

        public DataBean(String time1) {
            this.time1 = time1;
        }

        public String time1;
        public String time2;
    }

    public interface OnCallBackListener {
        void onCancelClick();

        void onConfirmClick(DataPickerVo picker);
    }

    /**
     * Inflates a row layout and looks up txt_time1 inside it, while the base adapter treats the
     * whole inflated row as the TextView.
     */
    private class OneLevelPickerWheelAdapter extends JobTimePickerWheelAdapter {

        public OneLevelPickerWheelAdapter(Context context, List<DataBean> dataLst, JobWheelView wheelview) {
            super(context, dataLst, wheelview);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            if (null == convertView) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_data_picker_list, parent, false);
            }

            TextView textTime1 = (TextView) convertView.findViewById(R.id.txt_time1);
            // A recycled row is put under its new index, while any earlier index that held it
            // still points to the same view.
            map.put(index, textTime1);

            // Styling by the wheel's current item keeps rows drawn after scrolling consistent with
            // the selection.
            updateItemStyle(textTime1, index == wheelView.getCurrentItem());
            textTime1.setText(dataList.get(index).time1);

            return convertView;
        }

        @Override
        public void initAllToUnSelect() {
            Collection<TextView> values = map.values();
            for (TextView v : values) {
                updateItemStyle(v, false);
            }

            for (TextView v : values) {
                updateItemStyle(v, false);
            }

        }

        @Override
        public void selectText(int index, boolean bSelect) {
            TextView textTime = map.get(index);
            updateItemStyle(textTime, bSelect);

        }

    }

    /**
     * Shared adapter logic: dataList is never null, and map links each drawn index to its TextView
     * so styles can change without redrawing.
     */
    private class JobTimePickerWheelAdapter extends AbstractWheelAdapter {

        protected Context context = null;
        protected List<DataBean> dataList = null;
        protected JobWheelView wheelView = null;
        protected Map<Integer, TextView> map = new HashMap<>();


        public JobTimePickerWheelAdapter(Context context, List<DataBean> dataLst, JobWheelView wheelview) {
            this.context = context;
            this.dataList = dataLst;
            if (dataLst == null) {
                this.dataList = new ArrayList<>();
            }
            this.wheelView = wheelview;
        }

        /**
         * A null list becomes empty. The map is cleared because the old indices no longer match
         * the rows, and then the wheel is told to redraw.
         */
        public void setDataList(List<DataBean> dataList) {
            this.dataList = dataList;
            if (dataList == null) {
                this.dataList = new ArrayList<>();
            }

            map.clear();
            super.notifyDataChangedEvent();
        }

        @Override
        public int getItemsCount() {
            return dataList.size();
        }

        /**
         * An index at or past the end returns null, while a negative index reaches List.get and
         * throws.
         */
        DataBean getItemBean(int currentItem) {

            return currentItem < dataList.size() ? dataList.get(currentItem) : null;
        }


        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            if (null == convertView) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_data_time_picker_list, parent, false);
            }

            // The root view of item_data_time_picker_list must itself be a TextView for this cast
            // to work.
            TextView txtContent = (TextView) convertView;
            map.put(index, txtContent);

            updateItemStyle(txtContent, index == wheelView.getCurrentItem());
            txtContent.setText(dataList.get(index).time1);

            return convertView;
        }

        public TextView getTextViewByIndex(int index) {
            return map.get(index);
        }

        public void selectText(int index, boolean bSelect) {
            TextView textTime = map.get(index);
            updateItemStyle(textTime, bSelect);
        }

        /**
         * Resets every cached item view to the unselected style.
         */
        public void initAllToUnSelect() {
            Collection<TextView> values = map.values();
            for (TextView v : values) {
                updateItemStyle(v, false);
            }
        }
    }


    /**
     * Owns the option list that both the adapter and getCurrentSelTime read.
     */
    private class TimeCache {
        private List<DataBean> dateList = new ArrayList<>();

        private void initList() {
            // identity 1 uses the second option list
            if (mOldPicker.identity == 1) {
                for (int i = 0; i < prckerStr2.length; i++) {
                    DataBean dataBean = new DataBean(prckerStr2[i]);
                    dateList.add(dataBean);
                }
            } else {
                // Any identity other than 1, including 0, loads the first label array.
                for (int i = 0; i < prckerStr1.length; i++) {
                    DataBean dataBean = new DataBean(prckerStr1[i]);
                    dateList.add(dataBean);
                }
            }
        }

        private void release() {
            dateList.clear();
        }

        private void check() {
            release();
            initList();
        }
    }

}
