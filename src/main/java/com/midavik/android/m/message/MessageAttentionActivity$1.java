/*
 * Holds its MessageAttentionActivity and sets that activity's image fields directly: the download
 * callback reveals message_attention_img_interest and the look callback reveals
 * message_attention_img_look; nothing here hides them again.
 */
package com.midavik.android.m.message;

import android.view.View;

import com.midavik.android.common.push.PushRedPointBrocastReceiver;

/**
 * Makes the attention red-point images visible when a push arrives.
 */
class MessageAttentionActivity$1 implements PushRedPointBrocastReceiver.OnShowAttentionRedPointListener {
   final MessageAttentionActivity activity;

   MessageAttentionActivity$1(MessageAttentionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void showAttentionDownloadRedPoint() {
      this.activity.message_attention_img_interest.setVisibility(View.VISIBLE);
   }

   @Override
   public void showAttentionLookRedPoint() {
      this.activity.message_attention_img_look.setVisibility(View.VISIBLE);
   }
}
