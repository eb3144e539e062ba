/*
 * Copies phone, area code and request code from VerifyOtpFragment's arguments into its @Autowired
 * fields, under the keys EnterPhoneNumberFragment launches with.
 */
package com.evtebex.hinow.main.fragment.verify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyOtpFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyOtpFragment substitute = (VerifyOtpFragment)target;
    // An absent string key gives null, and the absent int key further down gives 0.
    substitute.phone = substitute.getArguments().getString("phone");
    substitute.areaCode = substitute.getArguments().getString("area_code");
    substitute.requestCode = substitute.getArguments().getInt("request_code_for_otp");
  }
}
