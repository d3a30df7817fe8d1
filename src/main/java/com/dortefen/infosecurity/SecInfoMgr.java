/*
 * Gives one process-wide entry point that gates device-information collection behind two switches
 * and passes each request to SecInfoService with the stored context. A caller gets the instance,
 * calls init with a report sink and a context, then calls setOpen(true). Until both have happened,
 * every start or stop call returns without doing anything. The report sink is kept for
 * package-level code, which reads it through getReport.
 */
package com.dortefen.infosecurity;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SecInfoMgr {

	/**
	 * 开关，方便动态开启关闭。确认安全开启功能
	 */
	private AtomicBoolean isInit = new AtomicBoolean(false);
	private AtomicBoolean isOpen = new AtomicBoolean(false);
	private IDataReport mReport = null;
	private Context mContext =null;
	private static volatile SecInfoMgr mInstance = null;
	
	private SecInfoMgr() {
	}

	/**
	 * Only the first call has any effect; later calls return at once. A null report throws
	 * NullPointerException.
	 */
	public void init(IDataReport report,Context context){
		if(isInit.get()){
			return;
		}
		isInit.set(true);
		Objects.requireNonNull(report, "the report is null!!!");
		mContext = context;
		mReport = report;
	}

	public void setOpen(boolean open){
		isOpen.set(open);
	}

	IDataReport getReport(){
		return  mReport;
	}
	
	public Context getContext(){
		return  mContext;
	}

	/**
	 * @param collectItems 需要采集的项目
	 */
	public void startCollects(int[] collectItems){
		if (!isAvailable()) return;
		SecInfoService.startCollects(getContext(),collectItems);
	}

	/**
	 * 快速发起全量采集的接口
	 */
	public void startAllCollects() {
		if (!isAvailable()) return;
		SecInfoService.startAllCollects(getContext());
	}

	/**
	 * 启动定时循环拉取设备信息的数据
	 */
	public void startCycleCollects() {
		if (!isAvailable()) return;
		SecInfoService.startCycleCollects(getContext());
	}

	/**
	 * 停止定时循环拉取设备信息的数据
	 */
	public void stopCycleCollects() {
		if (!isAvailable()) return;
		SecInfoService.stopCycleCollects(getContext());
	}

	/**
	 * 启动全量采集数据和启动定时循环拉取设备信息的数据任务
	 */
	public void startAllCollectsAndCycle() {
		if (!isAvailable()) return;
		SecInfoService.startAllCollectsAndCycle(getContext());
	}
	private boolean isAvailable() {
		return isInit.get() && isOpen.get();
	}


	//单例模式
	public static SecInfoMgr getInstance(){
		// Double-checked locking. Because the field is volatile, the unlocked first read sees a
		// fully built instance. The second check inside the lock stops two threads from each
		// creating one.
		if(mInstance == null){
			synchronized (SecInfoMgr.class) {
				if (mInstance == null){
					mInstance = new SecInfoMgr();
				}
			}
		}
		return mInstance;
	}

}
