/*
 * Static wrappers that send all JSON conversion through one Gson instance. The nested holder class
 * creates that instance on first use, and the JVM runs its initialisation only once. The Type
 * overloads accept generic targets such as those built with ParameterizedTypeImpl.
 */
package com.norsabex.android.umehttp.f;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonUtil {

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> clz) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, clz);
    }

    /**
     * Takes a Type so type arguments survive; a Class argument selects the overload above instead.
     */
    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader json, Type type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, type);
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }
}
