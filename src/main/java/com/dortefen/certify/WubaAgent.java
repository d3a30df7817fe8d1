package com.dortefen.certify;

import android.content.Context;
import android.util.Log;

/**
 * Page and action statistics of the certify pages; the entries go to the log with the refer of
 * the session.
 */
public class WubaAgent {
    private static final WubaAgent instance = new WubaAgent();
    private Context context;
    private String refer;

    public static WubaAgent getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void onAction(String page, String type, String action) {
        Log.d("WubaAgent", page + "," + type + "," + action + ",refer=" + refer);
    }

    public void onPageEnd() {
        Log.d("WubaAgent", "pageEnd,refer=" + refer);
    }
}
