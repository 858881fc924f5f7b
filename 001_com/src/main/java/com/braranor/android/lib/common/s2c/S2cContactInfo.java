package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * A friend for whom a flight is subscribed (S2cFlightStatusBean.contactInfoList): name, mobile and the
 * subscription id.
 */
public class S2cContactInfo implements Serializable {

    private String name;
    private String mobile;
    private long subId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }
}
