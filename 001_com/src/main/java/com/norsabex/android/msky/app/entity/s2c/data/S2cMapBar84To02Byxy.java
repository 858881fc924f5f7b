package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/** Answer of the coordinate conversion (100070): the position in the map's coordinates, px longitude, py latitude. */
public class S2cMapBar84To02Byxy implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;

    private String px = "";
    private String py = "";

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
