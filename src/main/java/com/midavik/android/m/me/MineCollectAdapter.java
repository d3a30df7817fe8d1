/*
 * List adapter for saved job entries that adds a selection mode. A list of Boolean flags runs
 * alongside dataSource, one flag per row, and records which rows are checked. addAll and clear
 * keep that flag list in step with the data; setCheckedAll rebuilds every flag and setChecked
 * toggles one. findChecked, removeChecked and getView read the flags by row index, so both lists
 * must keep the same length and order. getView shows the checkbox column only while edit mode is
 * on, and fills each row's text fields from its bean.
 */
package com.midavik.android.m.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.bean.MineCollectBean;

import java.util.ArrayList;
import java.util.List;

public class MineCollectAdapter extends CommonListAdapter<MineCollectBean> {
    private Context context;
    private LayoutInflater inflater;
    private boolean isEditVisible;//是否显示编辑模式
    /**
     * The flag at index i belongs to dataSource row i; the index-based reads in findChecked and
     * getView rely on the two lists having equal length.
     */
    private List<Boolean> checkedList = new ArrayList<>();//选择模式
    /**
     * Last value passed to setCheckedAll. addAll seeds new rows with it, so rows appended after
     * select-all start out checked.
     */
    private boolean isCheckedAll;//是否全选

    public MineCollectAdapter(Context context) {
        this.context = context;
        createInflater(context);
    }

    private void createInflater(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setEditVisible(boolean editVisible) {
        isEditVisible = editVisible;
        // Redraws every row so the checkbox column appears or hides at once.
        notifyDataSetChanged();
    }

    public boolean getEditVisible() {
        return isEditVisible;
    }

    /**
     * 全选对所有的设置
     */
    public void setCheckedAll(boolean isCheckedAll) {
        this.isCheckedAll = isCheckedAll;
        // Rebuilt from scratch, so afterwards there is exactly one flag per row of dataSource.
        checkedList.clear();
        for (int i = 0; i < dataSource.size(); i++) {
            checkedList.add(isCheckedAll);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<MineCollectBean> currentList) {
        // The super call appends the beans first; the loop then adds one flag per new bean, e.g.
        // appending 3 beans to 5 rows gives 8 flags.
        super.addAll(currentList);
        for (int i = 0; i < currentList.size(); i++) {
            checkedList.add(isCheckedAll);
        }
    }

    /**
     * 查找所有选中项
     */
    public List<MineCollectBean> findChecked() {
        List<MineCollectBean> checked = new ArrayList<MineCollectBean>();
        for (int i = 0; i < dataSource.size(); i++) {
            if (checkedList.get(i)) {
                checked.add(dataSource.get(i));
            }
        }
        return checked;
    }

    /**
     * 删除所有checked的项
     */
    public String removeChecked() {
        StringBuilder stringBuilder = new StringBuilder();
        List<MineCollectBean> checked = findChecked();
        // Returns null rather than an empty string when nothing is checked, so callers must test
        // for null.
        if (checked == null || checked.size() == 0) {
            return null;
        }
        // Builds a comma-separated id list, e.g. ids 7 and 9 give "7,9,"; the next step drops the
        // trailing comma to leave "7,9".
        for (int i = 0; i < checked.size(); i++) {
            stringBuilder.append(checked.get(i).id).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        // Removes the collected beans by equality, then setCheckedAll(false) rebuilds the flags
        // for the shorter list and clears select-all.
        dataSource.removeAll(checked);
        setCheckedAll(false);
        notifyDataSetChanged();
        return stringBuilder.toString();
    }

    @Override
    public void clear() {
        super.clear();
        checkedList.clear();
    }

    /**
     * 设置指定位置item的选择状态
     *
     * @param position 要设置的位置
     */
    public void setChecked(int position) {
        // Toggles rather than sets, so calling it twice on one position restores the old state;
        // position must lie within the flag list, or List.set throws.
        checkedList.set(position, !checkedList.get(position));
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // True when no flag is false, which also holds for an empty list.
        return !checkedList.contains(false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its child views in a ViewHolder tag; a recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_mine_collect_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.jobName.setText(dataSource.get(position).jobName);
        holder.jobCompany.setText(dataSource.get(position).comName);
        holder.jobArea.setText(dataSource.get(position).workPlaces);
        // addtime is parsed as milliseconds and divided by 1000 before formatting, e.g.
        // "1500000000000" becomes "1500000000"; a non-numeric value throws NumberFormatException.
        String addTime = DateTimeUtil.getTime(String.valueOf(Long.parseLong(dataSource.get(position).addtime) / 1000));
        holder.jobTime.setText(addTime + "收藏");
        holder.jobSalary.setText(dataSource.get(position).salarySpan);
        // Checkbox state is reapplied on every bind, because a recycled row still shows the state
        // of its previous position.
        if (isEditVisible) {
            holder.mine_collect_check.setVisibility(View.VISIBLE);
            holder.mine_collect_box.setChecked(checkedList.get(position));
        } else {
            holder.mine_collect_check.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row.
     */
    class ViewHolder {
        public FrameLayout mine_collect_check;
        public CheckBox mine_collect_box;
        public TextView jobCompany;
        public TextView jobName;
        public TextView jobArea;
        public TextView jobTime;
        public TextView jobSalary;

        public ViewHolder(View convertView) {
            mine_collect_check = (FrameLayout) convertView.findViewById(R.id.mine_collect_check);
            mine_collect_box = (CheckBox) convertView.findViewById(R.id.mine_collect_box);
            jobName = (TextView) convertView.findViewById(R.id.jobName);
            jobCompany = (TextView) convertView.findViewById(R.id.jobCompany);
            jobArea = (TextView) convertView.findViewById(R.id.jobArea);
            jobTime = (TextView) convertView.findViewById(R.id.jobTime);
            jobSalary = (TextView) convertView.findViewById(R.id.jobSalary);
        }
    }
}
