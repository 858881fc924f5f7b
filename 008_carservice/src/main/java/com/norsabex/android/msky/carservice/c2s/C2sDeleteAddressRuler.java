package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sDeleteAddressRuler implements C2sParamInf {
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
