/*
 * Same eye ratio check as LeftEyeCheck, over landmarks 58 to 63, true below 0.13.
 */
package com.dortefen.xxzl.face;

public class RightEyeCheck extends EyeAspectRatioAction{
    public RightEyeCheck() {
        super(new int[]{58, 59, 60, 61, 62, 63}, 0.13f, -1f);
    }
}
