package com.garrotra.nonview.router.exception;

/**
 * NotFoundException thrown when specified scheme or class cannot be found.
 */
public class NotFoundException extends RuntimeException {
    public static final int TYPE_SCHEMA = 0;
    public static final int TYPE_CLZ = 1;
    private final int type;
    private final String notFoundName;

    /**
     * type is expected to be TYPE_SCHEMA or TYPE_CLZ but is stored unchecked; name is the schema
     * or class name that could not be found.
     */
    public NotFoundException(String message, int type, String name) {
        super(message);
        this.type = type;
        this.notFoundName = name;
    }

    /**
     * Obtain the name which is not found.
     * @return the route schema name or class name.
     */
    public String getNotFoundName() {
        return notFoundName;
    }

    /**
     * The type of whether it is schema-rule or class-rule.
     * @return one of the TYPE_* constants
     */
    public int getType() {
        return type;
    }
}
