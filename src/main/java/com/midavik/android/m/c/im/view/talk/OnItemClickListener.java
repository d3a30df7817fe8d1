/*
 * Callback for taps on a list item, receiving the tapped view and its message.
 */
package com.midavik.android.m.c.im.view.talk;

import android.view.View;

import com.midavik.android.m.c.im.vo.JobMessageVO;

public interface OnItemClickListener {
    void onClick(View view, JobMessageVO msgTalk);

    boolean onLongClick(View view, JobMessageVO msgTalk);
}
