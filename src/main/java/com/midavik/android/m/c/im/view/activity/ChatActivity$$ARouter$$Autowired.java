package com.midavik.android.m.c.im.view.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ChatActivity substitute = (ChatActivity)target;
    // Missing extras leave the fields as they are; onCreate then falls back to the FriendInfo extra.
    substitute.userMB = substitute.getIntent().getStringExtra("userMB");
    substitute.userSource = substitute.getIntent().getIntExtra("userSource", substitute.userSource);
    substitute.sessionInfo = substitute.getIntent().getStringExtra("sessionInfo");
    substitute.questionContent = substitute.getIntent().getStringExtra("questionContent");
    substitute.keyboard = substitute.getIntent().getBooleanExtra("keyboard", substitute.keyboard);
  }
}
