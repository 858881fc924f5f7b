/*
 * One shared Gson instance behind static helpers that read JSON from a String, a Reader or a
 * JsonReader, or write an object to JSON. Every overload goes through create(), so they all use
 * the same default Gson settings.
 */
package com.braranor.android.lib.common.network;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Json解析器
 */

public class Convert {

    /**
     * Holder idiom: the Gson is built when GsonHolder is first loaded, on the first create() call,
     * and class initialisation makes that happen once.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    /**
     * Passing typeOfSrc keeps generic details, such as a List element type, that toJson(Object)
     * would infer only from the runtime class.
     */
    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


    public static <T> T fromJson(String json, Class<T> classOfT) {
        return create().fromJson(json, classOfT);
    }

    /**
     * Needed for generic targets: a Class cannot describe CommonResponse<User>, but a
     * ParameterizedType can.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }
}
