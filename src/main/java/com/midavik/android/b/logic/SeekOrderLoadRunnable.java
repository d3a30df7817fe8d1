/*
 * A Runnable that, when run, asks its SeekOrderSettingActivity to send a load message with
 * argument 1.
 */
package com.midavik.android.b.logic;

class SeekOrderLoadRunnable  implements Runnable
{
    final SeekOrderSettingActivity activity;

    SeekOrderLoadRunnable(SeekOrderSettingActivity seekordersettingactivity)
    {
        activity = seekordersettingactivity;
    }

    public void run()
    {
        activity.sendLoadMessage(1);
    }
}
