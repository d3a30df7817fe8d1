/*
 * After the default handling, a successful merge promotes the patch version saved as temporary at
 * download time to the current patch version.
 */
package com.midavik.android.common.tinker.service;

import com.midavik.android.common.utils.SPUtil;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * 补丁合成完成：成功时记下新的补丁版本（下载时暂存的版本）
 */
public class TinkerPatchResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        super.onPatchResult(result);
        // A null or failed result leaves the stored patch version unchanged.
        if (result != null && result.isSuccess) {
            SPUtil.putTinkerPatchVersion(SPUtil.getTempTinkerPatchVersion());
        }
    }
}
