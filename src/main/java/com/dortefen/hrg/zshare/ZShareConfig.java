/*
 * Holds the app keys and settings for the share channels in one shared instance. getInstance
 * creates that instance on first use, and Builder.build writes its nine values into it and returns
 * it, so every built config is the same object. ZShare.init stores the config it is given back
 * into INSTANCE.
 */
package com.dortefen.hrg.zshare;

public class ZShareConfig {

    /**
     * Package-private so that ZShare.init can replace it; it is null until getInstance or init
     * sets it.
     */
    static ZShareConfig INSTANCE;

    private String WXAppKey;
    private String WXAppSecret;
    private String WXAppPublishKey;
    private String WXAppPublishSecret;
    private String QQAppKey;
    private String QQAppName;
    private String WBAPP_KY;
    private String WBREDIRECT_URL;
    private String WBSCOPE;

    /**
     * Private, so the only instances come from getInstance.
     */
    private ZShareConfig() {
    }

    /**
     * Creates the instance on the first call; later calls return the same one until ZShare.init
     * replaces it.
     */
    public static ZShareConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ZShareConfig();
        }
        return INSTANCE;
    }

    /**
     * Collects values in its own fields; the shared instance is not changed until build is called.
     */
    public static class Builder {
        private String WXAppKey;
        private String WXAppSecret;
        private String WXAppPublishKey;
        private String WXAppPublishSecret;
        private String QQAppKey;
        private String QQAppName;
        private String WBAPP_KY;
        private String WBREDIRECT_URL;
        private String WBSCOPE;

        public Builder() {
        }

        public Builder setWXAppKey(String WXAppKey) {
            this.WXAppKey = WXAppKey;
            return this;
        }

        public Builder setWXAppSecret(String WXAppSecret) {
            this.WXAppSecret = WXAppSecret;
            return this;
        }

        public Builder setWXAppPublishKey(String WXAppPublishKey) {
            this.WXAppPublishKey = WXAppPublishKey;
            return this;
        }

        public Builder setWXAppPublishSecret(String WXAppPublishSecret) {
            this.WXAppPublishSecret = WXAppPublishSecret;
            return this;
        }

        public Builder setQQAppKey(String QQAppKey) {
            this.QQAppKey = QQAppKey;
            return this;
        }

        public Builder setQQAppName(String QQAppName) {
            this.QQAppName = QQAppName;
            return this;
        }

        public Builder setWBAPP_KY(String WBAPP_KY) {
            this.WBAPP_KY = WBAPP_KY;
            return this;
        }

        public Builder setWBREDIRECT_URL(String WBREDIRECT_URL) {
            this.WBREDIRECT_URL = WBREDIRECT_URL;
            return this;
        }

        public Builder setWBSCOPE(String WBSCOPE) {
            this.WBSCOPE = WBSCOPE;
            return this;
        }

        /**
         * Overwrites all nine fields of the shared instance, so a value not set on this builder
         * becomes null even if an earlier build set it, and references kept from earlier builds
         * see the new values.
         */
        public ZShareConfig build() {
            ZShareConfig.getInstance().WXAppKey = WXAppKey;
            ZShareConfig.getInstance().WXAppSecret = WXAppSecret;
            ZShareConfig.getInstance().WXAppPublishKey = WXAppPublishKey;
            ZShareConfig.getInstance().WXAppPublishSecret = WXAppPublishSecret;
            ZShareConfig.getInstance().QQAppKey = QQAppKey;
            ZShareConfig.getInstance().QQAppName = QQAppName;
            ZShareConfig.getInstance().WBAPP_KY = WBAPP_KY;
            ZShareConfig.getInstance().WBREDIRECT_URL = WBREDIRECT_URL;
            ZShareConfig.getInstance().WBSCOPE = WBSCOPE;
            return ZShareConfig.getInstance();
        }

    }

    public String getWXAppKey() {
        return WXAppKey;
    }

    public String getWXAppSecret() {
        return WXAppSecret;
    }

    public String getWXAppPublishKey() {
        return WXAppPublishKey;
    }

    public String getWXAppPublishSecret() {
        return WXAppPublishSecret;
    }

    public String getQQAppKey() {
        return QQAppKey;
    }

    public String getQQAppName() {
        return QQAppName;
    }

    public String getWBAPP_KY() {
        return WBAPP_KY;
    }

    public String getWBREDIRECT_URL() {
        return WBREDIRECT_URL;
    }

    public String getWBSCOPE() {
        return WBSCOPE;
    }

}
