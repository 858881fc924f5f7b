package com.braranor.android.lib.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson for the push receivers: a plain Gson, and a JSON array read into a list of one bean type.
 */
public class GsonHelper {

    public static Gson build() {
        return new GsonBuilder().create();
    }

    /** Each element of the JSON array becomes one bean of the given class, in order. */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        Gson gson = build();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<T> list = new ArrayList<T>();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
