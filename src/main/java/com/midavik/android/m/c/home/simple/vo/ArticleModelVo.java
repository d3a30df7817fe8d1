/*
 * Groups a module title and action with a list of ArticleItem. toString embeds each item's own
 * toString through the list's string form.
 */
package com.midavik.android.m.c.home.simple.vo;

import java.util.List;

/*
 *@Description：  型动置顶模块
 */
public class ArticleModelVo {
    //型动推荐
    public String title;
    //跳转详情
    public String action;

    @Override
    public String toString() {
        return "ArticleModelVo{" +
                "title='" + title + '\'' +
                ", action='" + action + '\'' +
                ", articleList=" + articleList +
                '}';
    }

    public List<ArticleItem> articleList;
}
