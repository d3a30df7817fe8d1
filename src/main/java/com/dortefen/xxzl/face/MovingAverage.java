/*
 * Averages the values added within the last windowMillis milliseconds, keeping a running sum so
 * each add only costs its evictions.
 */
package com.dortefen.xxzl.face;

import java.util.LinkedList;

public class MovingAverage {

    public LinkedList<Sample> samples = new LinkedList<Sample>();
    public float sum = 0;
    public float average = 0;
    public long windowMillis = Integer.MAX_VALUE;

    public MovingAverage(long byInterval) {
        windowMillis = byInterval;
    }


    /**
     * With a 1000 ms window: 0.2 at t=0 and 0.4 at t=500, then 0.6 at t=1200 evicts the first,
     * leaving sum 1.0 and average 0.5. With a non-negative window the newest sample always stays,
     * so the division never sees zero samples.
     */
    public synchronized void addValue(float value) {
        Sample s = new Sample(value, System.currentTimeMillis());
        samples.add(s);
        sum += value;
        long current = System.currentTimeMillis();
        while (current - samples.getFirst().timestamp > windowMillis) {
            Sample oldest = samples.removeFirst();
            sum -= oldest.value;
        }

        average = sum / samples.size();
    }

    /**
     * Returns the value from the last add, or 0 before any add.
     */
    public synchronized double getAverage() {
        return average;
    }

    private static class Sample {
        public final float value;
        public final long timestamp;

        public Sample(float f, long ts) {
            value = f;
            timestamp = ts;
        }
    }
}
