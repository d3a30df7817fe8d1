/*
 * Professional skills of a resume are copied from server beans into display ShowBeans, sent back
 * through the API service, and kept in the cached proskillShowList of the resume held by
 * ResumeBeansManager. Unlike the dated resume sections, these entries carry no times:
 * net2LocalFilter only renames fields, and neither local method sorts the list, so entries keep
 * their insertion order. An edited entry replaces the one with the same id, and a new entry goes
 * to the end.
 */
package com.midavik.android.m.bean.cv.itembean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.bean.BaseCompareBean;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.update.ProSkillBackBean;

import java.io.Serializable;
import java.util.List;

public class ProSkillBean implements Serializable {
    public long addTime;
    public String bigId;
    public String childId;
    public String id;
    public String levelId;
    public String levelName;
    public String techId;
    public String techName;

    /**
     * Display copy filled by net2LocalFilter; it stays empty until that method gets a non-null
     * bean.
     */
    public ShowBean showBean = new ShowBean();

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getBigId() {
        return bigId;
    }

    public void setBigId(String bigId) {
        this.bigId = bigId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getTechId() {
        return techId;
    }

    public void setTechId(String techId) {
        this.techId = techId;
    }

    public String getTechName() {
        return techName;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    /**
     * 数据转换 -> 网络到本地
     *
     * @param bean
     */
    public void net2LocalFilter(ProSkillBean bean) {
        // The server's techId and techName become skillId and skillName, and the bean's id becomes
        // proskillId. Nothing is converted, and a null bean leaves showBean unchanged.
        if (bean != null) {
            showBean.proskillId = bean.id;
            showBean.skillId = bean.techId;
            showBean.skillName = bean.techName;
            showBean.levelId = bean.levelId;
            showBean.levelName = bean.levelName;
        }
    }

    public static class ShowBean extends BaseCompareBean {

        public String proskillId;
        public String skillId;
        public String skillName;
        public String levelId;
        public String levelName;
    }

    /**
     * 更新 专业技能 信息到 网络
     *
     * @param midaVikCallBack
     * @param cvId
     * @param proskillId
     * @param showBean
     */
    public static void updateProSkillNet(MidaVikCallBack<ProSkillBackBean> midaVikCallBack, String cvId, String proskillId, ShowBean showBean) {
        // Both the id and the display name of the skill and of the level are sent, exactly as they
        // are held in showBean. The call is queued and answers through midaVikCallBack.
        ApiUtils.getMyApiService().updateMineResumeProSkill(cvId, proskillId, showBean.skillId, showBean.skillName, showBean.levelId, showBean.levelName).enqueue(midaVikCallBack);
    }


    /**
     * 更新数据到本地数据
     *
     * @param cvId
     * @param proskillId
     * @param showBean
     */
    public static void updateProSkillLocal(String cvId, String proskillId, ShowBean showBean) {
        // No time fields are derived and no sort runs afterwards, so replaced entries keep their
        // position and new ones stay last.
        List<ShowBean> proskillShowList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.proskillShowList;

        // A non-empty proskillId replaces the first entry with that id, and no match leaves the
        // list unchanged. An empty or null id appends the entry, e.g. a list of 3 becomes 4.
        if (!TextUtils.isEmpty(proskillId)) {
            for (int i = 0; i < proskillShowList.size(); i++) {
                if (TextUtils.equals(proskillId, proskillShowList.get(i).proskillId)) {
                    proskillShowList.set(i, showBean);
                    break;
                }
            }
        } else {
            proskillShowList.add(showBean);
        }
    }


    /**
     * 移除某条本地数据
     *
     * @param cvId
     * @param proskillId
     */
    public static void removeProSkillLocal(String cvId, @NonNull String proskillId) {
        List<ShowBean> proskillShowList = ResumeBeansManager.resumeDetailBeansMap.get(cvId).data.proskillShowList;
        // A null or empty list is left alone.
        if (proskillShowList == null || proskillShowList.isEmpty()) {
            return;
        }
        // Only the first matching entry is removed; the break right after remove keeps the
        // for-each iterator from advancing over the modified list, which would throw
        // ConcurrentModificationException.
        for (ShowBean showBean : proskillShowList) {
            if (TextUtils.equals(proskillId, showBean.proskillId)) {
                proskillShowList.remove(showBean);
                break;
            }
        }
    }
}
