/*
 * Immutable settings for downloading and installing an upgrade package, built through the nested
 * Builder. Each builder setter stores one value and returns the builder for chaining, and build
 * copies every value into a new config through the private constructor. Options never set keep the
 * builder defaults, so a bare new Builder().build() gives no progress display, no silence, skipMd5
 * false, empty title and description, auto install on and background install off. ZUpgrade passes
 * the config unchanged to the downloader.
 */
package com.dortefen.hrg.upgrade;

public class UpgradeConfig {

    private final boolean isSilence;
    private final boolean showProgress;
    private final boolean skipMd5;
    private final String downloadTitle;
    private final String downloadDes;
    private int netType = -1;
    private final String url;
    private final boolean autoInstall;
    private final boolean allowBackgroundInstall;

    /**
     * Copies each builder field once, so later changes to the builder do not affect a config
     * already built.
     */
    private UpgradeConfig(Builder builder) {
        isSilence = builder.isSilence;
        showProgress = builder.showProgress;
        netType = builder.netType;
        downloadTitle = builder.downloadTitle;
        downloadDes = builder.downloadDes;
        skipMd5 = builder.skipMd5;
        url = builder.url;
        autoInstall = builder.autoInstall;
        allowBackgroundInstall = builder.allowBackgroundInstall;
    }

    public boolean showProgress() {
        return showProgress;
    }

    public boolean isSilence() {
        return isSilence;
    }

    public boolean isSkipMd5() {
        return skipMd5;
    }

    public String downLoadTitle() {
        return downloadTitle;
    }

    public String downloadDes() {
        return downloadDes;
    }

    public int netType() {
        return netType;
    }

    public String url() {
        return url;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean isAllowBackgroundInstall() {
        return allowBackgroundInstall;
    }

    public static class Builder {

        /**
         * Defaults for any option left unset; netType starts at -1 and is passed through as is.
         */
        private boolean showProgress = false;
        private boolean isSilence = false;
        private int netType = -1;
        private boolean skipMd5 = false;
        private String downloadTitle = "";
        private String downloadDes = "";
        private String url = "";
        private boolean autoInstall = true;
        private boolean allowBackgroundInstall = false;

        public Builder() {

        }

        public Builder showProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Builder isSilence(boolean isSilence) {
            this.isSilence = isSilence;
            return this;
        }

        public Builder downloadTitle(String downloadTitle) {
            this.downloadTitle = downloadTitle;
            return this;
        }

        public Builder downloadDes(String downloadDes) {
            this.downloadDes = downloadDes;
            return this;
        }

        public Builder skipMd5(boolean skipMd5) {
            this.skipMd5 = skipMd5;
            return this;
        }

        public Builder netType(int netType) {
            this.netType = netType;
            return this;
        }
        public Builder autoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder allowBackgroundInstall(boolean allowBackgroundInstall) {
            this.allowBackgroundInstall = allowBackgroundInstall;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several configs with
         * different later settings.
         */
        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }

    }
}
