/*
 * Fills the two routed fields of a BlurPhotoViewerActivity from its launching intent. The image
 * list arrives as a string extra and is parsed back into an ImageList through the
 * SerializationService fetched at the start of inject. The user detail is read directly as a
 * Serializable extra. Both keys match the extras written by BlurPhotoViewerActivity.start.
 */
package com.evtebex.hinow.main.activity.media;

import android.util.Log;

import b.a.a.a.b.a_2;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.evtebex.hinow.main.bean.ImageList;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;

public class BlurPhotoViewerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = a_2.b().a(SerializationService.class);
        BlurPhotoViewerActivity substitute = (BlurPhotoViewerActivity)target;
        // Without a serialization service, mImageList is left as it was and only an error is
        // logged; the user detail below is still read.
        if (serializationService != null) {
            substitute.mImageList = serializationService.parseObject(substitute.getIntent().getStringExtra("image_list"),
                    new TypeWrapper<ImageList>() {}.getType());
        } else {
            Log.e("ARouter::",
                    "You want automatic inject the field 'mImageList' in class 'BlurPhotoViewerActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
        substitute.userDetail = (HiNowUserDetail) substitute.getIntent().getSerializableExtra("user_detail");
    }
}
