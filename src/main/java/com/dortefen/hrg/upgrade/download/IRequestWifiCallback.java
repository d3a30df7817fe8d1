/*
 * Single callback that receives an upgrade operation object.
 */
package com.dortefen.hrg.upgrade.download;

import com.dortefen.hrg.upgrade.IUpgradeOp;

public interface IRequestWifiCallback {
    void callback(IUpgradeOp op);
}
