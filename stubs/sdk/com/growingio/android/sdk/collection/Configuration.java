/* Stand-in for GrowingIO's Configuration (not served): the settings the app gives when it starts the SDK. */
package com.growingio.android.sdk.collection;

public class Configuration {
    final String projectId;
    String urlScheme;
    String channel;
    boolean debugMode;

    public Configuration(String projectId) {
        this.projectId = projectId;
    }

    public Configuration setURLScheme(String scheme) {
        urlScheme = scheme;
        return this;
    }

    public Configuration useID() {
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
}
