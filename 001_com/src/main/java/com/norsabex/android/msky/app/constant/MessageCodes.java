package com.norsabex.android.msky.app.constant;

/** Codes of the messages that the module screens' dialogs send back to their handlers. */
public final class MessageCodes {

    /** The "no data" dialog of the flight details. */
    public static final int NO_DATA_DIALOG = 1001;

    private MessageCodes() {
    }
}
