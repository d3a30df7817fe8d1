/*
 * Maps a display style to its creator and returns the data that creator builds, passing the
 * selection arguments straight through.
 */
package com.midavik.android.common.creater;

import com.midavik.android.common.activity.CommonChooseActivity;

import java.io.Serializable;

/**
 * 说明:数据源生产者，根据传入的样式去生产相应的数据
 */

public class DataCreateFactory {

    public static Serializable createData(CommonChooseActivity.ShowStyle showStyle, String... defaultSelect) {
        BaseDataCreater creater = null;
        // A null style throws NullPointerException at this switch. A style with no case here
        // leaves creater null, so the method returns null.
        switch (showStyle) {
            case SHOW_B_INDUSTRY:
                creater = new BIndustryDataCreater();
                break;
            case SHOW_B_SHINING:
                creater = new BShiningCreater();
                break;
            case SHOW_C_TECHNOLOGIC:
                creater = new CSkillDataCreater();
                break;
            case SHOW_B_JOB:
                creater = new BJobDataCreater();
                break;
        }
        return creater != null ? creater.create(defaultSelect) : null;
    }
}
