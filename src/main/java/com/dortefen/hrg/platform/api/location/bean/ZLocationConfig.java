/*
 * Holds six location options, each false until set. ZLocationImpl.setConfig passes them in a fixed
 * order to ZLocationService.setConfig, which builds an SDK option from them. The Builder writes
 * into a single instance, and build hands out that same instance.
 */
package com.dortefen.hrg.platform.api.location.bean;

/**
 * 定位配置
 */
public class ZLocationConfig {

    /**
     * A new config has every flag false. If only setOpenGps(true) is called, address, description,
     * direction, notify and altitude all stay off when applied.
     */
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean openGps;
    private boolean isNeedAltitude;

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public boolean isNeedLocationDescribe() {
        return isNeedLocationDescribe;
    }

    public boolean isNeedDeviceDirect() {
        return needDeviceDirect;
    }

    public boolean isLocationNotify() {
        return locationNotify;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public boolean isNeedAltitude() {
        return isNeedAltitude;
    }

    public void setNeedAddress(boolean needAddress) {
        isNeedAddress = needAddress;
    }

    public void setNeedLocationDescribe(boolean needLocationDescribe) {
        isNeedLocationDescribe = needLocationDescribe;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setNeedAltitude(boolean needAltitude) {
        isNeedAltitude = needAltitude;
    }

    /**
     * The Builder fills one ZLocationConfig created when the Builder is made. Each setter returns
     * this so calls can be chained.
     */
    public static class Builder {

        private ZLocationConfig config = new ZLocationConfig();

        public Builder setNeedAddress(boolean needAddress) {
            config.setNeedAddress(needAddress);
            return this;
        }

        public Builder setNeedLocationDescribe(boolean needLocationDescribe) {
            config.setNeedLocationDescribe(needLocationDescribe);
            return this;
        }

        public Builder setNeedDeviceDirect(boolean needDeviceDirect) {
            config.setNeedDeviceDirect(needDeviceDirect);
            return this;
        }

        public Builder setLocationNotify(boolean locationNotify) {
            config.setLocationNotify(locationNotify);
            return this;
        }

        public Builder setOpenGps(boolean openGps) {
            config.setOpenGps(openGps);
            return this;
        }

        public Builder setNeedAltitude(boolean needAltitude) {
            config.setNeedAltitude(needAltitude);
            return this;
        }

        /**
         * build returns the same object every time without copying it. Setters called on the
         * Builder after build therefore also change configs already handed out.
         */
        public ZLocationConfig build() {
            return config;
        }
    }
}
