/*
 * Reads the "default_index" int extra from the launching intent into VipActivity.defaultIndex, and
 * keeps the field's current value when that extra is absent. It runs when the activity calls
 * ARouter's inject.
 */
package com.evtebex.hinow.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VipActivity substitute = (VipActivity)target;
    substitute.defaultIndex = substitute.getIntent().getIntExtra("default_index", substitute.defaultIndex);

  }
}
