/*
 * Base bean ordered by two long keys, t1 and then t2, with larger values first. It also has a
 * helper that tests two lists for equal contents after sorting both.
 */
package com.midavik.android.m.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class BaseCompareBean implements Serializable,Comparable {

    public long t1;
    public long t2;

    /**
     * 用于排序
     *
     * @param another 对比对象
     *
     * @return 返回 -1 0 1表示相对位置
     */
    @Override public int compareTo(@NonNull Object another) {
        // Ordering is descending: a smaller t1 ranks later, so comparing t1 5 with 3 gives -1 and
        // the bean with 5 sorts first. Equal t1 values fall through to t2 in the same way. Any
        // argument that is not a BaseCompareBean compares as 0.
        int result = 1;

        if (another instanceof BaseCompareBean) {
            BaseCompareBean comparedBean = (BaseCompareBean)another;
            if (t1 < comparedBean.t1) {
                result = 1;
            } else if (t1 == comparedBean.t1) {
                // t1相同时再比较t2
                if (t2 < comparedBean.t2) {
                    result = 1;
                } else {
                    if (t2 == comparedBean.t2) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }

            } else {
                result = -1;
            }
        } else {
            return 0;
        }

        return result;
    }


    /**
     * 排序后进行list比较
     *
     * @param jobInfos1 列表
     * @param jobInfos2 列表
     *
     * @return true-相等 false-不相等
     */
    public static <T extends Comparable<T>> boolean compare(List<T> jobInfos1, List<T> jobInfos2) {
        // Different sizes return false before anything is sorted. Both lists are then sorted in
        // place, so callers see them reordered. Matching uses equals rather than compareTo; for
        // BaseCompareBean, which does not override equals, only the same instance matches.
        boolean result = false;

        if (jobInfos1.size() != jobInfos2.size()) {
            return result;
        }

        // 排序
        Collections.sort(jobInfos1);
        Collections.sort(jobInfos2);

        for (int i = 0; i < jobInfos1.size(); i++) {
            if (!jobInfos1.get(i).equals(jobInfos2.get(i))) {
                // 有任何一个不相等直接退出
                return result;
            }
        }

        result = true;
        return result;
    }

}
