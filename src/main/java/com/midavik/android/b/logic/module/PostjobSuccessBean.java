/*
 * Job name and id plus PostjobBatch entries; the list starts empty, not null.
 */
package com.midavik.android.b.logic.module;

import java.util.ArrayList;
import java.util.List;

/**
 *	发布完职位成功,后的自动求职信息 Bean
 */
public class PostjobSuccessBean {
    public String jobName; // 职位名称
    public List<PostjobBatch> cusers = new ArrayList<PostjobBatch>(); // 自动发送
    public String jobid; // 职位id
}
