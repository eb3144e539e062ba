/*
 * Copies the "user" serializable extra from the activity's current intent into its targetUser
 * field. Each call to inject reads whatever intent the activity holds at that moment. It also
 * fetches ARouter's SerializationService first.
 */
package com.evtebex.hinow.main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

public class TextChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TextChatActivity substitute = (TextChatActivity)target;
    substitute.targetUser = (HiNowBasicUser) substitute.getIntent().getSerializableExtra("user");

  }
}
