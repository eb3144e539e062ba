/*
 * Fills a RecordsFragment's records type and date from its arguments bundle. The two keys are
 * "records_type" and "records_date". A missing date reads as null, which RecordsFragment treats as
 * no date filter.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecordsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecordsFragment substitute = (RecordsFragment)target;
    substitute.recordsType = substitute.getArguments().getInt("records_type");
    substitute.recordsDate = substitute.getArguments().getString("records_date");
  }
}
