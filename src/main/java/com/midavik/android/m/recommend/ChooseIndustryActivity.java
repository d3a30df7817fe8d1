/*
 * Industry picker with a left list of categories and a right list of industries. Selections are
 * kept in selectedMaps, keyed by left position. Data loads on IndustryLoadThread, while the lists
 * and adapters are filled outside this class. setHasClickData redraws both lists from selectedMaps
 * and reset clears it. Confirm joins every selected non-zero id and name with commas, saves them
 * with SPUtil and returns them.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.NewIndustryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 选择行业：左侧行业大类，右侧细分行业，最多选10个
 * 返回：industryId、industryName（多个用逗号隔开，不限时为空）
 */
public class ChooseIndustryActivity extends Activity {
    @BindView(R.id.sustompopwindows_leftList)
    ListView sustompopwindowsLeftList;
    @BindView(R.id.sustompopwindows_gpsok)
    TextView sustompopwindowsGpsok;
    @BindView(R.id.sustompopwindows_gpsokview)
    LinearLayout sustompopwindowsGpsokview;
    @BindView(R.id.sustompopwindows_gpsload)
    LinearLayout sustompopwindowsGpsload;
    @BindView(R.id.sustompopwindows_gpsfailure)
    LinearLayout sustompopwindowsGpsfailure;
    @BindView(R.id.sustompopwindows_rightList)
    ListView sustompopwindowsRightList;
    @BindView(R.id.sustompopwindows_area)
    ListView sustompopwindowsArea;
    @BindView(R.id.reset_bt)
    Button resetBt;
    @BindView(R.id.confirm_bt)
    Button confirmBt;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    List<NewIndustryBean> industryLeftList;
    HashMap<NewIndustryBean, List<NewIndustryBean>> indusrtysMap;
    /** 左侧位置 -> 该大类下选中的行业 */
    HashMap<Integer, ArrayList<NewIndustryBean>> selectedMaps = new HashMap<>();
    ChooseIndustryAdapter leftAdapter;
    ChooseIndustryAdapter rightAdapter;
    int mLeftClickPosition;
    Handler mHandler = new ChooseIndustryActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_industry);
        ButterKnife.bind(this);
        // Only two levels are used, so the third list from the shared layout is hidden.
        sustompopwindowsArea.setVisibility(View.GONE);
        sustompopwindowsLeftList.setOnItemClickListener(new LeftItemClickListener(this));
        sustompopwindowsRightList.setOnItemClickListener(new RightItemClickListener(this));
        new IndustryLoadThread(this).start();
    }

    /** 数据加载完后显示当前大类与已选 */
    void setHasClickData() {
        leftAdapter.setLeftClickPosition(mLeftClickPosition);
        // selectedMaps.get returns null for a category with no choices, and mLeftClickPosition
        // must be a valid index into industryLeftList.
        rightAdapter.setRightData(selectedMaps.get(mLeftClickPosition), indusrtysMap.get(industryLeftList.get(mLeftClickPosition)));
        leftAdapter.setLeftData(selectedMaps);
    }

    /** 已选行业数（"全部"/"所有行业"不计） */
    int getSelectedIndustryCount() {
        int count = 0;
        for (ArrayList<NewIndustryBean> list : selectedMaps.values()) {
            for (NewIndustryBean bean : list) {
                // Entries with cId 0 are not counted: selections {0:[5, 0], 2:[7]} count 2.
                if (bean.cId != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_bt:
                // Empties every category, then redraws both lists from the empty map.
                selectedMaps.clear();
                setHasClickData();
                break;
            case R.id.confirm_bt:
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                // The order follows HashMap iteration, not the position in the left list.
                for (ArrayList<NewIndustryBean> list : selectedMaps.values()) {
                    for (NewIndustryBean bean : list) {
                        // Entries with cId 0 are left out of the result.
                        if (bean.cId == 0) {
                            continue;
                        }
                        // A comma goes before every item except the first: ids 5 and 7 with names
                        // "A" and "B" give "5,7" and "A,B".
                        if (ids.length() > 0) {
                            ids.append(",");
                            names.append(",");
                        }
                        ids.append(bean.cId);
                        names.append(bean.cName);
                    }
                }
                SPUtil.putIndustryId(ids.toString());
                // Empty names are stored as ""; with nothing chosen, both strings are empty.
                SPUtil.putIndustryName(TextUtils.isEmpty(names) ? "" : names.toString());
                Intent data = new Intent();
                data.putExtra("industryId", ids.toString());
                data.putExtra("industryName", names.toString());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
