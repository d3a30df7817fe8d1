/*
 * Wraps the reply bytes as configuration data.
 */
package com.bj58.spat.scf.client.proxy;

/*
 * @Description  配置服务返回的数据
 */
public class SSMRespData {

    /** 配置内容 */
    public byte[] data;

    public static SSMRespData fromBytes(byte[] bytes) {
        SSMRespData resp = new SSMRespData();
        // Stores the given array itself, not a copy.
        resp.data = bytes;
        return resp;
    }
}
