/*
 * Restores mImageList of a PhotoViewerActivity by parsing the "image_list" string extra of its
 * intent into an ImageList. The parsing uses the SerializationService fetched at the top of inject
 * and matches the object extra written by startWithImageList.
 */
package com.evtebex.hinow.main.activity.media;

import android.util.Log;

import b.a.a.a.b.a_2;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.evtebex.hinow.main.bean.ImageList;

public class PhotoViewerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = a_2.b().a(SerializationService.class);
        PhotoViewerActivity substitute = (PhotoViewerActivity)target;
        // If no service is returned, the field keeps its previous value and an error is logged
        // instead.
        if (serializationService != null) {
            substitute.mImageList = serializationService.parseObject(substitute.getIntent().getStringExtra("image_list"),
                    new TypeWrapper<ImageList>() {}.getType());
        } else {
            Log.e("ARouter::",
                    "You want automatic inject the field 'mImageList' in class 'PhotoViewerActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
