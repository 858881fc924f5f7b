/*
 * Stand-in for the route library's rule type, which is not served: a rule is a route name with its
 * parameters, as RemoteRule reads them back.
 */
package com.garrotra.nonview.router.module;

import java.util.HashMap;

public abstract class RouteRule {
    private final String name;
    private HashMap params;

    protected RouteRule(String name) {
        this.name = name;
    }

    /** Sets the rule's parameters and returns the rule itself. */
    public RouteRule setParams(HashMap params) {
        this.params = params;
        return this;
    }

    public String getName() {
        return name;
    }

    public HashMap getParams() {
        return params;
    }
}
