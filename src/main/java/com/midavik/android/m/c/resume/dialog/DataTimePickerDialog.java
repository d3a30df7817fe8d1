/*
 * Shows a bottom sheet with a year wheel and a month wheel built from a TimePickerBuilder, and
 * hands the choice to a callback. onCreate sizes the window and pins the sheet. initView then
 * fills TimeCache from the builder's bounds, attaches adapters and listeners, and restores the
 * saved positions. Turning the year wheel restyles it and calls setTwoChangeByOne, which limits
 * the months to the current system month when the current year is chosen. Both adapters remember
 * the row view built for each index, so selection styling can be redrawn. Confirm and cancel
 * dismiss the dialog before calling back.
 */
package com.midavik.android.m.c.resume.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.config.TimePickerBuilder;
import com.midavik.android.m.c.resume.utils.ResumePickerDataUtils;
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

public class DataTimePickerDialog extends RxBottomSheetDialog implements View.OnClickListener {

    private IMTextView mTvCancel;
    private IMTextView mTvNext;
    private IMTextView mTvTitle;
    private JobWheelView yearWheelView;
    private JobWheelView monthWheelView;

    private TimeCache timeCache;
    private JobTimePickerWheelAdapter monthAdapter;

    /**
     * Built with the same 年 suffix as the year list entries, because setTwoChangeByOne matches the
     * selected year by exact text.
     */
    private String currentYear = ResumePickerDataUtils.getSysYear() + "年";
    private int currentMonth = ResumePickerDataUtils.getSysMonth();

    private TimePickerBuilder mOldPicker;
    private OnCallBackListener mOnCallBackListener;

    public interface OnCallBackListener {
        void onConfirmClick(DataPickerVo dataPickerVo);
        void onCancelClick();
    }

