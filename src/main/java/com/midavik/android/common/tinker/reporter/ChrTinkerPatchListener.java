/*
 * Adds nothing to DefaultPatchListener, so each received patch goes through the library's default
 * checks only.
 */
package com.midavik.android.common.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * 收到补丁时的检查（沿用默认检查）
 */
public class ChrTinkerPatchListener extends DefaultPatchListener {

    public ChrTinkerPatchListener(Context context) {
        super(context);
    }
}
