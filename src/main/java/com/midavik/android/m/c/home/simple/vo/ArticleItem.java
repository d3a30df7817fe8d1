/*
 * One entry of the article module. All fields are public Strings, and toString lists each field
 * for logging.
 */
package com.midavik.android.m.c.home.simple.vo;

/*
 *@Description：我的服务 型动置顶模块
 */
public class ArticleItem {
    public String articleButtonColor;

    /**
     * A field that is null prints as the text null inside the quotes, because string concatenation
     * converts null that way.
     */
    @Override
    public String toString() {
        return "ArticleItem{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", imageTexts='" + imageTexts + '\'' +
                ", pv='" + pv + '\'' +
                ", type='" + type + '\'' +
                ", action='" + action + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", articleButtonColor='" + articleButtonColor + '\'' +
                '}';
    }

    /**
     * The fields are declared after toString. Java field order does not affect what toString
     * reads.
     */
    public String id;
    public String title;
    public String description;
    public String image;
    public String imageTexts;
    public String pv;
    public String type;
    public String action; //点击跳转链接
    public String backgroundColor;
}
