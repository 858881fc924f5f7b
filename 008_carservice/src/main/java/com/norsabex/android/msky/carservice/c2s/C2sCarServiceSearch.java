package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sCarServiceSearch implements C2sParamInf {
    private String cityName;
    private String addr;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
