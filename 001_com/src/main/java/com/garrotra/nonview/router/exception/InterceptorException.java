package com.garrotra.nonview.router.exception;

import com.garrotra.nonview.router.b.a_2;

/**
 * Thrown when a route action has been intercepted by an interceptor.
 */
public class InterceptorException extends RuntimeException {

    private final a_2 interceptor;

    /**
     * Keeps the interceptor that intercepted the route, so whoever catches this can see which one
     * it was.
     */
    public InterceptorException(a_2 interceptor) {
        super("This route action has been intercepted");
        this.interceptor = interceptor;
    }

    public a_2 getInterceptor() {
        return interceptor;
    }
}
