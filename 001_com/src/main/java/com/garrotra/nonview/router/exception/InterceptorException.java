package com.garrotra.nonview.router.exception;

import com.garrotra.nonview.router.b.RouteInterceptor;

/**
 * Thrown when a route action has been intercepted by an interceptor.
 */
public class InterceptorException extends RuntimeException {

    private final RouteInterceptor interceptor;

    /**
     * Keeps the interceptor that intercepted the route, so whoever catches this can see which one
     * it was.
     */
    public InterceptorException(RouteInterceptor interceptor) {
        super("This route action has been intercepted");
        this.interceptor = interceptor;
    }

    public RouteInterceptor getInterceptor() {
        return interceptor;
    }
}
