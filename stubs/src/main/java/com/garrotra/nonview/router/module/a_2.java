/*
 * Stand-in for the route library's rule kind that RemoteRule parcels as ruleType 1 (obfuscated name a_2).
 */
package com.garrotra.nonview.router.module;

public class a_2 extends RouteRule {
    public a_2(String name) {
        super(name);
    }
}
