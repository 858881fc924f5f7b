/*
 * Holds two int switches, isProtected and isAuthen, each with a getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cInitCkiProtectSwitchRuler implements S2cParamInf {

    private static final long    serialVersionUID = -6397089066456957L;

    /**
     * Stored as ints, so any value is accepted without a range check.
     */
    private int                  isProtected;

    private int                  isAuthen;

    /**
     * An explicit no-argument constructor that only calls super(). Both ints start at 0.
     */
    public S2cInitCkiProtectSwitchRuler() {
        super();
    }

    public int getIsProtected() {
        return isProtected;
    }

    public void setIsProtected(int isProtected) {
        this.isProtected = isProtected;
    }

    public int getIsAuthen() {
        return isAuthen;
    }

    public void setIsAuthen(int isAuthen) {
        this.isAuthen = isAuthen;
    }
}
