package com.norsabex.serial;

/**
 * Holds one value so that null, collections and other supported types can be written as an
 * ordinary message field.
 */
public class SerializationWrapper<T> {

    private T value;

    /**
     * Package-private, so only the com.norsabex.serial classes build and unwrap it.
     */
    SerializationWrapper(T value) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }
}
