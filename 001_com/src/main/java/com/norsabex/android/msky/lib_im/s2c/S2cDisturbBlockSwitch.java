package com.norsabex.android.msky.lib_im.s2c;

/**
 * The server's answer to the chat switch and report requests of ChatApi2: status 0 when done,
 * with a description to show.
 */
public class S2cDisturbBlockSwitch {
    private int status;
    private String description;

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
