/*
 * Failure whose message is the BDLocation's loc type written as decimal text.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu.exception;

import com.baidu.location.BDLocation;

public class LocTypeException extends Exception {


    public LocTypeException(BDLocation location) {
        super(buildMessage(location));
    }

    private static String buildMessage(BDLocation location) {
        return location.getLocType() + "";
    }
}
