/*
 * Shows a bottom sheet with a year wheel and a month wheel for choosing an end time, and reports
 * the choice through OnCallBackListener. The year wheel also offers 至今 (up to now). The builder
 * passed to the constructor supplies the year and month ranges, the starting indices and an
 * optional title. TimeCache copies the ranges when initView creates it. Changing the year restyles
 * the year rows and rebuilds the month list: a single 至今 row for 至今, months up to the current
 * month for the current year, and the configured range for any other year. Confirm turns both
 * wheel positions into a DataPickerVo.
 */
package com.midavik.android.m.c.resume.dialog;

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
import android.view.WindowManager;
import android.widget.TextView;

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

public class EndTimePickerDialog extends RxBottomSheetDialog implements View.OnClickListener {
    private OnCallBackListener mOnListener;
    private IMTextView mTvNext, mTvCancel, mTvTitle;
    private JobWheelView yearWheelView, monthWheelView;
    private TimeCache timeCache;
    /**
     * This is built in the same "N年" form as the year rows, so setTwoChangeByOne can match the
     * current year with a plain string comparison. Both current-date fields are read once, when
     * the dialog object is constructed.
     */
    private String currentYear = ResumePickerDataUtils.getSysYear() + "年";
    private int currentMonth = ResumePickerDataUtils.getSysMonth();
    /**
     * Kept as a field so the month data can be swapped without casting the wheel's adapter.
     */
    private JobTimePickerWheelAdapter monthAdapter;
    private TimePickerBuilder mOldPicker;

