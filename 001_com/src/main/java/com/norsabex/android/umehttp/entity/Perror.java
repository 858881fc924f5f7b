/*
 * Error pair under tags 1 and 2: a numeric code and a message. pcode is primitive, so it reads 0
 * when not set.
 */
package com.norsabex.android.umehttp.entity;

import io.protostuff.Tag;

import java.io.Serializable;

public class Perror implements Serializable{

    @Tag(1)
    public long pcode;

    @Tag(2)
    public String pmessage;

    public long getPcode() {
        return pcode;
    }

    public void setPcode(long pcode) {
        this.pcode = pcode;
    }

    public String getPmessage() {
        return pmessage;
    }

    public void setPmessage(String pmessage) {
        this.pmessage = pmessage;
    }

}
