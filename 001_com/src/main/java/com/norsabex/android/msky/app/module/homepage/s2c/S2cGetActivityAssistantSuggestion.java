/*
 * Response carrying only an integer result code, rcode, which reads 0 until set.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

public class S2cGetActivityAssistantSuggestion {
    private int rcode;

    public void setRcode(int rcode) {
        this.rcode = rcode;
    }

    public int getRcode() {
        return rcode;
    }

}
