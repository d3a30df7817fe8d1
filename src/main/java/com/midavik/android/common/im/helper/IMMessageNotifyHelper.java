package com.midavik.android.common.im.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.android.gmacs.msg.MessageNotifyHelper;
import com.midavik.android.m.R;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.TalkType;
import com.common.gmacs.utils.GmacsEnvi;
import com.common.gmacs.utils.GmacsUiUtil;
import com.midavik.android.common.im.instance.IMMessageManager;

/**
 * Posts one system notification per incoming message, keyed by sender.
 */
public class IMMessageNotifyHelper extends MessageNotifyHelper {
    @Override
    protected void showNotify(Message msg) {
        // Nothing is shown unless the message has content.
        if (msg != null && msg.getMsgContent() != null) {
            IMMessage mmsg = msg.getMsgContent();
            NotificationManager mNotificationManager = (NotificationManager) GmacsEnvi.appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String content = mmsg.getPlainText();
            int iconId = R.drawable.icon;
            PendingIntent contentIntent;
            // Fallback id used when sender info is absent or its hash throws. All such
            // notifications share this slot and overwrite each other.
            int notifyId = 1024;
            Intent notifyIntent = null;
            Message.MessageUserInfo targetUserInfo = msg.getTalkOtherUserInfo();
            if (targetUserInfo != null) {
                // If building the chat intent fails, the generic launch intent set below is used
                // instead.
                try {
                    notifyIntent = IMMessageManager.createChatIntent(GmacsEnvi.appContext, "", targetUserInfo);
                    notifyIntent.putExtra("fromNotify", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyIntent = null;
                }

                if (TalkType.isGroupTalk(msg)) {
                    if (!msg.isSentBySelf) {
                        content = msg.mSenderInfo.mUserId + "（" + targetUserInfo.mUserId + "）：" + content;
                    } else {
                        content = "（" + targetUserInfo.mUserId + "）：" + content;
                    }

                } else if (TalkType.isNormalTalk(msg)) {
                    if (!msg.isSentBySelf) {
                        content = targetUserInfo.mUserId + "：" + content;
                    }

                }
                try {
                    // The same sender always gives the same id. A newer message therefore replaces
                    // that sender's previous notification and reuses the same PendingIntent
                    // request code. Senders whose hashes collide share one slot.
                    notifyId = targetUserInfo.mUserId.hashCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Without sender info, the notification text is empty.
                content = "";
            }

            if (notifyIntent == null) {
                notifyIntent = new Intent();
                notifyIntent.setClassName(GmacsEnvi.appContext.getPackageName(), GmacsUiUtil.getMainClassName());
            }

            if (notifyIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context.
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
            // request code, so a tap opens the latest message's target.
            contentIntent = PendingIntent.getActivity(GmacsEnvi.appContext, notifyId, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    GmacsEnvi.appContext).setTicker(content).setContentTitle("中华英才").setContentText(content)
                    .setSmallIcon(iconId).setAutoCancel(true).setContentIntent(contentIntent);

            Notification notification = builder.build();
            notification.icon = iconId;
            // configNotification can return null to suppress the notification.
            notification = configNotification(msg, notification);
            if (notification != null) {
                mNotificationManager.notify(notifyId, notification);
            }
        }
    }
}
