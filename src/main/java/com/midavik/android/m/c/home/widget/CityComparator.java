/*
 * Sorts city beans by their letter string, always placing a bean whose letter is "#" after all
 * others; two "#" beans compare equal.
 */
package com.midavik.android.m.c.home.widget;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;

import java.util.Comparator;

public class CityComparator implements Comparator<CityBean> {

    @Override
    public int compare(CityBean o1, CityBean o2) {
        if ("#".equals(o2.getLetter())) {
            return "#".equals(o1.getLetter()) ? 0 : -1;
        } else if ("#".equals(o1.getLetter())) {
            return 1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
