/*
 * Bean of four header values that a single static call turns straight into the JSON text of a
 * C2wBase success envelope.
 */
package com.braranor.android.lib.common.webview.entity;

import com.norsabex.android.umehttp.f.GsonUtil;

public class C2wReqHeader {

    private String rcver;
    /**
     * rcid is a long, so Gson writes it as a JSON number, not as text.
     */
    private long rcid;
    private String brand;
    private String ostype;

    public C2wReqHeader(String rcver, long rcid, String brand, String ostype) {
        this.rcver = rcver;
        this.rcid = rcid;
        this.brand = brand;
        this.ostype = ostype;
    }

    public String getRcver() {
        return rcver;
    }

    public void setRcver(String rcver) {
        this.rcver = rcver;
    }

    public long getRcid() {
        return rcid;
    }

    public void setRcid(long rcid) {
        this.rcid = rcid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOstype() {
        return ostype;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public static String create(String rcver, long rcid, String brand, String ostype) {
        // Unlike C2wAirport.create, this returns the serialized string, so callers get no envelope
        // object to change before it is sent.
        return GsonUtil.toJson(C2wBase.createSuccess(new C2wReqHeader(rcver, rcid, brand, ostype)));
    }
}
