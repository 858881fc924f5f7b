/*
 * Stand-in for the route library's interceptor type (obfuscated name com.garrotra.nonview.router.b.a_2),
 * which is not served. InterceptorException only keeps and hands back the interceptor, so the type
 * has no members.
 */
package com.garrotra.nonview.router.b;

public interface a_2 {
}
