/*
 * Holds two lists, one of S2cFFPPopular entries and one of S2cGetFFP entries, each with a plain
 * getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetffplist implements S2cParamInf {
    private static final long   serialVersionUID = -2025975935925214492L;

    /**
     * Both lists are null until set and are kept by reference, so a caller changing a returned
     * list changes this object.
     */
    private List<S2cFFPPopular> ffpPopularList;

    private List<S2cGetFFP>     list;

    public List<S2cFFPPopular> getFfpPopularList() {
        return ffpPopularList;
    }

    public void setFfpPopularList(List<S2cFFPPopular> ffpPopularList) {
        this.ffpPopularList = ffpPopularList;
    }

    public List<S2cGetFFP> getList() {
        return list;
    }

    public void setList(List<S2cGetFFP> list) {
        this.list = list;
    }

}
