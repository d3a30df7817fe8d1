package com.midavik.android.m.superboss;

import com.midavik.android.common.utils.ACacheUtil;

import java.util.List;

/**
 * Writes the given list into the Super Boss cache when run; checkDownload posts it to the main
 * looper, so the save happens on the main thread.
 */
final class SaveSuperBossDbRunnable implements Runnable {
    final List superBossDbList;

    SaveSuperBossDbRunnable(List superBossDbList) {
        this.superBossDbList = superBossDbList;
    }


    @Override
    public void run() {
        ACacheUtil.saveSuperBossDbList(superBossDbList);
    }
}
