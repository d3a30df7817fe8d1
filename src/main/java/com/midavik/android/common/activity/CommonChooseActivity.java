/*
 * Lets the user tick leaf items grouped under headers, reading the tree from whichever of the
 * second, third or fourth extras is found first. The tree is flattened into rows, each header
 * followed by its leaves, and these rows back both the list adapter and the click handler.
 * Selection is stored in each leaf's isSelect flag, so the same objects go back in the result. On
 * confirm, the chosen ids and names are joined with commas and returned with RESULT_OK.
 */
package com.midavik.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.FourthModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.model.ThirdModel;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用多级选择：按 showstyle 取 second/third/fourth 数据（DataCreateFactory 生成），
 * 每个一级分组下勾选叶子项；确定后带回原数据和 result_ids/result_names（逗号分隔）
 */
public class CommonChooseActivity extends BaseAppUpdateActivity {

    /**
     * Only selects the title text; the data comes from the intent extras.
     */
    public enum ShowStyle {
        SHOW_B_AREA, SHOW_B_INDUSTRY, SHOW_B_JOB, SHOW_B_SHINING, SHOW_C_TECHNOLOGIC
    }

    /**
     * Remembers which extra key held the data, so confirm returns it under the same key.
     */
    private String dataKey;
    private Serializable data;
    /** 行：分组标题（FirstModel）或叶子（BaseModel） */
    private final List<Object> rows = new ArrayList<>();
    /** 最多可选数量，0 为不限（发布地点按剩余职位数） */
    private int maxSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_choose);
        ShowStyle showStyle = (ShowStyle) getIntent().getSerializableExtra("showstyle");
        String totalNum = getIntent().getStringExtra("totalnum");
        // An empty or missing totalnum means no limit; a non-numeric value throws
        // NumberFormatException here.
        maxSelect = TextUtils.isEmpty(totalNum) ? 0 : Integer.parseInt(totalNum);

        List<SecondModel> seconds = new ArrayList<>();
        // The first non-null extra wins and ends the search. An extra of another type is still
        // returned on confirm but adds no rows.
        for (String key : new String[]{"second", "third", "fourth"}) {
            Serializable value = getIntent().getSerializableExtra(key);
            if (value instanceof SecondModel) {
                seconds.add((SecondModel) value);
            } else if (value instanceof ThirdModel) {
                // Third and fourth models hold several second models, and the groups of all of
                // them are shown.
                seconds.addAll(((ThirdModel) value).secondModels);
            } else if (value instanceof FourthModel) {
                seconds.addAll(((FourthModel) value).secondModels);
            }
            if (value != null) {
                dataKey = key;
                data = value;
                break;
            }
        }
        // For example, group A with leaves x and y and group B with leaf z give the rows A, x, y,
        // B, z, so a list position maps straight to a row.
        for (SecondModel second : seconds) {
            for (FirstModel first : second.firstModels) {
                rows.add(first);
                rows.addAll(first.models);
            }
        }

        ((TextView) findViewById(R.id.tv_title)).setText(showStyle == null ? "" : titleOf(showStyle));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        final ListView listView = (ListView) findViewById(R.id.list);
        // Resource id 0 is never inflated, because getView is overridden.
        final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this, 0, rows) {
            @Override
            public int getViewTypeCount() {
                // Two view types make the list recycle header views only for headers and checkable
                // views only for leaves, which the casts on convertView rely on.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return rows.get(position) instanceof BaseModel ? 1 : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object row = rows.get(position);
                if (row instanceof BaseModel) {
                    CheckedTextView item = (CheckedTextView) (convertView != null ? convertView
                            : getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
                    item.setText(((BaseModel) row).name);
                    // Shows the stored flag, so items already marked in the incoming data start
                    // ticked.
                    item.setChecked(((BaseModel) row).isSelect);
                    return item;
                }
                TextView header = (TextView) (convertView != null ? convertView
                        : getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
                header.setText(((FirstModel) row).name);
                return header;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = rows.get(position);
                // Header taps do nothing.
                if (!(row instanceof BaseModel)) {
                    return;
                }
                BaseModel model = (BaseModel) row;
                // The cap applies only to selecting; unticking is always allowed. For example,
                // with maxSelect 2 and two leaves ticked, tapping a third leaf shows the toast,
                // while tapping a ticked one clears it.
                if (!model.isSelect && maxSelect > 0 && selected().size() >= maxSelect) {
                    ToastUtil.showShortToast("最多选择" + maxSelect + "个");
                    return;
                }
                // Changing the flag on the shared model both drives the check mark and travels
                // back in the returned data.
                model.isSelect = !model.isSelect;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private static String titleOf(ShowStyle style) {
        switch (style) {
            case SHOW_B_AREA:
                return "选择地区";
            case SHOW_B_INDUSTRY:
                return "选择行业";
            case SHOW_B_JOB:
                return "选择职位类别";
            case SHOW_B_SHINING:
                return "选择职位亮点";
            default:
                // Also covers SHOW_C_TECHNOLOGIC.
                return "选择技能";
        }
    }

    /**
     * Scans every row in list order and builds a new list on each call.
     */
    private List<BaseModel> selected() {
        List<BaseModel> list = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof BaseModel && ((BaseModel) row).isSelect) {
                list.add((BaseModel) row);
            }
        }
        return list;
    }

    private void confirm() {
        // For example, selected leaves with ids 3 and 7 and names A and B give "3,7" and "A,B".
        // With nothing selected, both are empty strings and the result is still RESULT_OK.
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (BaseModel model : selected()) {
            if (ids.length() > 0) {
                ids.append(",");
                names.append(",");
            }
            ids.append(model.id);
            names.append(model.name);
        }
        Intent intent = new Intent();
        // dataKey is null only when none of the three extras was present.
        if (dataKey != null) {
            intent.putExtra(dataKey, data);
        }
        intent.putExtra("result_ids", ids.toString());
        intent.putExtra("result_names", names.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
