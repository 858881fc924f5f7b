/*
 * Stand-in for the route library's rule kind that RemoteRule parcels as ruleType 0 (obfuscated name b_2).
 */
package com.garrotra.nonview.router.module;

public class b_2 extends RouteRule {
    public b_2(String name) {
        super(name);
    }
}
