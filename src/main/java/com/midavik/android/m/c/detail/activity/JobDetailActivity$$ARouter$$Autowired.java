package com.midavik.android.m.c.detail.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class JobDetailActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    JobDetailActivity substitute = (JobDetailActivity)target;
    // Missing extras leave these fields null; initData then has no detail to load.
    substitute.dataUrl = substitute.getIntent().getStringExtra("dataUrl");
    substitute.params = substitute.getIntent().getStringExtra("params");
  }
}
