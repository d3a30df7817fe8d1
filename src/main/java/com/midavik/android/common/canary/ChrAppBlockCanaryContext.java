/*
 * Configures BlockCanary stall detection for the app. It labels each report with the version name
 * and channel, the user id and the network type. It picks a stall threshold from the CPU core
 * count and samples stacks at that same interval. Logs are written to a fixed directory, and
 * org.chromium stalls are white-listed and their logs deleted. No zipping is done and upload is
 * not supported, so reports stay as local files.
 */
package com.midavik.android.common.canary;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.utils.XUtil;
import com.midavik.android.m.constant.Switch;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.github.moduth.blockcanary.BlockCanaryContext;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * BlockCanaryContext
 */
public class ChrAppBlockCanaryContext extends BlockCanaryContext {
    /**
     * Threshold in milliseconds: a device with more than four cores gets 600, any other gets 300,
     * so an 8-core phone logs a 700 ms message as a stall while a 4-core phone logs a 350 ms one.
     */
    private int BLOCKTIME = DeviceUtil.getNumberOfCPUCores() > 4 ? 600 : 300;

    @Override
    public String provideQualifier() {
        return "VersionName:" + DeviceUtil.getVersionName(ServiceProvider.getApplication()) + "————Channel:" + Constants.UMengChannel;
    }

    @Override
    public String provideUid() {
        return "Userid:" + UserInstance.getUserInstance().getuId();
    }

    @Override
    public String provideNetworkType() {
        return "NetworkType:" + XUtil.Phone().getNetworkType();
    }

    @Override
    public int provideMonitorDuration() {
        return -1;
    }


    /**
     * 阀值，即Looper每次执行消息的时间超过该值就认为是卡顿事件，需要记录日志
     */
    @Override
    public int provideBlockThreshold() {
        return BLOCKTIME;
    }

    /**
     * 该方法返回stackstack被抽样的时间间隔，比如,你Looper执行了1000ms,sample interval设置200ms,
     * 那么该次卡顿就有5个stack被取样，当然，他们可能有重复。
     */

    @Override
    public int provideDumpInterval() {
        // Sampling at the threshold interval gives about one stack per threshold period; with 300
        // ms, a 900 ms message yields roughly three samples.
        return provideBlockThreshold();
    }

    @Override
    public String providePath() {
        // 获取保存Block日志文件的目录, block 会直接向这个目录追加日志
        return FileUtil.sdNormalPath + "/MidavikBlockLogs/";

    }

    @Override
    public boolean displayNotification() {
        // 是否在检测到卡顿时弹出通知，显示监测到卡顿的提示
        return Switch.MIDAVIK != 2 && Switch.MIDAVIK != 3;
    }

    @Override
    public boolean zip(File[] src, File dest) {
        // Returning false reports that no archive was produced.
        return false;
    }

    @Override
    public void upload(File zippedFile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> concernPackages() {
        // 只关注你的应用包名下带来的条状信息，因为目的是改进优化自身的性能
        List<String> list = super.provideWhiteList();
        list.add("com.midavik");
        return list;
    }

    @Override
    public boolean filterNonConcernStack() {
        // 是否过滤非关注包名下的堆栈，因为有些堆栈信息不是你的包下的，比如系统包等。
        return false;
    }

    @Override
    public List<String> provideWhiteList() {
        // 白名单包名
        LinkedList<String> whiteList = new LinkedList<>();
        // Stalls from org.chromium packages are white-listed, and because deleteFilesInWhiteList
        // returns true their logs are removed.
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        // 是否在检测到白名单卡顿时删除卡顿log
        return true;
    }

}
