package com.dortefen.client.framework.protoconfig;

public final class R {

    private R() {
    }
}
