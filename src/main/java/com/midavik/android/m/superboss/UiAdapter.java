/*
 * Chooses the theme adapter for the recommend screen and supplies helpers shared by its
 * subclasses. getInstance validates the config in superBossDb with checkUi, then builds a
 * SuperBossUiAdater or FestivalUiAdapter from the config's type, falling back to GeneralUiAdatper.
 * Subclasses read the same config and bitmapMap fields and use the two static selector helpers to
 * style tab icons and text.
 */
package com.midavik.android.m.superboss;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.m.bean.SuperBossDb;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class UiAdapter {

    /**
     * Keys into the config JSON; image keys hold names that are in turn looked up in bitmapMap,
     * while the text keys hold color strings for Color.parseColor.
     */
    static final String _background = "background";
    static final String _companyimg_normal = "companyimg_normal";
    static final String _company_url = "company_url";
    static final String _tabbackground = "tabbackground";
    static final String _recommendimg_normal = "recommendimg_normal";
    static final String _recommendimg_press = "recommendimg_press";
    static final String _recommend_text = "recommend_text";
    static final String _recommend_text_pre = "recommend_text_pre";
    static final String _findimg_normal = "findimg_normal";
    static final String _findimg_press = "findimg_press";
    static final String _find_text = "find_text";
    static final String _find_text_pre = "find_text_pre";
    static final String _messageimg_normal = "messageimg_normal";
    static final String _messageimg_press = "messageimg_press";
    static final String _message_text = "message_text";
    static final String _message_text_pre = "message_text_pre";
    static final String _meimg_normal = "meimg_normal";
    static final String _meimg_press = "meimg_press";
    static final String _me_text = "me_text";
    static final String _me_text_pre = "me_text_pre";
    static final String _type = "type";

    public SuperBossDb superBossDb;
    public Activity context;
    public Map<String, Bitmap> bitmapMap;

    public UiAdapter(Activity context, SuperBossDb superBossDb, Map<String, Bitmap> bitmapMap) {
        this.context = context;
        this.superBossDb = superBossDb;
        this.bitmapMap = bitmapMap;
    }

    abstract public boolean canReChange();
    abstract public void switchUi();
    abstract public boolean switchBanner(View banner);
    abstract public boolean switchErrorView(View error, View noData);

    /**
     * A typed adapter is chosen only when checkUi passes; for example, type boss with a config
     * naming a bitmap absent from bitmapMap yields GeneralUiAdatper. The cast to T is unchecked,
     * so a caller expecting a specific subclass gets a ClassCastException at its own call site
     * when another one is returned.
     */
    public static <T extends UiAdapter> T getInstance(Activity context, SuperBossDb superBossDb, Map<String, Bitmap> bitmapMap) {

        String type = superBossDb.getConfig().optString(_type);

        if (checkUi(superBossDb.getConfig(), bitmapMap)) {
            if (TextUtils.equals(type, "boss")) {
                return (T) new SuperBossUiAdater(context, superBossDb, bitmapMap);
            } else if (TextUtils.equals(type, "festival")) {
                return (T) new FestivalUiAdapter(context, superBossDb, bitmapMap);
            }
        }
        return (T) new GeneralUiAdatper(context, superBossDb, bitmapMap);
    }

    /**
     * Counts the eleven image keys whose config value is non-empty, since optString gives an empty
     * string for an absent key, and fails as soon as one of those names has no bitmap. Example:
     * only background set to a name present in bitmaps gives count 1 and true; a config with none
     * of the keys gives 0 and false. Text colors and company_url are not checked here.
     */
    public static boolean checkUi(JSONObject config, Map<String, Bitmap> bitmaps) {

        int conut= 0;

        List appearedKeyList = Arrays.asList(_background, _companyimg_normal, _tabbackground, _recommendimg_normal, _recommendimg_press, _findimg_normal, _findimg_press, _messageimg_normal, _messageimg_press, _meimg_normal, _meimg_press);

        Iterator ii = appearedKeyList.iterator();
        while (ii.hasNext()) {
            String k = (String) ii.next();
            String vb = config.optString(k);
            if (!TextUtils.isEmpty(vb)) {
                conut++;
                if (bitmaps.get(vb) == null) {
                    return false;
                }
            }
        }
        return conut > 0;
    }

    /**
     * StateListDrawable uses the first state set that matches, so the selected-and-enabled entry
     * must come before the empty set, which matches everything. setCompoundDrawables draws with
     * the drawable's own bounds, so setBounds sizes the drawable to the default bitmap; it is
     * placed above the text.
     */
    public static void setTabIconSelector(TextView textView, Bitmap defaulBitmap, Bitmap pressBitmap){

        StateListDrawable stateListDrawable = new StateListDrawable();
        BitmapDrawable selectedBitmapDrawable = new BitmapDrawable(pressBitmap); //选中
        BitmapDrawable defaulBitmapDrawable = new BitmapDrawable(defaulBitmap);  //默认

        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, selectedBitmapDrawable);
        stateListDrawable.addState(new int[]{}, defaulBitmapDrawable);
        stateListDrawable.setBounds(0, 0, defaulBitmap.getWidth(), defaulBitmap.getHeight());
        textView.setCompoundDrawables(null, stateListDrawable, null, null);
    }

    /**
     * Colors pair with states by index, and ColorStateList picks the first matching state. So def
     * is used for the selected-and-enabled state and selected for every other state. Both strings
     * go through Color.parseColor, which throws IllegalArgumentException for a format it cannot
     * parse.
     */
    public static void setTabTextSelector(TextView textView, String selected, String def){

        int[] colors = new int[]{
                Color.parseColor(def),
                Color.parseColor(selected)
        };

        int[][] states = new int[][]{
                {android.R.attr.state_selected, android.R.attr.state_enabled}, //选中
                {}  //默认
                };

       ColorStateList stateList = new ColorStateList(states, colors);
        textView.setTextColor(stateList);
    }

}
