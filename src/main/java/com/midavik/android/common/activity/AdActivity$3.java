/*
 * Countdown runnable that rewrites the skip label once a second and closes the ad screen when the
 * count runs out.
 */
package com.midavik.android.common.activity;

class AdActivity$3 implements Runnable {
    private int  leftCount = 3;//剩余数量
    private String leftTip;//剩余提示语
    final AdActivity activity;
    AdActivity$3(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The count drops before the check, so a start of 3 shows "2s", then "1s", and the third
        // run calls killSelf.
        leftCount--;
        if(leftCount > 0) {
            leftTip = String.format("跳过 %ds", leftCount);
            this.activity.dialog_ad_skip.setText(leftTip);
            this.activity.dialog_ad_skip.postDelayed(this, 1000);
        } else {
            this.activity.killSelf();
        }
    }
}
