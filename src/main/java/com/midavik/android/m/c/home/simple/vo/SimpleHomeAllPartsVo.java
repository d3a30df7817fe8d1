/*
 * Top-level result of GetNewSimpleJobListTask. It combines a top title and background with
 * enterprise, article and job-list sub-models.
 */
package com.midavik.android.m.c.home.simple.vo;

import java.io.Serializable;

/*
 *@Description：我的服务 模块顶层bean  广告-氛围-网红-型动置顶
 */
public class SimpleHomeAllPartsVo implements Serializable {
    public String topTitle; //你的求职整理师
    public String topBackground;

    public EnterpriseModelVo enterpriseRecModel;
    public ArticleModelVo articleModel;
    public SimpleHomeJobListVo jobListModel;

    @Override
    public String toString() {
        return "SimpleHomeAllPartsVo{" +
                "topTitle='" + topTitle + '\'' +
                ", topBackground='" + topBackground + '\'' +
                ", enterpriseRecModel=" + enterpriseRecModel +
                ", articleModel=" + articleModel +
                ", jobListModel=" + jobListModel +
                '}';
    }

    /**
     * TYPE_RECALL is the value that SimpleHomeJobVo.getType always returns.
     */
    public interface ListConstant {
        String TYPE_RECALL = "recall";//历史推荐
    }
}
