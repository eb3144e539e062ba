/*
 * Copies the two route strings from a GoogleSkuFragment's arguments Bundle into its public
 * paymentChannel and paymentChannelName fields, using the same keys as the @Autowired names; a key
 * that is missing yields null.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import b.a.a.a.b.a_2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class GoogleSkuFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.b().a(SerializationService.class);
    GoogleSkuFragment substitute = (GoogleSkuFragment)target;
    substitute.paymentChannel = substitute.getArguments().getString("payment_channel");
    substitute.paymentChannelName = substitute.getArguments().getString("payment_channel_name");
  }
}
