/*
 * Result sent to the page: state 1 comes from the picker's selection, 0 when all uploads succeed,
 * -1 with failures.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image;

import java.io.Serializable;
import java.util.List;

public class UploadImgResponseBean implements Serializable {

    public int state;
    public int failCount;
    public List<UploadFileBean> pics;

    public UploadImgResponseBean(){}
    public UploadImgResponseBean(int state) {
        this.state = state;
    }
}
