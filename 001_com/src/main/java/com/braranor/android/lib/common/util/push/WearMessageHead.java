/*
 * A plain bean that Gson fills from push-message JSON, and the receivers read its apsCategory to
 * pick a wear event. Fields missing from the JSON keep Java defaults: 0 for jumpType and msgId,
 * and null for the strings.
 */
package com.braranor.android.lib.common.util.push;

public class WearMessageHead {
    private int jumpType;
    private String apsCategory;
    private long msgId;
    private String jumpValue;
    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public void setApsCategory(String apsCategory) {
        this.apsCategory = apsCategory;
    }

    public String getApsCategory() {
        return this.apsCategory;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public String getJumpValue() {
        return this.jumpValue;
    }


}
