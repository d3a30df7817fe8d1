/*
 * Adds a resume-privacy data payload to the CommonJson response fields.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MineResumePrivacyBean;

/**
 * 简历隐私设置
 */
public class MineRsumePrivacyJson extends CommonJson {

	public MineResumePrivacyBean data;
}
