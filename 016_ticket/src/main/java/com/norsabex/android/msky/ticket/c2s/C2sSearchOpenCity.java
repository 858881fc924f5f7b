/*
 * Sends an airline and the typed input as a C2sParamInf request; protostuff @Tag 1 and 2 give the
 * two fields their numbers in the serialized message.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.Tag;

/**
 * 打开城市列表时搜索提供的数据
 */

public class C2sSearchOpenCity implements C2sParamInf {

    @Tag(1)
    private String airline;

    @Tag(2)
    private String input;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
