/* Stand-in for Alibaba JAQ security's SecurityInit (not served): there is no security engine to start. */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {
    public static int Initialize(Context context) throws JAQException {
        return 0;
    }
}
