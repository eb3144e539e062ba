/*
 * Restores mConfig of a PlayVideoActivity by parsing the "video_config" string extra into a
 * VideoConfig, using the SerializationService fetched at the top of inject. This matches the
 * object extra written by PlayVideoActivity.start. If no service is returned, mConfig is left as
 * it was and an error is logged.
 */
package com.evtebex.hinow.main.activity.media;

import android.util.Log;

import b.a.a.a.b.a_2;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.evtebex.hinow.main.bean.VideoConfig;

public class PlayVideoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = a_2.b().a(SerializationService.class);
        PlayVideoActivity substitute = (PlayVideoActivity)target;
        if (serializationService != null) {
            substitute.mConfig = serializationService.parseObject(substitute.getIntent()
                    .getStringExtra("video_config"), new TypeWrapper<VideoConfig>() {}.getType());
        } else {
            Log.e("ARouter::",
                    "You want automatic inject the field 'mConfig' in class 'PlayVideoActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
