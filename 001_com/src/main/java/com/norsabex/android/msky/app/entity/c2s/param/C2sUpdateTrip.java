/*
 * Holds a long pid together with three strings, pboardinggatenum, pcabin and pseatnum, each stored
 * and returned unchanged by its accessor.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUpdateTrip implements C2sParamInf {

    private static final long serialVersionUID = 3821477831492920859L;

    /**
     * pid is a primitive long, so an unset pid reads 0 rather than null. The gate and seat values
     * are strings, so mixed letters and digits are kept as text.
     */
    private long pid;

    private String pboardinggatenum;

    private String pcabin;

    private String pseatnum;

    public String getPseatnum() {
        return pseatnum;
    }

    public void setPseatnum( String pseatnum ) {
        this.pseatnum = pseatnum;
    }

    public String getPcabin() {
        return pcabin;
    }

    public void setPcabin( String pcabin ) {
        this.pcabin = pcabin;
    }

    public String getPboardinggatenum() {
        return pboardinggatenum;
    }

    public void setPboardinggatenum( String pboardinggatenum ) {
        this.pboardinggatenum = pboardinggatenum;
    }

    public long getPid() {
        return pid;
    }

    public void setPid( long pid ) {
        this.pid = pid;
    }

}
