/*
 * Base for helpers bound to one WChatClient through setClient; the volatile field lets a newly set
 * client be seen by other threads.
 */
package com.common.gmacs.core;

import com.dortefen.wchat.api.internal.ClientInternal;

/**
 * 绑定的客户端及其内核。
 */
abstract class InternalProxy {
    volatile WChatClient client;

    void setClient(WChatClient client) {
        this.client = client;
    }

    boolean isClientLoggedIn() {
        // Copied to a local so the null check and isLoggedIn see the same client.
        WChatClient client = this.client;
        return client != null && client.isLoggedIn();
    }

    ClientInternal getClientInternal() {
        return client.getCoreClient();
    }

    MessageManager getMessageHandler() {
        return client.getMessageManager();
    }
}
