package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 这是一个bean类。是Client into Server form.
 * 
 * @see C2sParamInf
 */
public class C2sVerifyNote implements C2sParamInf {

    /**
     * When instances are Java-serialized, this constant must match the one in the stream. Changing
     * it makes earlier streams unreadable.
     */
    private static final long serialVersionUID = -8808736179237823939L;

    // 凭证码。
    private String            rticketno;

    // 识别码
    private String            rnotecode;

    /**
     * @return the rticketno
     */
    public String getRticketno() {
        // rticketno and rnotecode are independent strings. They are null until set and stored
        // without validation.
        return rticketno;
    }

    /**
     * @param rticketno
     *            the rticketno to set
     */
    public void setRticketno(String rticketno) {
        this.rticketno = rticketno;
    }

    /**
     * @return the rnotecode
     */
    public String getRnotecode() {
        return rnotecode;
    }

    /**
     * @param rnotecode
     *            the rnotecode to set
     */
    public void setRnotecode(String rnotecode) {
        this.rnotecode = rnotecode;
    }

}
