/*
 * Handed to onSuccess; calling onNext starts the download for the checked version.
 */
package com.dortefen.hrg.upgrade;

public interface IUpgradeOp {

    /**
     * 真正执行下载、应用安装逻辑的地方
     */
    void onNext();
}
