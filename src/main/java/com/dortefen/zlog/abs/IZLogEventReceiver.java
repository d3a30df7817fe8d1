package com.dortefen.zlog.abs;

/**
 * event interface
 *
 *
 */
public interface IZLogEventReceiver {
    /**
     * param for the event
     */
    public static class ZLogEvent {
        public final String action; //action
        public int argInt; //numeric or enumerated param
        public float argFloat; //numeric or enumerated param(float type)
        public double argDouble; //numeric or enumerated param(double type)
        public String argString; //string type param
        public Object argObject; //somewhere you when you need an extension

        /**
         * Only action is fixed at construction; the arg fields keep their defaults (0, 0f, 0.0,
         * null) until the sender assigns them.
         */
        public ZLogEvent(String action) {
            this.action = action;
        }
    }

    /**
     * on event
     *
     * @param zLogEvent
     * @see ZLogEvent
     */
    void onZLogEvent(ZLogEvent zLogEvent);
}
