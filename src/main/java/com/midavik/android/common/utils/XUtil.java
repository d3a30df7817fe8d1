/*
 * Creates one Packet and one Phone on first access and returns those same instances afterwards.
 */
package com.midavik.android.common.utils;

/**
 * 工具入口：应用包信息和手机信息
 */
public class XUtil {

    private static Packet packet;
    private static Phone phone;

    public static Packet Packet() {
        if (packet == null) {
            packet = new Packet();
        }
        return packet;
    }

    public static Phone Phone() {
        if (phone == null) {
            phone = new Phone();
        }
        return phone;
    }
}
