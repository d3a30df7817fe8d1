/*
 * Contract for starting an upgrade download for a given entity from an activity.
 */
package com.midavik.android.m.common.upgrade;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dortefen.hrg.upgrade.UpgradeEntity;

public interface UpgradeService extends IProvider {

    void startUpgrade(Activity activity, UpgradeEntity entity);

}
