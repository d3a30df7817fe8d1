/*
 * Payload of the micro-count response; MePersenter passes it to MeView.onMicroCountSuccess
 * unchanged.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.http.CommonNet;

public class MicroCountBean extends CommonNet {
    public int hasJob;
    public int hasCom;
    public String microJobUrl;
    public int supportCount;
    public int interestedCount;
    public int exposureCount;
}
