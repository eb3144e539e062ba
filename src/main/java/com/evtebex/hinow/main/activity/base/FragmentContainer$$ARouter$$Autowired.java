/*
 * Fills the target activity's public fields from Intent extras: "fragment_router_path" to
 * fragmentPath, "fragment_bundles" to fragmentBundles, and "fragment_elasticity" to elasticity.
 */
package com.evtebex.hinow.main.activity.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.bean.FragmentBundle;

public class FragmentContainer$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentContainer substitute = (FragmentContainer)target;
    substitute.fragmentPath = substitute.getIntent().getStringExtra("fragment_router_path");
    substitute.fragmentBundles = (FragmentBundle)substitute.getIntent().getSerializableExtra("fragment_bundles");
    // The field's current value is the default, so a missing extra leaves elasticity unchanged.
    substitute.elasticity = substitute.getIntent().getBooleanExtra("fragment_elasticity", substitute.elasticity);
  }
}
