/*
 * Groups settings entries: four single items for privacy, complaint, sdklist and infoInventory,
 * plus an AboutSetting holding introduce and protocol lists of the same item type, and both
 * toString overrides nest the item strings.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;
import java.util.List;

public class MineMainSettingBean implements Serializable {
        public MineMainItemBean privacy;
        public MineMainItemBean complaint;
        public MineMainItemBean sdklist;
        public MineMainItemBean infoInventory;
        public AboutSetting aboutSetting;

        @Override
        public String toString() {
                return "MineMainSettingBean{" +
                        "privacy=" + privacy +
                        ", complaint=" + complaint +
                        ", sdklist=" + sdklist +
                        ", infoInventory=" + infoInventory +
                        ", aboutSetting=" + aboutSetting +
                        '}';
        }

        /**
         * A non-static inner class, so each instance needs an enclosing MineMainSettingBean, and
         * Java serialization writes that enclosing object along with it.
         */
        public class AboutSetting implements Serializable{
                public List<MineMainItemBean> introduce;
                public List<MineMainItemBean> protocol;

                @Override
                public String toString() {
                        return "AboutSetting{" +
                                "introduce=" + introduce +
                                ", protocol=" + protocol +
                                '}';
                }
        }
}
