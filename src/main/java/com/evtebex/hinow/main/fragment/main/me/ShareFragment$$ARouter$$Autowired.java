/*
 * Fills ShareFragment's webViewConfig field from the serializable stored under "webview_config" in
 * its arguments bundle.
 */
package com.evtebex.hinow.main.fragment.main.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.main.bean.webview.WebViewConfig;

public class ShareFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareFragment substitute = (ShareFragment)target;
    // The arguments bundle must be set; a missing key leaves the field null.
    substitute.webViewConfig = (WebViewConfig)substitute.getArguments().getSerializable("webview_config");
  }
}
