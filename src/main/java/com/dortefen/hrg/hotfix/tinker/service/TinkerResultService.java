/*
 * Logs the success flag of each Tinker patch result through HotfixManager, then leaves the rest to
 * the default result service.
 */
package com.dortefen.hrg.hotfix.tinker.service;

import com.dortefen.hrg.hotfix.HotfixManager;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * 补丁合成完成后的结果处理
 */
public class TinkerResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        // Returning early also skips super, so the default handling does not run for a null
        // result.
        if (result == null) {
            return;
        }
        HotfixManager.log("补丁合成结果：" + result.isSuccess);
        super.onPatchResult(result);
    }
}
