/*
 * Fills VideoOutgoingActivity's chat room field from its launch intent: inject looks up ARouter's
 * SerializationService on every call and uses it to parse the "chat_room" string extra into a
 * ChatRoom.
 */
package com.evtebex.hinow.main.activity.chat.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.main.bean.chat.ChatRoom;

public class VideoOutgoingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoOutgoingActivity substitute = (VideoOutgoingActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic ChatRoom type for the parser; without
      // the service the field is left unchanged and only an error is logged.
      substitute.mChatRoom = serializationService.parseObject(substitute.getIntent().getStringExtra("chat_room"), new TypeWrapper<ChatRoom>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mChatRoom' in class 'VideoOutgoingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
