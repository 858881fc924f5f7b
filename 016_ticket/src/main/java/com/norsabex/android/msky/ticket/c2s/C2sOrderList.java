package com.norsabex.android.msky.ticket.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.Tag;

/**
 * 航司机票订单列表请求：航司二字码。
 */
public class C2sOrderList implements C2sParamInf {
    @Tag(1)
    private String airlineCode;

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }
}
