/*
 * Copies the "user_detail" Serializable from the fragment's arguments bundle into
 * MessageSettingsFragment.userDetail. It must run before the fragment reads that field; it reads
 * getArguments() directly, so the fragment needs an arguments bundle.
 */
package com.evtebex.hinow.main.fragment.main.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageSettingsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageSettingsFragment substitute = (MessageSettingsFragment)target;
    substitute.userDetail = (com.evtebex.hinow.main.bean.user.HiNowUserDetail)substitute.getArguments().getSerializable("user_detail");
  }
}
