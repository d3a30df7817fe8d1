/*
 * Holds location request options: six boolean flags and a scan interval, all false or zero until
 * set. The nested Builder's chained setters write straight into one bean, and build returns that
 * bean. scanSpan has no public setter, so only the Builder can change it, while the boolean flags
 * also have public setters.
 */
package com.dortefen.hrg.platform.api.location.bean;

public class ZLocationConfigBean {

    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean openGps;
    private int scanSpan;//单次定位，设0或负数;连续定位，设置大于1000(1s)，单位：毫秒
    private boolean isNeedAltitude;

    /**
     * Private, yet reachable from the nested Builder because Java lets a nested class use its
     * enclosing class's private members; this makes Builder.setScanSpan the only way to set the
     * interval.
     */
    private void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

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

    public static class Builder {
        /**
         * Created once in the constructor; each setter returns this builder so calls can be
         * chained.
         */
        private ZLocationConfigBean configBean;

        public Builder() {
            configBean = new ZLocationConfigBean();
        }

        public Builder setNeedAddress(boolean needAddress) {
            configBean.setNeedAddress(needAddress);
            return this;
        }

        public Builder setNeedLocationDescribe(boolean needLocationDescribe) {
            configBean.setNeedLocationDescribe(needLocationDescribe);
            return this;
        }

        public Builder setNeedDeviceDirect(boolean needDeviceDirect) {
            configBean.setNeedDeviceDirect(needDeviceDirect);
            return this;
        }

        public Builder setLocationNotify(boolean locationNotify) {
            configBean.setLocationNotify(locationNotify);
            return this;
        }

        public Builder setOpenGps(boolean openGps) {
            configBean.setOpenGps(openGps);
            return this;
        }

        public Builder setScanSpan(int scanSpan) {
            configBean.setScanSpan(scanSpan);
            return this;
        }

        public Builder setNeedAltitude(boolean needAltitude) {
            configBean.setNeedAltitude(needAltitude);
            return this;
        }

        /**
         * Returns the builder's own bean, not a copy, so later builder calls still change the bean
         * already handed out.
         */
        public ZLocationConfigBean build() {
            return configBean;
        }
    }

}
