/*
 * Holds one flight code, defaulting to an empty string so an unset value reads as empty, not null.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

public class S2cFlyCode {
    private String flyCode = "";

    public String getFlyCode() {
        return flyCode;
    }

    public void setFlyCode(String flyCode) {
        this.flyCode = flyCode;
    }
}
