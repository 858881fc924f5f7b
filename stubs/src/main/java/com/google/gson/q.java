// Stand-in for a Gson factory under the short name that some callers use (com.google.gson.q, not in the
// served gson 2.8.9): b() creates a Gson (com.google.gson.e) with the served library's defaults.
package com.google.gson;

public final class q {

    public e b() {
        return new e(new GsonBuilder().create());
    }
}
