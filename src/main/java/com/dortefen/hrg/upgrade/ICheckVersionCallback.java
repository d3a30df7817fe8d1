package com.dortefen.hrg.upgrade;

/**
 * ZUpgrade calls both methods on the main thread through its handler.
 */
public interface ICheckVersionCallback {

    /**
     * 成功回调
     *
     * @param upgradeEntity 版本信息，可以根据实际需求进行UI展示
     * @param upgradeOp     升级操作
     */
    void onSuccess(UpgradeEntity upgradeEntity, IUpgradeOp upgradeOp);

    /**
     * 失败回调
     *
     * @param error 错误信息
     */
    void onError(UpgradeException error);
}
