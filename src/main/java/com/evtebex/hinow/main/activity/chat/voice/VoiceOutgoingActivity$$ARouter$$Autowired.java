/*
 * Fills VoiceOutgoingActivity.mChatRoom from the launching intent. inject gets ARouter's
 * SerializationService, reads the "chat_room" string extra and parses it into a ChatRoom. The
 * activity's onCreate triggers this through ARouter.inject before it passes mChatRoom on to
 * OutgoingCallActivity.
 */
package com.evtebex.hinow.main.activity.chat.voice;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.main.bean.chat.ChatRoom;

public class VoiceOutgoingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VoiceOutgoingActivity substitute = (VoiceOutgoingActivity)target;
        if (null != serializationService) {
            // The TypeWrapper subclass carries the ChatRoom type to the parser. When no service is
            // found, the field is left as it was and only an error is logged.
            substitute.mChatRoom = serializationService.parseObject(substitute.getIntent().getStringExtra("chat_room"), new TypeWrapper<ChatRoom>() {
            }.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'mChatRoom' in class 'VoiceOutgoingActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
