// Stand-in for Gson under the short name that some callers use (com.google.gson.e, not in the served
// gson 2.8.9): it hands on to a served Gson. a(json, type) parses, a(object) writes JSON.
package com.google.gson;

import java.lang.reflect.Type;

public final class e {

    private final Gson gson;

    public e() {
        this(new Gson());
    }

    public e(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T a(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String a(Object src) {
        return gson.toJson(src);
    }
}
