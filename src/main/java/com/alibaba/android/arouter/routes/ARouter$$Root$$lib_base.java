/*
 * Fills a caller-supplied map with two route group names, each mapped to its IRouteGroup class
 * rather than an instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lib_base implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Map.put replaces any class already stored under the same group name.
        routes.put("dialog", ARouter$$Group$$dialog.class);
        routes.put("service", ARouter$$Group$$service.class);
    }
}
