/*
 * Retrofit converter factory that passes both directions to a GsonConverterFactory built on the
 * app's shared Gson, so requests and answers follow GsonUtil's serialization settings.
 */
package net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.util3.GsonUtil;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JSON bodies through the app's Gson: answers are parsed into the beans, and a malformed answer
 * fails with Gson's JsonParseException.
 */
public class JsonConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory;

    private JsonConverterFactory(GsonConverterFactory gsonFactory) {
        this.gsonFactory = gsonFactory;
    }

    /**
     * This is the only way to build one. The Gson is read from GsonUtil at this call, and the
     * factory keeps that instance.
     */
    public static JsonConverterFactory create() {
        return new JsonConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance().getGson()));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are serialized from the declared parameter type, and both annotation
        // arrays are passed on unchanged.
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
