/*
 * Holds four string parameters, rdep, rdest, rairline and rclazz, each with a plain getter and
 * setter that store and return the value unchanged, with no validation.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchFlybags implements C2sParamInf {

    /**
     * Fixed at 1L; if instances go through Java serialization, changing it makes earlier
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String rdep;
    private String rdest;
    private String rairline;
    private String rclazz;

    public String getRdep() {
        return rdep;
    }

    public void setRdep( String rdep ) {
        this.rdep = rdep;
    }

    public String getRdest() {
        return rdest;
    }

    public void setRdest( String rdest ) {
        this.rdest = rdest;
    }

    public String getRairline() {
        return rairline;
    }

    public void setRairline( String rairline ) {
        this.rairline = rairline;
    }

    public String getRclazz() {
        return rclazz;
    }

    public void setRclazz( String rclazz ) {
        this.rclazz = rclazz;
    }

}
