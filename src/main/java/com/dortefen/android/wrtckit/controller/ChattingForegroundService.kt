/*
 * Keeps a call alive as a foreground service and shows a minimal-importance notification that
 * reopens WRTCRoomActivity when tapped. onCreate builds the channel and the notification, then
 * calls startForeground. Each start command registers the service as WRTCManager's session-state
 * subscriber, and onFinished stops the service.
 */
package com.dortefen.android.wrtckit.controller

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.dortefen.android.wrtckit.R
import com.dortefen.android.wrtckit.WRTCRoomActivity
import com.dortefen.android.wrtckit.util.WRTCEnvi

/**
 * Receives session callbacks from WRTCManager once onStartCommand has registered it; only the
 * finish event has an effect.
 */
class ChattingForegroundService : Service(), WRTCManager.SessionStateSubscriber {
    /**
     * Assigned in onCreate before startForeground; reading it before onCreate runs throws because
     * it is lateinit.
     */
    lateinit var notification: Notification

    override fun onCreate() {
        val channelId = "wrtc_chatting"
        // Channels exist only from Android O. The channel is not created when WRTCEnvi.appContext
        // is null, yet the builder below still uses channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceName = "微聊音视频通话"
            val importance = NotificationManager.IMPORTANCE_MIN
            val notificationChannel =
                NotificationChannel(channelId, serviceName, importance)
            if (WRTCEnvi.appContext != null) {
                val notificationManager =
                    WRTCEnvi.appContext
                        .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        // Tapping the notification starts WRTCRoomActivity with request code 0.
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, WRTCRoomActivity::class.java),
            0
        )
        notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("正在通话中")
            .setContentText("点击返回微聊音视频通话")
            .setSmallIcon(R.drawable.wrtc_ic_to_phone_normal)
            .setContentIntent(pendingIntent)
            .build()

        // The id falls in the range 1 to 10000. For example, a clock value ending in 123456 gives
        // 3457.
        val notificationId = (System.currentTimeMillis() % 10000).toInt() + 1
        startForeground(notificationId, notification)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Registers again on every start, so the subscriber is set whenever the service is
        // started, not only on the first start.
        WRTCManager.getInstance().setSessionStateSubscriber(this)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStarted() {
    }

    override fun onFinished() {
        // Stopping by an intent for this class ends this same service once the session reports it
        // has finished.
        stopService(Intent(baseContext, ChattingForegroundService::class.java))
    }
}
