/*
 * Serializable snapshot of the find page that Cache writes and reads as one object under the key
 * findContainer; Position, OperationalAds, Article and HotPositionIcon all implement Serializable
 * so the whole graph can be stored.
 */
package com.midavik.android.m.model.container;

import com.midavik.android.m.model.Article;
import com.midavik.android.m.model.OperationalAds;
import com.midavik.android.m.model.Position;

import java.io.Serializable;
import java.util.List;

/**
 * 说明:发现页缓存容器
 */
public class FindContainer implements Serializable {
    public String moreArticle;
    public List<Position> hotPosition;
    public HotPositionIcon hotPositionIcon;
    public List<OperationalAds> operationalAds;
    public List<Article> articleList;

    public static class HotPositionIcon implements Serializable {
        public String colors;
        public String icon;
        public String name;
    }


}
