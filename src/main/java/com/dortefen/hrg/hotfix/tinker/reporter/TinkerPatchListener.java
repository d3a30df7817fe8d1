/*
 * Adds nothing to Tinker's DefaultPatchListener; it only passes the Context through, so the
 * default checks on incoming patches apply unchanged.
 */
package com.dortefen.hrg.hotfix.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * 收到补丁时的检查
 */
public class TinkerPatchListener extends DefaultPatchListener {

    public TinkerPatchListener(Context context) {
        super(context);
    }
}
