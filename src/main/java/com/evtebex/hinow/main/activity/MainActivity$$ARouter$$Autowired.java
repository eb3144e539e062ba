/*
 * Fills MainActivity's @Autowired fields: it looks up ARouter's serialization service, then reads
 * the "auto_show_login_dialog" boolean extra into autoShowLoginDialog, passing the field's current
 * value as the default, so an absent extra leaves it unchanged.
 */
package com.evtebex.hinow.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.autoShowLoginDialog = substitute.getIntent().getBooleanExtra("auto_show_login_dialog", substitute.autoShowLoginDialog);
  }
}
