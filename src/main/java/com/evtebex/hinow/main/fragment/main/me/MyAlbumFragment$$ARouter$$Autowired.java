/*
 * Sets MyAlbumFragment's basicUser from the serializable "basic_user" entry of the fragment's
 * arguments bundle when ARouter injection runs on that fragment.
 */
package com.evtebex.hinow.main.fragment.main.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

public class MyAlbumFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyAlbumFragment substitute = (MyAlbumFragment) target;
    // The key matches the @Autowired name on the field. When the entry is absent, getSerializable
    // returns null, which the fragment treats as the user's own album.
    substitute.basicUser = (HiNowBasicUser) substitute.getArguments().getSerializable("basic_user");
  }
}
