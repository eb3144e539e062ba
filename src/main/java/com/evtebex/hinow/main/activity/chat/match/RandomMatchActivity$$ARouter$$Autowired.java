/*
 * Fills RandomMatchActivity's randomMatchFilters from the intent string extra
 * "random_match_filter_list" by parsing it with ARouter's SerializationService. The service is
 * looked up again on every inject call. If no such service is registered, the field is left as it
 * was and an error is logged instead.
 */
package com.evtebex.hinow.main.activity.chat.match;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.evtebex.hinow.main.bean.random.RandomMatchFilter;

import java.util.List;

public class RandomMatchActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RandomMatchActivity substitute = (RandomMatchActivity)target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass keeps the full generic type, so the parser
            // returns a typed List<RandomMatchFilter> rather than untyped objects.
            substitute.randomMatchFilters = serializationService.<List<RandomMatchFilter>>parseObject(substitute.getIntent().getStringExtra("random_match_filter_list"), new TypeWrapper<List<RandomMatchFilter>>(){}.getType());
        } else {
            Log.e("ARouter::" ,"You want automatic inject the field 'mMatchTypeList' in class 'RandomMatchActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }

    }
}
