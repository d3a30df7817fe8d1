package com.midavik.android.common.im.constant;

public enum IMLoginState {
    /**
     * Codes are distinct single bits: 1, 2, 4, 8.
     */
    UNLOGIN(1), LOGINING(2), LOGINED(4), LOGINFAILED(8);

    private int state;

    IMLoginState(int state) {
        this.state = state;
    }
}
