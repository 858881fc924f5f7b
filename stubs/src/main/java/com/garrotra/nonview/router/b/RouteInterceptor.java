/*
 * Stand-in for the route library's interceptor type, which is not served. InterceptorException
 * only keeps and hands back the interceptor, so the type has no members.
 */
package com.garrotra.nonview.router.b;

public interface RouteInterceptor {
}
