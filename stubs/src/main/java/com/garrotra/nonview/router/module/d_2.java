/*
 * Stand-in for the route library's rule type (obfuscated name d_2), which is not served: a rule is
 * a route name with its parameters, as RemoteRule reads them back (b() the name, c() the params).
 */
package com.garrotra.nonview.router.module;

import java.util.HashMap;

public abstract class d_2 {
    private final String name;
    private HashMap params;

    protected d_2(String name) {
        this.name = name;
    }

    /** Sets the rule's parameters and returns the rule itself. */
    public d_2 a(HashMap params) {
        this.params = params;
        return this;
    }

    public String b() {
        return name;
    }

    public HashMap c() {
        return params;
    }
}
