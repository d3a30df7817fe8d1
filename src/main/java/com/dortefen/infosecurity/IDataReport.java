package com.dortefen.infosecurity;

/**
 * 采集到的安全信息的上报方，由SecInfoMgr.init传入
 */
public interface IDataReport {
}
