/*
 * Lets the user pick a monthly salary range on two linked wheels, a lower bound and an upper
 * bound, inside a bottom sheet sized to 90% of the screen. initView builds the value lists in a
 * TimeCache, gives each wheel an adapter over them, registers change listeners and restores the
 * positions held by the SalaryPickerBuilder. Moving the first wheel restyles its items and
 * rebuilds the second wheel's list so it offers only larger values; moving the second wheel only
 * restyles it. Confirm packs both chosen values and their indices into a DataPickerVo for the
 * OnCallBackListener.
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

import androidx.annotation.NonNull;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.config.SalaryPickerBuilder;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.midavik.android.m.c.resume.vo.DataPickerVo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.custom.timepicker.IJobOnWheelChangedListener;
import com.dortefen.bangbang.uicomponents.custom.timepicker.JobWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.adapter.AbstractWheelAdapter;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.RxBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SalaryPickerDialog extends RxBottomSheetDialog implements View.OnClickListener {
    private IMTextView mTvCancel;
    private IMTextView mTvNext;
    private IMTextView mTvTitle;
    private JobWheelView oneWheelView;
    private JobWheelView tweWheelView;
    /**
     * Kept as a field because setTwoChangeByOne swaps its list; the first wheel's adapter is only
     * reached through its wheel.
     */
    private TweLevelPickerWheelAdapter tweAdapter;
    private OnCallBackListener mOnListener;
    /**
     * Holds the wheel indices restored when the dialog is created.
     */
    private SalaryPickerBuilder mOldPicker;

    private TimeCache timeCache;


    public SalaryPickerDialog(@NonNull Context context,
                              SalaryPickerBuilder oldTime,
                              OnCallBackListener onConfirmListener) {
        super(context);
        mOldPicker = oldTime;
        mOnListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_picker_list);

        // 设置窗口宽高和位置
        Window window = this.getWindow();
        if (null != window) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(Gravity.BOTTOM);
        }
        cancelDrag();
        initView();
    }

    private void initView() {
        this.timeCache = new TimeCache();
        // check clears and refills both lists, so the wheels start with 200 lower-bound values and
        // 299 upper-bound values.
        timeCache.check();

        mTvCancel = (IMTextView) findViewById(R.id.tv_cancel);
        mTvNext = (IMTextView) findViewById(R.id.tv_next);
        mTvTitle = (IMTextView) findViewById(R.id.tv_picker_title);


        oneWheelView = (JobWheelView) findViewById(R.id.wv_one_level);
        tweWheelView = (JobWheelView) findViewById(R.id.wv_two_level);

        // Both adapters start on the cached lists themselves; later filtering builds new lists, so
        // the cached ones stay complete.
        OneLevelPickerWheelAdapter oneAdapter = new OneLevelPickerWheelAdapter(context, timeCache.oneList, oneWheelView);
        oneWheelView.setViewAdapter(oneAdapter);

        tweAdapter = new TweLevelPickerWheelAdapter(context, timeCache.tweList, tweWheelView);
        tweWheelView.setViewAdapter(tweAdapter);

        // Only the first wheel's listener rebuilds the other wheel; the second wheel's listener
        // just restyles its own items.
        oneWheelView.addChangingListener(onWheelChangedListener1);
        tweWheelView.addChangingListener(onWheelChangedListener2);

        //滚到你要到的位置
        oneWheelView.setCurrentItem(mOldPicker.indexTime1);
        tweWheelView.setCurrentItem(mOldPicker.indexTime2);

        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mTvTitle.setText("薪资要求（月薪，元）");

    }

    /**
     * 根据第一个滚轮更新第二个滚轮显示
     */
    private void setTwoChangeByOne(int targetPostion) {
        // Filtering always starts from copies of the full cached lists rather than the second
        // wheel's current list, so moving the first wheel back down brings the smaller upper
        // bounds back.
        List<DataBean> listData = new ArrayList<>();
        List<DataBean> one = new ArrayList<>(timeCache.oneList);
        List<DataBean> two = new ArrayList<>(timeCache.tweList);
        String time1 = one.get(targetPostion).time1;
        try {
            if (TextUtils.equals("面议", time1)) { // 如果选中的第一个是面议，第二个滚轮只保留面议及之后的选项
                for (int i = 0; i < two.size(); i++) {
                    if (TextUtils.equals("面议", two.get(i).time1)) {
                        for (int j = i; j < two.size(); j++) {
                            listData.add(two.get(j));
                        }
                        tweAdapter.setDataList(listData);
                        tweWheelView.setCurrentItem(0);
                        break;
                    }
                }
            } else { // 否则第二个滚轮只保留大于第一个滚轮选中值的选项
                // Example: the first wheel at index 4 holds "5000". The first upper-bound entry
                // above it is "6000" at index 4, so the second wheel gets 6000 through 300000 and
                // jumps to its first item. If no entry qualifies, the second wheel keeps its
                // previous list and position.
                for (int i = 0; i < two.size(); i++) {
                    String time11 = two.get(i).time1;
                    // The "面议" test runs before parseInt so that entry is skipped rather than
                    // parsed. Any other non-numeric text throws NumberFormatException before
                    // setDataList is reached, and the catch below swallows it, leaving the second
                    // wheel unchanged.
                    if (!TextUtils.equals("面议", time11) && Integer.parseInt(time11) > Integer.parseInt(time1)) {
                        for (int j = i; j < two.size(); j++) {
                            listData.add(two.get(j));
                        }
                        tweAdapter.setDataList(listData);
                        tweWheelView.setCurrentItem(0);
                        Logger.d("devuser", "two position =  " + i);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private IJobOnWheelChangedListener onWheelChangedListener1 = new IJobOnWheelChangedListener() {
        @Override
        public void onChanged(JobWheelView wheel, int oldValue, int newValue) {
            // Restyling happens before filtering, so the first wheel's highlight is updated even
            // if rebuilding the second list fails.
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

    private void refreshSelectItemColor(JobWheelView wheelView, int nIndex) {
        // Both wheels hold a TweLevelPickerWheelAdapter or its subclass, so the cast holds for
        // either wheel. Every cached item is dimmed first, then only the new index is highlighted.
        TweLevelPickerWheelAdapter adapter = (TweLevelPickerWheelAdapter) wheelView.getViewAdapter();
        adapter.initAllToUnSelect();
        adapter.selectText(nIndex, true);
    }

    public DataPickerVo getCurrentSelTime() {
        // The first wheel indexes the full cached list. The second wheel must be read through its
        // adapter because its list may have been filtered.
        DataBean bean = timeCache.oneList.get(oneWheelView.getCurrentItem());
        DataBean itemBean = ((TweLevelPickerWheelAdapter) tweWheelView.getViewAdapter()).getItemBean(tweWheelView.getCurrentItem());
        String washFormat = "CurrentSelTime:%s";
        Log.d("TimePicker", String.format(washFormat, bean.time1));
        Log.d("TimePicker", String.format(washFormat, itemBean.time1));

        DataPickerVo vo = new DataPickerVo();
        // For 5000 and 8000 this gives "5000 - 8000". indexTime2 is a position in the filtered
        // list, not in the full upper-bound list.
        vo.strData = bean.time1 + " - " + itemBean.time1;
        vo.indexTime1 = oneWheelView.getCurrentItem();
        vo.indexTime2 = tweWheelView.getCurrentItem();
        vo.oneData = bean.time1;
        vo.tweData = itemBean.time1;
        return vo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Neither button does anything when no listener was supplied; otherwise the dialog is
        // dismissed before the callback runs.
        if (id == R.id.tv_cancel) {
            if (mOnListener != null) {
                dismiss();
                mOnListener.onCancelClick();
            }
        } else if (id == R.id.tv_next) {
            if (mOnListener != null) {
                dismiss();
                mOnListener.onConfirmClick(getCurrentSelTime());
            }
        }
    }

    private void updateItemStyle(TextView itemTextView, boolean isSelect) {
        // A null view occurs when an index has no cached TextView, for example an item not drawn
        // yet or a cache that was just cleared.
        if (itemTextView == null) return;

        if (isSelect) {
            itemTextView.setSelected(true);
            itemTextView.setTextSize(18);
            // Selected items are drawn at 18sp in bold black; all others are drawn at 14sp in
            // normal grey.
            itemTextView.setTextColor(Color.parseColor("#000000"));
            itemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            itemTextView.setSelected(false);
            itemTextView.setTextSize(14);
            itemTextView.setTextColor(Color.parseColor("#999999"));
            itemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Serves the first wheel. It inflates a different item layout and finds the text view inside
     * it, whereas the base adapter treats the inflated view itself as the TextView.
     */
    private class OneLevelPickerWheelAdapter extends TweLevelPickerWheelAdapter {
        public OneLevelPickerWheelAdapter(Context context, List<DataBean> dataList, JobWheelView wheelView) {
            super(context, dataList, wheelView);
        }

        @Override
        public View getItem(int nIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_data_picker_list, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.txt_time1);
            // Caches the view for this index so later highlight changes can restyle it without
            // rebinding.
            map.put(nIndex, textView);
            SalaryPickerDialog.this.updateItemStyle(textView, nIndex == wheelView.getCurrentItem());
            textView.setText(dataList.get(nIndex).time1);
            return convertView;
        }

        @Override
        public void initAllToUnSelect() {
            Collection<TextView> collection = map.values();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                SalaryPickerDialog.this.updateItemStyle((TextView) iterator.next(), false);
            }

            iterator = collection.iterator();
            while (iterator.hasNext()) {
                SalaryPickerDialog.this.updateItemStyle((TextView) iterator.next(), false);
            }
        }

        @Override
        public void selectText(int nTextIndex, boolean bRefreshNow) {
            TextView textView = map.get(nTextIndex);
            SalaryPickerDialog.this.updateItemStyle(textView, bRefreshNow);
        }
    }

    private class TweLevelPickerWheelAdapter extends AbstractWheelAdapter {
        protected Context context = null;
        protected List<DataBean> dataList = null;
        protected JobWheelView wheelView = null;
        /**
         * Maps a wheel index to the TextView last bound for it; entries are only valid for the
         * current dataList.
         */
        protected Map<Integer, TextView> map = new HashMap<>();

        public TweLevelPickerWheelAdapter(Context context, List<DataBean> dataList, JobWheelView wheelView) {
            this.context = context;
            this.dataList = dataList;
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }
            this.wheelView = wheelView;
        }

        public void setDataList(List<DataBean> dataList) {
            this.dataList = dataList;
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }
            map.clear(); // 清除视图缓存，保证能够及时刷新
            super.notifyDataChangedEvent();
        }

        @Override
        public int getItemsCount() {
            return dataList.size();
        }

        DataBean getItemBean(int pos) {
            // Returns null for positions past the end, such as a wheel index left over from a
            // longer list.
            return pos < dataList.size() ? dataList.get(pos) : null;
        }

        @Override
        public View getItem(int nIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_data_time_picker_list, parent, false);
            }
            TextView textView = (TextView) convertView;
            map.put(nIndex, textView);

            SalaryPickerDialog.this.updateItemStyle(textView, nIndex == wheelView.getCurrentItem());
            textView.setText(dataList.get(nIndex).time1);
            return convertView;
        }

        public TextView getTextViewByIndex(int nIndex) {
            return map.get(nIndex);
        }


        public void selectText(int nTextIndex, boolean bRefreshNow) {
            TextView textView = map.get(nTextIndex);
            SalaryPickerDialog.this.updateItemStyle(textView, bRefreshNow);
        }

        public void initAllToUnSelect() {
            Collection<TextView> collection = map.values();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                SalaryPickerDialog.this.updateItemStyle((TextView) iterator.next(), false);
            }
        }
    }

    private static class DataBean {
        public DataBean(String s) {
            time1 = s;
        }

        public String time1;
        public String time2;
    }

    public interface OnCallBackListener {
        void onConfirmClick(DataPickerVo vo);

        void onCancelClick();
    }

    /**
     * Generates salary values in steps of 1000 as decimal strings: lower bounds 1000 to 200000,
     * upper bounds 2000 to 300000.
     */
    private class TimeCache {
        private List<DataBean> oneList = new ArrayList<>();
        private List<DataBean> tweList = new ArrayList<>();
        private int startOneData = 1;
        private int endOneData = 200;
        private int startTweData = 2;
        private int endTweData = 300;

        private void initList() {
            for (int i = startOneData; i <= endOneData; i++) {
                oneList.add(new DataBean(String.valueOf(i * 1000)));
            }
            for (int j = startTweData; j <= endTweData; j++) {
                if (j <= endTweData)
                    tweList.add(new DataBean(String.valueOf(j * 1000)));
            }

        }

        private void release() {
            oneList.clear();
            tweList.clear();
        }

        /**
         * Clearing before filling keeps a repeated call from appending a second copy of each
         * value.
         */
        private void check() {
            release();
            initList();
        }

    }

    private int getDialogHeight() {
        // 90% of the screen height, truncated to an int; cancelDrag reuses the same value as the
        // peek height.
        return (int) (YCResumeUtils.getScreenHeight(context) * 0.9);
    }

    /**
     * 设置不可拖拽
     */
    private void cancelDrag() {
        // Matching the peek height to the window height opens the sheet fully, and disabling hide
        // keeps a swipe from dismissing it. The sheet's own background is made transparent.
        // Nothing changes if the framework sheet view is not found.
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            behavior.setHideable(false);
            behavior.setPeekHeight(getDialogHeight());
        }
    }
}
