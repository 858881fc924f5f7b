/*
 * Generic response envelope decoded by protostuff tags. It carries a status code, names and keys,
 * an optional Perror, a typed Presp<T> payload and a raw-bytes S2cRspBodyWrapPB body. Tags 7 and 8
 * are declared out of order, which is harmless because tag numbers, not declaration order, fix the
 * wire layout.
 */
package com.norsabex.android.umehttp.entity;

import io.protostuff.Tag;

import java.io.Serializable;

public class CommonResponse<T> implements Serializable{

    @Tag(1)
    public String pver;

    @Tag(2)
    public int pret;

    @Tag(3)
    public String pname;

    @Tag(4)
    public String pkey;

    @Tag(5)
    public String ppid;

    @Tag(6)
    public Perror perror;

    @Tag(8)
    public Presp<T> presp;


    /**
     * Raw type: its payload is bytes decoded separately, not through T.
     */
    @Tag(7)
    public S2cRspBodyWrapPB s2cRspBodyWrapPB;

    /**
     * pret is a primitive int, so an absent value stays 0 and reads as failure. Only exactly 1
     * counts, so 2 or -1 also give false.
     */
    public boolean success() {
        return pret == 1;
    }

    public S2cRspBodyWrapPB getS2cRspBodyWrapPB() {
        return s2cRspBodyWrapPB;
    }

    public void setS2cRspBodyWrapPB(S2cRspBodyWrapPB s2cRspBodyWrapPB) {
        this.s2cRspBodyWrapPB = s2cRspBodyWrapPB;
    }

    public String getPver() {
        return pver;
    }

    public void setPver(String pver) {
        this.pver = pver;
    }

    public int getPret() {
        return pret;
    }

    public void setPret(int pret) {
        this.pret = pret;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public Perror getPerror() {
        return perror;
    }

    public void setPerror(Perror perror) {
        this.perror = perror;
    }

}
