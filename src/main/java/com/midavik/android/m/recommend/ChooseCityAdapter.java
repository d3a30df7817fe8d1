/*
 * Backs a ListView for a location picker in one of three modes fixed at construction. Mode 0 draws
 * left-column rows from pName with an optional "(n)" count taken from mSelectedMaps, and shows an
 * indicator only at the row equal to the int click position. Modes 1 and 2 draw right-column rows
 * showing cName or aName, and mark the row whose bean is the same object as mClickBean. Each
 * setter stores its value and then calls notifyDataSetChanged so the list redraws.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midavik.android.common.utils.ViewHolder;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.LocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityAdapter extends BaseAdapter {

    /** 点击的左边的菜单项 */
    private int mClickPosition;
    /** 要在列表中展示的内容 */
    public List<LocationBean> mCityBeans;
    /** 用户选择内容记录 */
    private HashMap<Integer, ArrayList<LocationBean>> mSelectedMaps;
    /** Activity对象 */
    private Activity mActivity;

    /**
     * Compared by reference in getView, so a row is marked only when this is the very instance
     * held in mCityBeans; equal-valued copies are not marked.
     */
    public LocationBean mClickBean;

    /**
     * 当前适配器类型，默认为左边列表
     */
    private int mType = 0;

    /**
     * 构造
     */
    public ChooseCityAdapter(Activity activity, List<LocationBean> cityBeans, int type) {
        super();
        this.mActivity = activity;
        this.mCityBeans = cityBeans;
        this.mType = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData supplies
        // rows.
        return mCityBeans == null ? 0 : mCityBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mCityBeans == null ? null : mCityBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 设置当前被点击的列表项
     */
    public void setClickPosition(int mClickPosition) {
        this.mClickPosition = mClickPosition;
        notifyDataSetChanged();
    }

    /**
     * Overload used by the right-column modes; the int version drives only mode 0's indicator.
     */
    public void setClickPosition(LocationBean bean) {
        mClickBean = bean;
        notifyDataSetChanged();
    }

    /** 重新设置后台所返回的数据 */
    public void setData(List<LocationBean> mCityBeans) {
        this.mCityBeans = mCityBeans;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (mType == 0) {
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.resultchooseitemleft, viewGroup, false);
            }

            TextView tv = ViewHolder.get(view, R.id.result_chooseitemtv);

            int num = 0;
            // Both checks are needed because the map may be absent and a row may have no entry.
            // For example, an entry of three beans at position 2 turns that row's name into
            // "name(3)".
            if (mSelectedMaps != null && mSelectedMaps.get(position) != null) {
                num = mSelectedMaps.get(position).size();
            }

            if (num != 0) {
                String content = mCityBeans.get(position).pName + "(" + num + ")";
                tv.setText(content);
            } else {
                tv.setText(mCityBeans.get(position).pName);
            }

            // INVISIBLE rather than GONE keeps the indicator's space, so the text does not shift
            // when the clicked row changes.
            if (mClickPosition == position) {
                ViewHolder.get(view, R.id.result_chooseitemvi).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.get(view, R.id.result_chooseitemvi).setVisibility(View.INVISIBLE);
            }

        } else {
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.resultchooseitemright, viewGroup, false);
            }

            // Each branch sets visibility explicitly because a recycled row still carries the
            // state of the row it last showed.
            if (mClickBean != null && mClickBean == mCityBeans.get(position)) {
                ViewHolder.get(view, R.id.select_iv).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.get(view, R.id.select_iv).setVisibility(View.GONE);
            }

            TextView tv = ViewHolder.get(view, R.id.result_chooseitemtvright);
            if (mType == 1) {
                tv.setText(mCityBeans.get(position).cName);
            } else if (mType == 2) {
                tv.setText(mCityBeans.get(position).aName);
            }

        }
        return view;
    }

}
