package com.dortefen.wuxian.third.httpmime;

public final class R {
    private R() {
        // private constructor to forbid instantiation
    }

    public static final class string {
        public static final int app_name = 2131755078;

        private string() {
        }
    }
}
