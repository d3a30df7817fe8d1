/*
 * Copies the launch intent's extras into EditJobIntentionActivity's package-private fields when
 * ARouter.getInstance().inject(activity) runs, so the activity has its arguments before it builds
 * views. An absent string extra yields null, which overwrites the field's empty-string default,
 * while canDelete falls back to false.
 */
package com.midavik.android.m.c.resume.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditJobIntentionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditJobIntentionActivity substitute = (EditJobIntentionActivity)target;
    substitute.resumeId = substitute.getIntent().getStringExtra("resumeId");
    substitute.entityId = substitute.getIntent().getStringExtra("entityId");
    substitute.canDelete = substitute.getIntent().getBooleanExtra("canDelete", false);
    // These key strings must match the activity's _KEY constants exactly, including the capital ID
    // in targetAreaID and targetCateID.
    substitute.targetAreaId = substitute.getIntent().getStringExtra("targetAreaID");
    substitute.targetAreaName = substitute.getIntent().getStringExtra("targetAreaName");
    substitute.targetCateId = substitute.getIntent().getStringExtra("targetCateID");
    substitute.targetCateName = substitute.getIntent().getStringExtra("targetCateName");
    substitute.lowerSalary = substitute.getIntent().getStringExtra("salaryLow");
    substitute.upperSalary = substitute.getIntent().getStringExtra("salaryHigh");
  }
}
