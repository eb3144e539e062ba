/*
 * Copies the "default_index" int from a ContactsFragment's arguments Bundle into its defaultIndex
 * field when ARouter injects it; the target must be a ContactsFragment with arguments set, and an
 * absent key gives 0.
 */
package com.evtebex.hinow.main.fragment.main.me.contacts;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactsFragment substitute = (ContactsFragment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("default_index");
  }
}
