/*
 * Request holding a single exchange code string. It is built with the public no-argument
 * constructor and then filled through setExchangeCode.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 验证兑换码请求体
 *
 *
 */
public class C2sVerifyexchangecode  implements C2sParamInf {
    private static final long serialVersionUID = 2245464566874318912L;

    /**
     * 兑换码
     */
    private String exchangeCode;

    public C2sVerifyexchangecode(){}

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

}
