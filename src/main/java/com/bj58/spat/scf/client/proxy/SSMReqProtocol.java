/*
 * Frames a request body with a 4-byte length and a 1-byte type.
 */
package com.bj58.spat.scf.client.proxy;

import java.nio.ByteBuffer;

/*
 * @Description  配置服务请求包：4字节包长（不含自身）+ 1字节类型 + 请求体
 */
public class SSMReqProtocol {

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public byte[] encode(byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(5 + body.length);
        // The length counts the type byte and the body but not itself. A 10-byte body gives the
        // prefix 11 in a 15-byte array, big-endian by ByteBuffer default.
        buffer.putInt(1 + body.length);
        // Only the low 8 bits of type are kept.
        buffer.put((byte) type);
        buffer.put(body);
        return buffer.array();
    }
}
