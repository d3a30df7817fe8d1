/*
 * Lets the user select several cities and returns them as the selectModels extra with RESULT_OK.
 * Cities come from three sources, each in its own ChooseTagView with separate BaseModel objects:
 * the located city and the history passed in the intent, and all provinces read from the location
 * database. updateViewAndSelectModels flips a model's flag and adds or removes its bottom chip.
 * The update*Selects and updateDBCity methods copy that flag by id into the other lists, and
 * updateBottomAndTipNumber refreshes the count and the bottom bar.
 */
package com.midavik.android.b.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.widget.ChooseTagView;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.newdb.LocationDBManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的城市多选：定位城市、历史城市、按省份展开的全部城市；已选城市显示在底部，可逐个删除，确定后带回 selectModels
 */
public class ChooseCityResultListActivity extends BaseAppUpdateActivity {

    /**
     * Located city passed in by the caller, or null when none was given.
     */
    BaseModel ipCellCity;
    /**
     * Replaced by the intent's history extra when it is a List; otherwise stays empty.
     */
    List<BaseModel> historyCellCity = new ArrayList<>();
    /**
     * Holds the selected model objects in the order chosen; this list is what the confirm button
     * returns.
     */
    final ArrayList<BaseModel> selectModels = new ArrayList<>();
    ChooseTagView ipChooseTagView, hoistoryChooseTagView;
    View commonChooseSelectContainer;
    LinearLayout commonChooseSelectContent;
    /**
     * provinces and provinceTagViews run in parallel: index i of one matches index i of the other,
     * which updateDBCity relies on.
     */
    private final List<FirstModel<BaseModel>> provinces = new ArrayList<>();
    private final List<ChooseTagView> provinceTagViews = new ArrayList<>();
    private TextView tipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_choosecity_result);
        ipChooseTagView = (ChooseTagView) findViewById(R.id.choosecity_ip_tag);
        hoistoryChooseTagView = (ChooseTagView) findViewById(R.id.choosecity_history_tag);
        commonChooseSelectContainer = findViewById(R.id.choosecity_select_container);
        commonChooseSelectContent = (LinearLayout) findViewById(R.id.choosecity_select_content);
        tipTv = (TextView) findViewById(R.id.choosecity_tip_tv);

        ipCellCity = (BaseModel) getIntent().getSerializableExtra("ipCity");
        Serializable history = getIntent().getSerializableExtra("history");
        if (history instanceof List) {
            historyCellCity = (List<BaseModel>) history;
        }
        if (ipCellCity != null) {
            ipChooseTagView.add(ipCellCity);
            ipChooseTagView.notifyDataChanged();
        }
        ipChooseTagView.setOnItemClickListener(new ChooseCityResultListActivity$1(this));
        findViewById(R.id.choosecity_ip_toggle).setOnClickListener(new ChooseCityResultListActivity$2(this));
        hoistoryChooseTagView.addAll(historyCellCity);
        hoistoryChooseTagView.notifyDataChanged();
        hoistoryChooseTagView.setOnItemClickListener(new ChooseCityResultListActivity$3(this));
        findViewById(R.id.choosecity_history_toggle).setOnClickListener(new ChooseCityResultListActivity$4(this));

        LinearLayout provinceContainer = (LinearLayout) findViewById(R.id.choosecity_province_container);
        LocationDBManager db = LocationDBManager.getInstance(this);
        for (LocationBean province : db.queryAllProvinces()) {
            FirstModel<BaseModel> firstModel = new FirstModel<>();
            firstModel.id = province.pId;
            firstModel.name = province.pName;
            // Cities are looked up by province name, not by id.
            for (LocationBean city : db.queryAllCity(province.pName)) {
                BaseModel model = new BaseModel();
                model.id = city.cId;
                model.name = city.cName;
                firstModel.models.add(model);
            }
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_b_choosecity_province, provinceContainer, false);
            title.setText(province.pName);
            ChooseTagView tagView = new ChooseTagView(this);
            tagView.addAll(firstModel.models);
            tagView.notifyDataChanged();
            // Each province's cities start hidden.
            tagView.setVisibility(View.GONE);
            tagView.setOnItemClickListener(new ChooseCityResultListActivity$5(this, firstModel));
            title.setOnClickListener(new ChooseCityResultListActivity$6(this, tagView, firstModel));
            provinceContainer.addView(title);
            provinceContainer.addView(tagView);
            provinces.add(firstModel);
            provinceTagViews.add(tagView);
        }

        findViewById(R.id.choosecity_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("selectModels", selectModels));
                finish();
            }
        });
        // Runs once with nothing selected, so the tip shows a count of 0 and the bottom bar is
        // hidden.
        updateBottomAndTipNumber();
    }

    /**
     * 切换一个城市的选中状态，同步底部已选列表
     */
    void updateViewAndSelectModels(View view, BaseModel model) {
        // The flag lives on the tapped model only; other lists holding the same city get it
        // through the update methods.
        model.isSelect = !model.isSelect;
        view.setSelected(model.isSelect);
        if (model.isSelect) {
            selectModels.add(model);
            TextView chip = (TextView) getLayoutInflater().inflate(R.layout.item_b_choosecity_province, commonChooseSelectContent, false);
            chip.setText(model.name);
            // The chip is tagged with the city id so it can be found for removal. The int is
            // boxed, and findViewWithTag matches by equals, so any Integer of the same value finds
            // it.
            chip.setTag(model.id);
            chip.setOnClickListener(new ChooseCityResultListActivity$7(this, chip, model));
            commonChooseSelectContent.addView(chip);
        } else {
            // Deselecting a city that has no chip leaves the views unchanged.
            selectModels.remove(model);
            View chip = commonChooseSelectContent.findViewWithTag(model.id);
            if (chip != null) {
                commonChooseSelectContent.removeView(chip);
            }
        }
    }

    void updateIPSelects(BaseModel model) {
        // Copies only when the located city has the same id; e.g. tapping id 5 in a province list
        // also marks a located city with id 5.
        if (ipCellCity != null && ipCellCity.id == model.id) {
            ipCellCity.isSelect = model.isSelect;
            ipChooseTagView.notifyDataChanged();
        }
    }

    /**
     * Every history entry with a matching id is updated, and the view is redrawn even when none
     * matched.
     */
    void updateHistorySelects(BaseModel model) {
        for (BaseModel history : historyCellCity) {
            if (history.id == model.id) {
                history.isSelect = model.isSelect;
            }
        }
        hoistoryChooseTagView.notifyDataChanged();
    }

    void updateDBCity(BaseModel model) {
        // Scans every city of every province; each province that holds the id gets its tag view
        // redrawn, found at the same index in provinceTagViews.
        for (int i = 0; i < provinces.size(); i++) {
            for (BaseModel city : provinces.get(i).models) {
                if (city.id == model.id) {
                    city.isSelect = model.isSelect;
                    provinceTagViews.get(i).notifyDataChanged();
                }
            }
        }
    }

    void updateBottomAndTipNumber() {
        updateTipNumber();
        commonChooseSelectContainer.setVisibility(selectModels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void updateTipNumber() {
        // The count is formatted into the tip string; e.g. three chosen cities give a tip showing
        // 3.
        tipTv.setText(getString(R.string.b_choosecity_tip, selectModels.size()));
    }

    void updateIPTagVisible(ChooseTagView tagView, TextView toggle) {
        toggleVisible(tagView, toggle);
    }

    void updateHistrotyTagVisible(ChooseTagView tagView, TextView toggle) {
        toggleVisible(tagView, toggle);
    }

    void updateDBTagVisible(ChooseTagView tagView, FirstModel firstModel, TextView toggle) {
        // Only flips visibility; unlike toggleVisible, it sets no fold or unfold text.
        tagView.setVisibility(tagView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void toggleVisible(ChooseTagView tagView, TextView toggle) {
        // Works from the current state: hidden becomes shown with the fold text, and shown becomes
        // hidden with the unfold text.
        boolean show = tagView.getVisibility() != View.VISIBLE;
        tagView.setVisibility(show ? View.VISIBLE : View.GONE);
        toggle.setText(show ? R.string.b_choosecity_fold : R.string.b_choosecity_unfold);
    }
}
