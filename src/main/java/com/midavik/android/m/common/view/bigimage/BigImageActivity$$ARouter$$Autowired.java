/*
 * Fills a BigImageActivity's router-injected fields from the string extras of the intent that
 * launched it. The URL array is parsed from a JSON string through ARouter's SerializationService.
 * The index, source and scene strings are copied as they are. When no SerializationService is
 * registered, imgUrlList is left as it was and an error is logged.
 */
package com.midavik.android.m.common.view.bigimage;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BigImageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BigImageActivity substitute = (BigImageActivity)target;
    if (null != serializationService) {
      substitute.imgUrlList = serializationService.json2Object(substitute.getIntent().getStringExtra("imgUrlList"), String[].class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'imgUrlList' in class 'BigImageActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    // getStringExtra gives null for a missing extra, so these fields end up null.
    substitute.currentIndex = substitute.getIntent().getStringExtra("currentIndex");
    substitute.tjfrom = substitute.getIntent().getStringExtra("tjfrom");
    substitute.scence = substitute.getIntent().getStringExtra("scence");
  }
}
