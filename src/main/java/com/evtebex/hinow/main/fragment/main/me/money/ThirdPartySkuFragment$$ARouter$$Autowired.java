/*
 * Reads three values from a ThirdPartySkuFragment's arguments into its annotated fields: the
 * payment channel key, its display name and an optional serialized SKU list. Absent values come
 * back as null, and ThirdPartySkuFragment loads SKUs by channel when the list is null.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThirdPartySkuFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThirdPartySkuFragment substitute = (ThirdPartySkuFragment)target;
    substitute.paymentChannel = substitute.getArguments().getString("payment_channel");
    substitute.paymentChannelName = substitute.getArguments().getString("payment_channel_name");
    substitute.skuList = (com.evtebex.hinow.main.bean.money.ThirdPartySkuList)substitute.getArguments().getSerializable("third_party_sku_list");
  }
}
