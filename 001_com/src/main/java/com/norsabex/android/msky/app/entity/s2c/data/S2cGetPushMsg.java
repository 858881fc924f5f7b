/*
 * Carries one message's fields with a getter and setter for each: id, sender name, title, content,
 * summary, a property string, and the two int codes pmsgtype and jump. Every String except pmsgid
 * starts as an empty string, so those getters return "" instead of null until set. pmsgid and both
 * ints keep the Java defaults of null and 0.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cGetPushMsg implements Serializable {

    /**
     * A fixed id keeps earlier serialized copies readable after compatible field changes. Changing
     * this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -727659532893029136L;

    private String            pmsgid;                                 // 消息id

    private String            psendname  = "";

    private String            pmsgtitle  = "";

    private String            pmsgcont   = "";

    /**
     * No range is checked, and 0 is what an instance reports when this was never set. The same
     * holds for jump.
     */
    private int               pmsgtype;                               // 消息类型

    private int               jump;

    // 摘要
    private String            psummary   = "";

    private String            pmsgproperty = "";

    public String getPmsgid() {
        return pmsgid;
    }

    public void setPmsgid(String pmsgid) {
        this.pmsgid = pmsgid;
    }

    public String getPsendname() {
        return psendname;
    }

    public void setPsendname(String psendname) {
        this.psendname = psendname;
    }

    public String getPmsgtitle() {
        return pmsgtitle;
    }

    public void setPmsgtitle(String pmsgtitle) {
        this.pmsgtitle = pmsgtitle;
    }

    public String getPmsgcont() {
        return pmsgcont;
    }

    public void setPmsgcont(String pmsgcont) {
        this.pmsgcont = pmsgcont;
    }

    public int getPmsgtype() {
        return pmsgtype;
    }

    public void setPmsgtype(int pmsgtype) {
        this.pmsgtype = pmsgtype;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public String getPsummary() {
        return psummary;
    }

    public void setPsummary(String psummary) {
        this.psummary = psummary;
    }

    public String getPmsgproperty() {
        return pmsgproperty;
    }

    public void setPmsgproperty(String pmsgproperty) {
        this.pmsgproperty = pmsgproperty;
    }

}
