/*
 * Holds one page of managed job entries, the direct-hire flag and whether more pages follow.
 */
package com.midavik.android.b.me;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位管理data数据结构
 */
public class JobManagerData {
    public List<JobManagerBean> jobList = new ArrayList<>();
    public int isDirectHire;// 是否有直招职位
    public boolean hasNextPage;
}
