/*
 * Shows a bottom sheet with two linked wheels, one for the highest education level and one for
 * full-time or part-time study, and reports the choice through OnCallBackListener. The constructor
 * only stores the builder and the listener. onCreate sizes the window and locks the sheet, then
 * initView fills a TimeCache from the two string arrays, binds an adapter to each wheel and
 * restores both indices from the builder. Each wheel's change listener restyles its centred row,
 * and the first wheel's listener also switches the second wheel between the study-mode list and
 * two blank rows. On confirm, getCurrentSelTime reads both wheels back into a DataPickerVo.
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
import android.view.WindowManager;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.config.EduPickerBuilder;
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

public class EduPickerDialog extends RxBottomSheetDialog implements View.OnClickListener {
    private OnCallBackListener mOnListener;
    private IMTextView mTvNext, mTvCancel, mTvTitle;
    private JobWheelView oneWheelView, tweWheelView;
    private TimeCache timeCache;
    /**
     * Positions in this array are what indexData1 in the builder and indexTime1 in the result
     * refer to; the first two entries (indices 0 and 1) are the levels that get no study-mode
     * choice.
     */
    private String[] prckerStr1 = {"高中以下", "高中/中专/技校", "大专", "本科", "硕士", "博士", "MBA/EMBA"};
    private String[] prckerStr2 = {"全日制", "非全日制"};
    /**
     * Placeholder list for the second wheel. It is cleared and refilled each time, so the adapter
     * holds this same instance whenever the second wheel is blank.
     */
    private List<DataBean> tempDataList = new ArrayList<>();
    private EduPickerBuilder mOldPicker;
    private TweLevelPickerWheelAdapter tweAdapter;

    public EduPickerDialog(Context context, EduPickerBuilder data, OnCallBackListener listener) {
        super(context);
        this.mOnListener = listener;
        this.mOldPicker = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_picker_list);

        Window window = getWindow();
        if (window != null) {
            // Width fills the screen and height is 90% of the screen, the same value cancelDrag
            // uses as peek height, so the collapsed sheet already shows the whole dialog.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(Gravity.BOTTOM);
        }
        // cancelDrag looks up the sheet container by id, so it runs after setContentView has
        // placed the content in the sheet.
        cancelDrag();
        initView();
    }

    private void initView() {
        // The cache is built before the adapters because both adapters are given its lists by
        // reference.
        timeCache = new TimeCache();
        timeCache.check();
        mTvCancel = (IMTextView) findViewById(R.id.tv_cancel);
        mTvNext = (IMTextView) findViewById(R.id.tv_next);
        mTvTitle = (IMTextView) findViewById(R.id.tv_picker_title);
        oneWheelView = (JobWheelView) findViewById(R.id.wv_one_level);
        tweWheelView = (JobWheelView) findViewById(R.id.wv_two_level);

        // The level wheel uses the subclass adapter, which has a different row layout. Both wheels
        // therefore hold a TweLevelPickerWheelAdapter, which the cast in refreshSelectItemColor
        // relies on.
        oneWheelView.setViewAdapter(new OneLevelPickerWheelAdapter(context, timeCache.oneList, oneWheelView));
        tweAdapter = new TweLevelPickerWheelAdapter(context, timeCache.tweList, tweWheelView);
        tweWheelView.setViewAdapter(tweAdapter);

        oneWheelView.addChangingListener(onWheelChangedListener1);
        tweWheelView.addChangingListener(onWheelChangedListener2);

        //设置原来选中的数据
        oneWheelView.setCurrentItem(mOldPicker.indexData1);
        tweWheelView.setCurrentItem(mOldPicker.indexData2);

        //首先设置第二个的值
        if (mOldPicker.indexData1 < 2) {
            tempDataList.clear();
            tempDataList.add(new DataBean(" "));
            tempDataList.add(new DataBean(" "));
            tweAdapter.setDataList(tempDataList);
        }

        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mTvTitle.setText("最高学历");

    }

    /**
     * When a new level is selected, the first wheel's rows are restyled and then the second
     * wheel's data is rebuilt to match.
     */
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
     * Levels at positions 0 and 1 get two single-space rows, so the second wheel keeps two
     * positions but shows no text. Any other level gets the two study modes. setDataList also
     * clears the adapter's row map, so row styles are rebuilt as rows are drawn again.
     */
    private void setTwoChangeByOne(int targetPostion) {
        //前两项学历的第二级用空白占位
        if (targetPostion < 2) {
            tempDataList.clear();
            tempDataList.add(new DataBean(" "));
            tempDataList.add(new DataBean(" "));
            tweAdapter.setDataList(tempDataList);
        } else {
            tweAdapter.setDataList(timeCache.tweList);
        }
    }

    /**
     * 刷新所有item的状态
     */
    private void refreshSelectItemColor(JobWheelView wheelView, int nIndex) {
        TweLevelPickerWheelAdapter viewAdapter = (TweLevelPickerWheelAdapter) wheelView.getViewAdapter();
        // Every tracked row is first reset to the unselected style, so only the row at nIndex ends
        // up bold. Rows not drawn yet get their style in getItem instead.
        viewAdapter.initAllToUnSelect();
        viewAdapter.selectText(nIndex, true);
    }

    /**
     * Both strData and oneData hold the level text. tweData comes from the list the second adapter
     * holds at that moment, so for the first two levels it is a single space rather than a study
     * mode.
     */
    public DataPickerVo getCurrentSelTime() {
        DataBean dataBean1 = timeCache.oneList.get(oneWheelView.getCurrentItem());
        // The list is read from the adapter, not from timeCache.tweList, because the adapter may
        // be holding the placeholder list.
        DataBean dataBean2 = ((TweLevelPickerWheelAdapter) tweWheelView.getViewAdapter()).getItemBean(tweWheelView.getCurrentItem());
        DataPickerVo vo = new DataPickerVo();
        vo.strData = dataBean1.time1;
        vo.indexTime1 = oneWheelView.getCurrentItem();
        vo.indexTime2 = tweWheelView.getCurrentItem();
        vo.oneData = dataBean1.time1;
        vo.tweData = dataBean2.time1;
        return vo;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The dialog is dismissed before the listener is called. If no listener was set, neither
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
        void onConfirmClick(DataPickerVo vo);

        void onCancelClick();
    }

    /**
     * Row adapter for the level wheel. It inflates item_data_picker_list and finds the label
     * inside it by id, while the parent treats the whole row view as the TextView.
     */
    private class OneLevelPickerWheelAdapter extends TweLevelPickerWheelAdapter {
        public OneLevelPickerWheelAdapter(Context context, List<DataBean> dataList, JobWheelView wheelView) {
            super(context, dataList, wheelView);

        }


        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_data_picker_list, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.txt_time1);
            // Each drawn label is stored under its position so that selectText and
            // initAllToUnSelect can restyle rows without a redraw.
            map.put(index, textView);
            // The starting style follows the wheel's current item, so a row that scrolls into view
            // is styled correctly without a change event.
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
     * A selected row is size 18, black and bold; any other row is size 14, grey (#999999) and
     * normal. A null view, such as a position that has not been drawn, is ignored.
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
     * place of null, and records each drawn TextView by position in map.
     */
    private class TweLevelPickerWheelAdapter extends AbstractWheelAdapter {
        protected Context context = null;
        protected List<DataBean> dataList = null;
        protected JobWheelView wheelView = null;
        protected Map<Integer, TextView> map = new HashMap();

        public TweLevelPickerWheelAdapter(Context context, List<DataBean> dataList, JobWheelView wheelView) {
            this.context = context;
            this.dataList = dataList;
            if (dataList == null) {
                this.dataList = new ArrayList();
            }

            this.wheelView = wheelView;
        }

        public void setDataList(List<DataBean> dataList) {
            this.dataList = dataList;
            if (dataList == null) {
                this.dataList = new ArrayList();
            }
            // Old entries are dropped because their positions may not exist in the new list.
            // notifyDataChangedEvent then lets the wheel redraw with the new item count.
            map.clear();
            super.notifyDataChangedEvent();
        }


        @Override
        public int getItemsCount() {
            return dataList.size();
        }

        /**
         * Returns null for a position past the end, for example pos 1 on a one-row list. Negative
         * positions are not checked.
         */
        DataBean getItemBean(int pos) {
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
     * Holds the lists each wheel starts with. check empties the lists before filling them, so
     * calling it again gives the same contents without duplicates.
     */
    private class TimeCache {
        private List<DataBean> oneList = new ArrayList<>();
        private List<DataBean> tweList = new ArrayList<>();

        private void initList() {
            for (int i = 0; i < prckerStr1.length; i++) {
                oneList.add(new DataBean(prckerStr1[i]));
            }
            for (int i = 0; i < prckerStr2.length; i++) {
                tweList.add(new DataBean(prckerStr2[i]));
            }
        }

        private void release() {
            oneList.clear();
            tweList.clear();
        }

        private void check() {
            release();
            initList();
        }
    }

    /**
     * Value for one row; time2 is never read in this class.
     */
    private static class DataBean {
        public String time1;
        public String time2;

        public DataBean(String time1) {
            this.time1 = time1;
        }
    }

    /**
     * Makes the sheet container transparent so the layout's own background shows through. The
     * sheet can no longer be hidden, and its peek height is set to the dialog height.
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
     * Takes 90% of the screen height and truncates it; a 2000 px screen gives 1800.
     */
    private int getDialogHeight() {
        return (int) (YCResumeUtils.getScreenHeight(context) * 0.9);
    }
}
