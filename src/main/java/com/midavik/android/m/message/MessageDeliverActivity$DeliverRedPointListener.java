/*
 * Forwards push red-point callbacks to MessageDeliverActivity: each of the three callbacks makes
 * its matching indicator image visible. Nothing here hides them again.
 */
package com.midavik.android.m.message;

import android.view.View;

import com.midavik.android.common.push.PushRedPointBrocastReceiver;

class DeliverRedPointListener implements PushRedPointBrocastReceiver.OnShowDeliverRedPointListener
{
	final MessageDeliverActivity	activity;

	DeliverRedPointListener(MessageDeliverActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void showDeliverLookRedPoint()
	{
		activity.message_deliver_img_look.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDeliverDownloadRedPoint()
	{
		activity.message_deliver_img_interest.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDeliverNoGoodRedPoint()
	{
		activity.message_deliver_img_nogood.setVisibility(View.VISIBLE);
	}

}
