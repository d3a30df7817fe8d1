/*
 * Carries a tip text and a numeric tip kind for a chat message built with the "zcm_tip" type,
 * moving both to and from JSON through the base class's parse hooks.
 */
package com.midavik.android.m.c.im.msg.tip;

import com.midavik.android.m.c.im.msg.BaseIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMTipMessage extends BaseIMMessage {

  /**
   * These values go into type and travel as "zcm_tips_type"; they are not declared in numeric
   * order.
   */
  public static final int UNFIT_TYPE = 2; //A群不适合的提示tip
  public static final int DEFAULT_TYPE = 0; //默认tip
  public static final int GB_SURVEY_SERVICE_TYPE = 1; // B群问卷调查满意度
  public static final int VIDEO_INTERVIEW_TYPE = 3; //视频面试tip
  public static final int VIDEO_INTERVIEW_FEEDBACK_TYPE = 4; //视频面试反馈tip


  private String tip;
  // 标识消息类型
  private int type = DEFAULT_TYPE;

  public IMTipMessage() {
    super("zcm_tip");
  }

  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }

  @Override protected void parseFromJson(JSONObject json) throws JSONException {
    tip = json.getString("tip");
    // A missing "tip" key makes getString throw, while optInt falls back to 0, which equals
    // DEFAULT_TYPE, when "zcm_tips_type" is absent or not numeric.
    type = json.optInt("zcm_tips_type");
  }

  @Override protected void parseToJson(JSONObject json) throws JSONException {
    json.put("tip", tip);
    json.put("zcm_tips_type", type);
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override protected String getDescription() {
    return "[提示信息]";
  }
}