    public EndTimePickerDialog(Context context, TimePickerBuilder data, OnCallBackListener listener) {
        super(context);
        this.mOldPicker = data;
        this.mOnListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_picker_list);
        Window window = getWindow();
        if (window != null) {
            // Full width, with the same 90% height that cancelDrag uses as the peek height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(Gravity.BOTTOM);
        }
        cancelDrag();
        initView();
    }

    private void initView() {
        timeCache = new TimeCache();
        // TimeCache reads mOldPicker in its field initialisers, so it must be created after the
        // constructor has stored mOldPicker.
        timeCache.check();
        mTvCancel = (IMTextView) findViewById(R.id.tv_cancel);
        mTvNext = (IMTextView) findViewById(R.id.tv_next);
        mTvTitle = (IMTextView) findViewById(R.id.tv_picker_title);
        yearWheelView = (JobWheelView) findViewById(R.id.wv_one_level);
        monthWheelView = (JobWheelView) findViewById(R.id.wv_two_level);

        // The year wheel gets the subclass adapter with the other row layout. Both adapters are
        // still JobTimePickerWheelAdapter instances, which refreshSelectItemColor casts to.
        yearWheelView.setViewAdapter(new DateTimePickerWheelAdapter(context, timeCache.yearList, yearWheelView));
        monthAdapter = new JobTimePickerWheelAdapter(context, timeCache.monthList, monthWheelView);
        monthWheelView.setViewAdapter(monthAdapter);

        yearWheelView.addChangingListener(onWheelChangedListener1);
        monthWheelView.addChangingListener(onWheelChangedListener2);

        //设置原来选中的数据
        yearWheelView.setCurrentItem(mOldPicker.indexTime1);
        monthWheelView.setCurrentItem(mOldPicker.indexTime2);

        //首先设置第二个的值
        if (timeCache.yearList.get(yearWheelView.getCurrentItem()).time1.equals("至今")) {
            List<TimeBean> listTemp = new ArrayList<>();
            listTemp.add(new TimeBean("至今"));
            monthAdapter.setDataList(listTemp);
            monthWheelView.setCurrentItem(0);
        }

        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        // With no title in the builder, the layout's own title text stays.
        if (mOldPicker != null && !TextUtils.isEmpty(mOldPicker.title)) {
            mTvTitle.setText(mOldPicker.title);
        }
    }

    private IJobOnWheelChangedListener onWheelChangedListener1 = new IJobOnWheelChangedListener() {
        @Override
        public void onChanged(JobWheelView wheel, int oldValue, int newValue) {
            refreshSelectItemColor(wheel, newValue);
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
     * Rebuilds the month wheel for the year at targetPostion. The month list is copied before it
     * is given to the adapter, so the adapter never holds the cache's own list, which stays intact
     * for later years.
     */
    private void setTwoChangeByOne(int targetPostion) {
        List<TimeBean> targetList = new ArrayList<TimeBean>();
        List<TimeBean> yearListCopy = new ArrayList<TimeBean>(timeCache.yearList);
        ArrayList<TimeBean> monthListCopy = new ArrayList<>(timeCache.monthList);

        String year = yearListCopy.get(targetPostion).time1;
        try {
            if (TextUtils.equals("至今", year)) {
                targetList.add(new TimeBean("至今"));
                monthAdapter.setDataList(targetList);
                monthWheelView.setCurrentItem(0);
            } else if (TextUtils.equals(currentYear, year)) {
                for (int i = 1; i <= currentMonth; i++) {
                    String month = i + "月";
                    targetList.add(new TimeBean(month));
                }
                monthAdapter.setDataList(targetList);
                if (monthWheelView.getCurrentItem() + 1 > currentMonth) {
                    monthWheelView.setCurrentItem(currentMonth - 1);
                }
            } else {
                // Any other year gets the full configured month range, and the month wheel's
                // position is left unchanged.
                monthAdapter.setDataList(monthListCopy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新所有item的状态
     */
    private void refreshSelectItemColor(JobWheelView wheelView, int nIndex) {
        // Both wheels' adapters are JobTimePickerWheelAdapter or its subclass, so this cast holds
        // for either wheel.
        JobTimePickerWheelAdapter viewAdapter = (JobTimePickerWheelAdapter) wheelView.getViewAdapter();
        viewAdapter.initAllToUnSelect();
        viewAdapter.selectText(nIndex, true);
    }

    /**
     * 至今 is reported on its own. Any other year is joined with the month text, so "N年" and "3月"
     * give "N年3月". If the month index is past the end of its list, getItemBean returns null and
     * only the year text is used.
     */
    public DataPickerVo getCurrentSelTime() {
        TimeBean timeBean1 = timeCache.yearList.get(yearWheelView.getCurrentItem());
        TimeBean timeBean2 = ((JobTimePickerWheelAdapter) monthWheelView.getViewAdapter()).getItemBean(monthWheelView.getCurrentItem());

        Log.d("TimePicker", String.format("CurrentSelTime:%s", timeBean1.time1));
        Log.d("TimePicker", String.format("CurrentSelTime:%s", timeBean2 != null ? timeBean2.time1 : null));
        DataPickerVo vo = new DataPickerVo();
        if (timeBean1.time1.equals("至今")) {
            vo.strData = timeBean1.time1;
        } else {
            vo.strData = timeBean1.time1 + (timeBean2 != null ? timeBean2.time1 : "");
        }
        vo.indexTime1 = yearWheelView.getCurrentItem();
        vo.indexTime2 = monthWheelView.getCurrentItem();
        return vo;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The dialog is dismissed before the listener is called. With no listener set, neither
        // button closes the dialog.
        if (i == R.id.tv_cancel) {
            if (mOnListener != null) {
                dismiss();
                mOnListener.onCancelClick();
            }
        } else if (i == R.id.tv_next) {
            if (mOnListener != null) {
                dismiss();
                mOnListener.onConfirmClick(getCurrentSelTime());
            }
        }
    }

    public interface OnCallBackListener {
        /**
         * 点击确定按钮回调
         */
        void onConfirmClick(DataPickerVo vo);

        /**
         * 点击取消按钮回调
         */
        void onCancelClick();
    }

    /**
     * Row adapter for the year wheel. It inflates item_data_picker_list and finds the label inside
     * it by id, while the parent treats the whole row view as the TextView.
     */
    private class DateTimePickerWheelAdapter extends JobTimePickerWheelAdapter {
        public DateTimePickerWheelAdapter(Context context, List<TimeBean> dataList, JobWheelView wheelView) {
            super(context, dataList, wheelView);

        }


        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_data_picker_list, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.txt_time1);
            // Each drawn label is stored by position so that later selection changes can restyle
            // it directly.
            map.put(index, textView);
            boolean isSelected = index == wheelView.getCurrentItem();
            updateItemStyle(textView, isSelected);
            textView.setText(dataList.get(index).time1);
            return convertView;
        }

        public void initAllToUnSelect() {
            Collection<TextView> values = map.values();
            for (TextView item : values) {
                updateItemStyle(item, false);
            }
            for (TextView item : values) {
                updateItemStyle(item, false);
            }
        }

        public void selectText(int index, boolean isSelect) {
            updateItemStyle(map.get(index), isSelect);
        }

    }

    /**
     * A selected row is size 18, black and bold; any other row is size 14, grey and normal. A null
     * view, meaning a position that has not been drawn, is skipped.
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
     * Base adapter for both wheels. It keeps the given list by reference, uses an empty list in
     * place of null, and records drawn TextViews by position in map.
     */
    private class JobTimePickerWheelAdapter extends AbstractWheelAdapter {
        protected Context context = null;
        protected List<TimeBean> dataList = null;
        protected JobWheelView wheelView = null;
        protected Map<Integer, TextView> map = new HashMap();

        public JobTimePickerWheelAdapter(Context context, List<TimeBean> dataList, JobWheelView wheelView) {
            this.context = context;
            this.dataList = dataList;
            if (dataList == null) {
                this.dataList = new ArrayList();
            }

            this.wheelView = wheelView;
        }

        public void setDataList(List<TimeBean> dataList) {
            this.dataList = dataList;
            if (dataList == null) {
                this.dataList = new ArrayList();
            }
            // The row map is cleared because positions from the old list may not exist in the new
            // one. notifyDataChangedEvent then lets the wheel redraw with the new item count.
            map.clear();
            super.notifyDataChangedEvent();
        }


        @Override
        public int getItemsCount() {
            return dataList.size();
        }

        /**
         * Returns null past the end, for example index 3 on the single-row 至今 list.
         * getCurrentSelTime checks for that null.
         */
        TimeBean getItemBean(int pos) {
            if (pos >= dataList.size()) {
                return null;
            }
            return dataList.get(pos);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_data_time_picker_list, parent, false);
            }
            TextView textView = (TextView) convertView;
            map.put(index, textView);
            // The starting style follows the wheel's current item, so a newly drawn row is styled
            // without waiting for a change event.
            boolean isSelected = index == wheelView.getCurrentItem();
            updateItemStyle(textView, isSelected);
            textView.setText(dataList.get(index).time1);
            return convertView;
        }

        public TextView getTextViewByIndex(int index) {
            return map.get(index);
        }

        public void selectText(int index, boolean isSelect) {
            updateItemStyle(map.get(index), isSelect);
        }

        public void initAllToUnSelect() {
            Collection<TextView> values = map.values();
            for (TextView item : values) {
                updateItemStyle(item, false);
            }
        }
    }

    /**
     * Holds the lists each wheel starts with. The year and month bounds are copied from mOldPicker
     * when this object is created.
     */
    private class TimeCache {
        private List<TimeBean> yearList = new ArrayList<>();
        private List<TimeBean> monthList = new ArrayList<>();


        private int startMonthTime = mOldPicker.startMonthTime;
        private int endMonthTime = mOldPicker.endMonthTime;
        private int startYearTime = mOldPicker.startYearTime;
        private int endYearTime = mOldPicker.endYearTime;

        /**
         * Years come newest first after 至今, and months oldest first. With startYearTime Y,
         * endYearTime Y+2, startMonthTime 1 and endMonthTime 12, yearList is 至今, Y+2年, Y+1年, Y年
         * and monthList is 1月 to 12月. An end value below its start leaves that range empty.
         */
        private void initList() {
            //添加至今
            yearList.add(new TimeBean("至今"));
            for (int i = endYearTime; i >= startYearTime; i--) {
                yearList.add(new TimeBean(i + "年"));
            }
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
         * Empties both lists before filling them, so a repeat call leaves no duplicates.
         */
        private void check() {
            release();
            initList();
        }
    }

    /**
     * Value for one row; only time1 is read in this class.
     */
    private static class TimeBean {
        public String time1;
        public String time2;

        public TimeBean(String time1) {
            this.time1 = time1;
        }
    }

    /**
     * Makes the sheet container transparent and stops it from being hidden. It also pins the peek
     * height to the dialog height, so the collapsed sheet shows the whole dialog.
     */
    private void cancelDrag() {
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            behavior.setHideable(false);
            behavior.setPeekHeight(getDialogHeight());
        }
    }

    /**
     * Takes 90% of the screen height and truncates it; a 1000 px screen gives 900.
     */
    private int getDialogHeight() {
        return (int) (YCResumeUtils.getScreenHeight(context) * 0.9);
    }
}
