/*
 * Packs the settings for KolkieActivity into an Intent. The workspace root, argument string and
 * web URL go in as extras under the keys that onCreate reads, and any of them left unset goes in
 * as null. The extra Bundle is added only when one was given, and the setters return the builder
 * for chaining.
 */
package com.dortefen.xxzl.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Kolkie {

    /**
     * Overwritten by each webURL call, before any build, so it holds the URL most recently passed
     * to any builder.
     */
    public static String lastWebUrl;

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private Activity activity;
        private String workspace;
        private String args;
        private String webUrl;
        private Bundle bundle;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder args(String args) {
            this.args = args;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(activity, KolkieActivity.class);
            intent.putExtra("ROOT", workspace);
            intent.putExtra("args", args);
            intent.putExtra("webURL", webUrl);

            if (bundle != null) {
                intent.putExtra("extKolkie", bundle);
            }

            return intent;
        }

        public Builder bundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder webURL(String url) {
            this.webUrl = url;
            lastWebUrl = url;
            return this;
        }

        public Builder workspace(String workspace) {
            this.workspace = workspace;
            return this;
        }
    }
}
