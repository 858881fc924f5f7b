// Stand-in for GsonBuilder under the short name that some callers use (com.google.gson.f, not in the served
// gson 2.8.9): it hands on to a served GsonBuilder. b() writes HTML characters unescaped, c() creates the
// Gson (com.google.gson.e).
package com.google.gson;

public final class f {

    private final GsonBuilder builder = new GsonBuilder();

    public f b() {
        builder.disableHtmlEscaping();
        return this;
    }

    public e c() {
        return new e(builder.create());
    }
}
