/*
 * Fills PurchaseVipFragment's vipIndex and vipInfo fields from its arguments bundle, under the
 * keys "vip_index" and "vip_info".
 */
package com.evtebex.hinow.main.fragment.main.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.main.bean.vip.VipInfo;

public class PurchaseVipFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PurchaseVipFragment substitute = (PurchaseVipFragment)target;
    // The arguments bundle must be set. getInt yields 0 when the key is absent, which selects the
    // first level.
    substitute.vipIndex = substitute.getArguments().getInt("vip_index");
		substitute.vipInfo = (VipInfo)substitute.getArguments().getSerializable("vip_info");
  }
}
