/*
 * Wraps an object and delegates hashCode, equals and toString to it, and defines an unchecked
 * exception type for reflection errors.
 */
package com.norsabex.android.umeutils;

@SuppressWarnings("unused")
public final class ReflectUtils {
    public static class ReflectException extends RuntimeException {

        private static final long serialVersionUID = 858774075258496016L;

        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }

    private Object object;

    @SuppressWarnings("unchecked")
    public <T> T getObject() {
        // This is an unchecked cast: a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) object;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their wrapped objects are equal. If the wrapped object is
        // null, these delegating methods throw NullPointerException.
        return obj instanceof ReflectUtils && object.equals(((ReflectUtils) obj).getObject());
    }

    @Override
    public String toString() {
        return object.toString();
    }

}
