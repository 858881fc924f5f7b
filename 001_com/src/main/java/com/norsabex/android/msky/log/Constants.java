package com.norsabex.android.msky.log;

/** Service ids the older screens send by name (RequestHelper). */
public final class Constants {
    /** The seat service: check-in with the seats named (the server gives one where none is). */
    public static final String SEAT_SERVICE = "1400016";

    private Constants() {
    }
}
