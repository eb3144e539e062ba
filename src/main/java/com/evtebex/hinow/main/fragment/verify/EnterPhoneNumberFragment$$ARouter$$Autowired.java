/*
 * Copies requestCode into EnterPhoneNumberFragment from its arguments, using the key
 * "request_code_for_otp", the name its @Autowired field declares.
 */
package com.evtebex.hinow.main.fragment.verify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EnterPhoneNumberFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EnterPhoneNumberFragment substitute = (EnterPhoneNumberFragment)target;
    // Bundle.getInt returns 0 for an absent key, and 0 matches none of the request codes the
    // fragment switches on.
    substitute.requestCode = substitute.getArguments().getInt("request_code_for_otp");
  }
}
