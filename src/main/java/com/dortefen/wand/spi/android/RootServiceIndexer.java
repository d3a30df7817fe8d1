package com.dortefen.wand.spi.android;

/**
 * The bindings are read from the ServiceIndexer lists in META-INF/services, so the index is
 * always used and no service is started here.
 */
final class RootServiceIndexer {

    private RootServiceIndexer() {
    }

    static boolean useIndex() {
        return true;
    }

    static void startAutomaticService() {
    }
}
