package com.midavik.android.common.im.listener;

public interface IMMsgCountChangedListener {
     /**
      * count is the broadcast's unread total, or 0 if the extra is missing.
      */
     abstract void onCountChanged(int count);
}
