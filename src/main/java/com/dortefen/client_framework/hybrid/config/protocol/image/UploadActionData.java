/*
 * Request fields a page sends for image picking; maxCount minus the selected length sets the
 * picker limit.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image;

import java.io.Serializable;

public class UploadActionData implements Serializable {

    public int maxCount;
    public String source;
    public boolean cut;
    public boolean isHeadPortrait;
    public UploadFileBean[] selected;
}
