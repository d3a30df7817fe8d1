/*
 * Eye ratio check over landmarks 52 to 57, true when the ratio is below 0.13.
 */
package com.dortefen.xxzl.face;

public class LeftEyeCheck extends EyeAspectRatioAction {
    public LeftEyeCheck() {
        super(new int[]{52, 53, 54, 55, 56, 57}, 0.13f, -1f);
    }
}
