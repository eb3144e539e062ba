/*
 * Copies a RecordDetailFragment's arguments into its two annotated fields. The serialized record
 * comes from "records_detail" and the int type from "records_type".
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecordDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecordDetailFragment substitute = (RecordDetailFragment)target;
    substitute.record = (com.evtebex.hinow.main.bean.money.RecordsList.Record)substitute.getArguments().getSerializable("records_detail");
    // getInt yields 0 when "records_type" is absent, so the detail screen then adds no help icon.
    substitute.recordsType = substitute.getArguments().getInt("records_type");
  }
}
