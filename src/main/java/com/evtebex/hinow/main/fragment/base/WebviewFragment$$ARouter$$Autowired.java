/*
 * Copies the "webview_config" Serializable out of a WebviewFragment's arguments Bundle into its
 * webViewConfig field when RouterManager injects the fragment.
 */
package com.evtebex.hinow.main.fragment.base;

import router.launcher.RouterManager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.evtebex.hinow.main.bean.webview.WebViewConfig;

public class WebviewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.get().navigation(SerializationService.class);
    WebviewFragment substitute = (WebviewFragment)target;
    // The fragment must have arguments before inject runs; if the key is absent, getSerializable
    // returns null and webViewConfig ends up null.
    substitute.webViewConfig = (WebViewConfig)substitute.getArguments().getSerializable("webview_config") ;
  }
}
