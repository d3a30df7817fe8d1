/* Stand-in for Huawei's old pushagent PushEventReceiver (not served). */
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}
