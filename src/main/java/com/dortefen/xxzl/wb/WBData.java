package com.dortefen.xxzl.wb;

/**
 * A signature with the session of the WBSign that made it.
 */
public class WBData {
    public final byte[] data;
    public final String session;

    public WBData(byte[] data, String session) {
        this.data = data;
        this.session = session;
    }
}
