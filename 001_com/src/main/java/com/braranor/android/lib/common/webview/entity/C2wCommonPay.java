package com.braranor.android.lib.common.webview.entity;

/**
 * The pay screen's result (its "JSAPI_RESULT") for the web page, in a C2wBase envelope.
 */
public class C2wCommonPay {
    private String payResult;

    public C2wCommonPay(String payResult) {
        this.payResult = payResult;
    }

    public String getPayResult() {
        return payResult;
    }

    public static C2wBase<C2wCommonPay> create(String payResult) {
        return C2wBase.createSuccess(new C2wCommonPay(payResult));
    }
}
