/*
 * Adds to CommonJson a data payload whose only field is the string proid.
 */
package com.midavik.android.m.bean.cv.update;

import com.midavik.android.m.json.CommonJson;

public class ProjectExperienceBackBeanV2 extends CommonJson {

    public Data data;

    public static class Data {

        public String proid;
    }
}