    /**
     * oldTime must not be null: TimeCache reads its bounds, and initView its saved positions, when
     * the dialog is created.
     */
    public DataTimePickerDialog(@NonNull Context context,TimePickerBuilder oldTime,OnCallBackListener onConfirmListener) {
        super(context);
        mOldPicker = oldTime;
        mOnCallBackListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_picker_list);
        Window window = this.getWindow();
        if (window != null) {
            // Full width and 90% of screen height, anchored to the bottom; skipped when the dialog
            // has no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(Gravity.BOTTOM);
        }
        cancelDrag();
        initView();
    }

    private void initView() {
        timeCache = new TimeCache();
        // check clears both lists before filling them, so the wheels always reflect the current
        // builder's bounds.
        timeCache.check();
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvNext = findViewById(R.id.tv_next);
        mTvTitle = findViewById(R.id.tv_picker_title);
        yearWheelView = findViewById(R.id.wv_one_level);
        monthWheelView = findViewById(R.id.wv_two_level);

        // Years use the subclass adapter with its own row layout. The month adapter is kept in a
        // field because setTwoChangeByOne swaps its list.
        yearWheelView.setViewAdapter(new DateTimePickerWheelAdapter(context, timeCache.yearList, yearWheelView));

        monthAdapter = new JobTimePickerWheelAdapter(context, timeCache.monthList, monthWheelView);
        monthWheelView.setViewAdapter(monthAdapter);

        // Listeners are attached before the saved positions are restored, so any change events
        // that setCurrentItem raises reach them.
        yearWheelView.addChangingListener(onWheelChangedListener1);
        monthWheelView.addChangingListener(onWheelChangedListener2);

        yearWheelView.setCurrentItem(mOldPicker.indexTime1);
        monthWheelView.setCurrentItem(mOldPicker.indexTime2);

        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        // An empty or missing title leaves the title text from the layout in place.
        if(mOldPicker!=null && !TextUtils.isEmpty(mOldPicker.title)){
            mTvTitle.setText(mOldPicker.title);
        }
    }

    private IJobOnWheelChangedListener onWheelChangedListener1 = new IJobOnWheelChangedListener() {
        @Override
        public void onChanged(JobWheelView wheel, int oldValue, int newValue) {
            refreshSelectItemColor(wheel, newValue);
            // Restyling runs first, then the month list is recomputed for the newly selected year.
            setTwoChangeByOne(newValue);
        }
    };

    private IJobOnWheelChangedListener onWheelChangedListener2 = new IJobOnWheelChangedListener() {
        @Override
        public void onChanged(JobWheelView wheel, int oldValue, int newValue) {
            refreshSelectItemColor(wheel, newValue);
        }
    };

    /**
     * Example: with currentMonth 5 and the current year selected, the months become 1月 to 5月. If
     * the month wheel sat at index 7, then 7 + 1 > 5 moves it to index 4, which is 5月. Any other
     * year restores a copy of the full cached month list. The trimmed list always starts at 1月,
     * whatever startMonthTime is.
     */
    private void setTwoChangeByOne(int targetPostion) {
        List<TimeBean> tempList = new ArrayList<>();
        List<TimeBean> oneList =new ArrayList(timeCache.yearList);
        ArrayList<TimeBean> twoList = new ArrayList(timeCache.monthList);
        String yearTem= oneList.get(targetPostion).time1;
        try {
            if(TextUtils.equals(currentYear,yearTem)){
                for (int i = 1; i <= currentMonth; i++) {
                    tempList.add(new TimeBean(i+"月"));
                }
                monthAdapter.setDataList(tempList);
                if(monthWheelView.getCurrentItem()+1> currentMonth){
                    monthWheelView.setCurrentItem(currentMonth-1);
                }
            }else{
                monthAdapter.setDataList(twoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast is valid for both wheels because DateTimePickerWheelAdapter extends
     * JobTimePickerWheelAdapter. All remembered rows are reset first, so only the new index ends
     * up styled as selected; a row not yet built is simply skipped.
     */
    private void refreshSelectItemColor(JobWheelView wheelView, int nIndex) {
        JobTimePickerWheelAdapter adapter = (JobTimePickerWheelAdapter) wheelView.getViewAdapter();
        adapter.initAllToUnSelect();
        adapter.selectText(nIndex, true);
    }


    /**
     * The month is read from the adapter, not from timeCache.monthList, because the adapter may
     * hold the trimmed list. strData joins the two entry texts, so a month such as 3月 follows the
     * year text directly.
     */
    public DataPickerVo getCurrentSelTime() {
        TimeBean timeCity = timeCache.yearList.get(yearWheelView.getCurrentItem());
        JobTimePickerWheelAdapter time2Adapter = (JobTimePickerWheelAdapter) monthWheelView.getViewAdapter();
        TimeBean dataPickerTime2 = time2Adapter.getItemBean(monthWheelView.getCurrentItem());

        Log.d("TimePicker", String.format("CurrentSelTime:%s", timeCity.time1));
        Log.d("TimePicker", String.format("CurrentSelTime:%s", dataPickerTime2.time1));
        DataPickerVo dataPickerVo = new DataPickerVo();
        dataPickerVo.strData = timeCity.time1+dataPickerTime2.time1;
        // Positions are returned alongside the text and match the builder's indexTime1 and
        // indexTime2 fields.
        dataPickerVo.indexTime1 = yearWheelView.getCurrentItem();
        dataPickerVo.indexTime2 = monthWheelView.getCurrentItem();
        return dataPickerVo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) { //取消按钮
            // Without a callback neither button does anything, and the dialog stays open.
            if (mOnCallBackListener != null) {
                this.dismiss();
                mOnCallBackListener.onCancelClick();
            }
        } else if (id == R.id.tv_next) { //确认按钮
            if (mOnCallBackListener != null) {
                this.dismiss();
                mOnCallBackListener.onConfirmClick(getCurrentSelTime());
            }
        }
    }


    /**
     * Selected rows get larger bold text and others get smaller normal text. A null view is
     * ignored, which covers indexes with no remembered row.
     */
    private void updateItemStyle(TextView textView, boolean isSelected) {
        if (textView == null) {
            return;
        }

        if (isSelected) {
            textView.setSelected(true);
            textView.setTextSize(18);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setSelected(false);
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    /**
     * time1 holds the display text with its 年 or 月 suffix.
     */
    private static class TimeBean {
        public String time1;
        public String time2;

        public TimeBean(String time1) {
            this.time1 = time1;
        }
    }

    /**
     * 时间缓存
     */
    private class TimeCache {
        private int startMonthTime;
        private int endMonthTime ;
        private int startYearTime;//时间起始值
        private int endYearTime ;
        private List<TimeBean> yearList = new ArrayList<>();
        private List<TimeBean> monthList = new ArrayList<>();//月份时间集合

        TimeCache() {
            startMonthTime = mOldPicker.startMonthTime;
            endMonthTime = mOldPicker.endMonthTime;
            startYearTime = mOldPicker.startYearTime;
            endYearTime = mOldPicker.endYearTime;
        }

        /**
         * Both ranges are inclusive: startMonthTime 1 and endMonthTime 12 give twelve entries, 1月
         * to 12月. A start above the end gives an empty list.
         */
        private void initList() {
            for (int i = startYearTime; i <= endYearTime; i++) {
                yearList.add(new TimeBean(i+"年"));
            }
            //时间范围
            for (int i = startMonthTime; i <= endMonthTime; i++) {
                if (i <= endMonthTime) {
                    monthList.add(new TimeBean(i + "月"));
                }
            }
        }

        private void release() {
            yearList.clear();
            monthList.clear();
        }

        /**
         * Clearing first keeps repeated calls from adding duplicate entries.
         */
        private void check() {
            release();
            initList();
        }
    }

    /**
     * Keeps the TextView last built for each position in map, so styling can change without a
     * rebuild. A recycled view can also stay listed under an earlier position; the resets walk
     * every entry, which covers that case.
     */
    private class JobTimePickerWheelAdapter extends AbstractWheelAdapter {

        protected Context context = null;
        protected List<TimeBean> dataList = null;
        protected JobWheelView wheelView = null;
        protected Map<Integer, TextView> map = new HashMap<>();

        public JobTimePickerWheelAdapter(Context _context, List<TimeBean> _list, JobWheelView _wheelView) {
            context = _context;
            dataList = _list;
            // A null list is replaced by an empty one, so getItemsCount never fails.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            wheelView = _wheelView;
        }

        public void setDataList(List<TimeBean> list){
            dataList = list;
            if(dataList==null) {dataList = new ArrayList<>();}
            // The remembered rows belong to the old positions, so the map is emptied before the
            // wheel is told to rebuild.
            map.clear();
            super.notifyDataChangedEvent();
        }

        @Override
        public int getItemsCount() {
            return dataList.size();
        }

        TimeBean getItemBean(int index) {
            // Past the end this returns null rather than throwing; a negative index still throws.
            if (index >= dataList.size()) {
                return null;
            } else {
                return dataList.get(index);
            }
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View childView = convertView;

            if (childView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                childView = inflater.inflate(R.layout.item_data_time_picker_list, parent, false);
            }
            // The row layout's root must itself be a TextView for this cast.
            TextView txtName = (TextView) childView;

            map.put(index, txtName);

            // The row at the wheel's current position is drawn as selected when it is built.
            boolean isResult = (index == wheelView.getCurrentItem()) ? true : false;

            updateItemStyle(txtName, isResult);
            txtName.setText(dataList.get(index).time1);

            return childView;
        }

        public TextView getTextViewByIndex(int index) {
            return map.get(index);
        }

        public void selectText(int index, boolean bSelect) {
            TextView txtView = map.get(index);
            updateItemStyle(txtView, bSelect);
        }

        public void initAllToUnSelect() {
            Collection<TextView> txtViewList = map.values();
            for (TextView txtView : txtViewList) {
                updateItemStyle(txtView, false);
            }
        }
    }

    /**
     * Year rows use a different layout whose text sits in the child txt_time1 instead of the root.
     */
    private class DateTimePickerWheelAdapter extends JobTimePickerWheelAdapter {

        public DateTimePickerWheelAdapter(Context _context, List<TimeBean> _list, JobWheelView _wheelView) {
            super(_context, _list, _wheelView);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View childView = convertView;

            if (childView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                childView = inflater.inflate(R.layout.item_data_picker_list, parent, false);
            }
            TextView txtTime1 = childView.findViewById(R.id.txt_time1);

            map.put(index, txtTime1);

            boolean isResult = (index == wheelView.getCurrentItem()) ? true : false;

            updateItemStyle(txtTime1, isResult);
            txtTime1.setText(dataList.get(index).time1);

            return childView;
        }

        @Override
        public void initAllToUnSelect() {
            Collection<TextView> txtViewList1 = map.values();

            for (TextView txtView : txtViewList1) {
                updateItemStyle(txtView, false);
            }
            for (TextView txtView : txtViewList1) {
                updateItemStyle(txtView, false);
            }
        }

        @Override
        public void selectText(int index, boolean bSelect) {
            TextView txtView1 = map.get(index);
            updateItemStyle(txtView1, bSelect);
        }
    }

    private void cancelDrag(){
        // Finds the sheet container. When it is absent, the sheet keeps its default look and
        // behaviour.
        @SuppressLint("RestrictedApi") View v = getDelegate().findViewById(R.id.design_bottom_sheet);
        if(v!=null){
            v.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(v);
            // Not hideable, so a downward swipe cannot hide the sheet. Peek height equals the
            // dialog height, so the sheet opens fully.
            behavior.setHideable(false);
            behavior.setPeekHeight(getDialogHeight());
        }
    }

    private int getDialogHeight(){
        // Example: a screen height of 1999 gives 1799.1, truncated to 1799.
        return (int) (YCResumeUtils.getScreenHeight(context)*0.9);
    }
}
