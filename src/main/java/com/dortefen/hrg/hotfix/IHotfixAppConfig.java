/*
 * Supplies the app build id, CPU architecture and patch config address to hotfix code.
 */
package com.dortefen.hrg.hotfix;

public interface IHotfixAppConfig {

    /**
     * app的buildid标识
     */
    String getAppBuildId();

    /**
     * app CPU的架构
     */
    String getAppCPUArch();

    /**
     * 获取补丁配置的地址
     */
    String getPatchConfigUrl();

}
