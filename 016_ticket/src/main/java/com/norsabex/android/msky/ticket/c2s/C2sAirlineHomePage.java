package com.norsabex.android.msky.ticket.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.Tag;

/**
 * 航司首页请求（1020002）：航司二字码。
 */
public class C2sAirlineHomePage implements C2sParamInf {
    @Tag(1)
    private String airline;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }
}
