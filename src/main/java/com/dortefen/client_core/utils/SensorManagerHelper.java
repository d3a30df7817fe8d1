/*
 * Turns accelerometer readings into shake events. The constructor registers this object with the
 * system sensor service. Each accepted reading is compared with the previous one, and a large
 * enough change per millisecond calls the listener if one is set. Registration lasts until stop is
 * called.
 */
package com.dortefen.client_core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detection on the accelerometer; listening starts when it is created.
 */
public class SensorManagerHelper implements SensorEventListener {

    // 速度阈值，超过即为摇一摇
    private static final int SPEED_SHRESHOLD = 3000;
    // 两次检测的时间间隔
    private static final int UPTATE_INTERVAL_TIME = 50;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    /**
     * Does nothing when the service or the accelerometer is missing, so no shake is ever reported
     * on such devices.
     */
    private void start() {
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Readings less than 50 ms after the last accepted one are dropped; they neither update
        // the stored values nor count toward a shake.
        if (timeInterval < UPTATE_INTERVAL_TIME) return;
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // This is the size of the change per millisecond, scaled by 10000. Example: a change of 15
        // over 50 ms gives 15 / 50 * 10000 = 3000, just reaching the threshold. The first reading
        // is measured against zeros and a lastUpdateTime of 0, so its huge interval makes the
        // speed near zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
