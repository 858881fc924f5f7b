package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Conversion of a GPS position (WGS-84) to the map's coordinates (mapbar84to02, 100070): rx the
 * longitude, ry the latitude, as text.
 */
public class C2sMapBar84To02Byxy implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String rx;
    private String ry;

    public String getRx() {
        return rx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }

    public String getRy() {
        return ry;
    }

    public void setRy(String ry) {
        this.ry = ry;
    }
}
