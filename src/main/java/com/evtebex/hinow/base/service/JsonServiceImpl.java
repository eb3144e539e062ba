/*
 * ARouter serialization service at /service/json that converts between JSON and objects through
 * one shared Gson instance.
 */
package com.evtebex.hinow.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;
import com.evtebex.hinow.base.util.LogHolder.Logger;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    /**
     * Shared by every call; init does nothing, so the service needs no setup.
     */
    private static final Gson gson = new Gson();

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {

        // Logs the raw text and the target class name before parsing.
        Logger.info("devuser", text + ";" + clazz.getName());
        return gson.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String s, Type type) {
        return gson.fromJson(s, type);
    }
}
