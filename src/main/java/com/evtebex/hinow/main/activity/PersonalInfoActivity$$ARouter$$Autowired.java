/*
 * Copies the "uid" string extra from the launch intent of the target PersonalInfoActivity into its
 * userId field when ARouter injects it, after looking up the SerializationService through ARouter
 * navigation.
 */
package com.evtebex.hinow.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalInfoActivity substitute = (PersonalInfoActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("uid");
  }
}
