package com.braranor.android.lib.common.log;

/**
 * An error of the program's own, reported through SystemLog and Countly.
 */
public class UmeException extends Exception {
    public UmeException(String message) {
        super(message);
    }

    public UmeException(String message, Throwable cause) {
        super(message, cause);
    }
}
