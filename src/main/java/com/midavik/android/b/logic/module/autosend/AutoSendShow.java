/*
 * Serializable page of ResumeBean results with today's and total counts, a hasNext flag and an
 * online-job flag; cvList starts empty.
 */
package com.midavik.android.b.logic.module.autosend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoSendShow implements Serializable {
    public int todaySeekCount;
    public int totalCount;
    public boolean hasNext;
    public List<ResumeBean> cvList = new ArrayList<ResumeBean>();
    public boolean hasOnlineJob;
}
