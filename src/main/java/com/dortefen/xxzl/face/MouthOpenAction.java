/*
 * Ratio check over landmarks 84, 86, 88, 90, 92 and 94 that completes when the ratio exceeds 0.4,
 * prompting to open the mouth.
 */
package com.dortefen.xxzl.face;

public class MouthOpenAction extends EyeAspectRatioAction {
    public MouthOpenAction() {
        super(new int[]{84, 86, 88, 90, 92, 94}, 0.4f, 1f);
    }

    @Override
    public String getPrompt() {
        return "请张嘴";
    }

}
