/*
 * Sends the second posting step or requests a code for a mobile number, each reporting through its
 * own callback type.
 */
package com.midavik.android.b.job;

public interface IPostJobSecondBiz {
    void postJobSecond(String mobile , String dyValidCode , String contact , String dialFlag , String email , String welfareIds , String jobDesc
            , IPostJobSecondResult postJobSecondResult);

    void postJobSecondCode(String mobile , IPostJobSecondCodeResult postJobSecondCodeResult);
}
