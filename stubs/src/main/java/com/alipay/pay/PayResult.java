// Stand-in for the Alipay pay SDK (not served): reads a pay answer (resultStatus, result, memo).
package com.alipay.pay;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> raw) {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get(AliPayRequest.KEY_RESULT_STATUS);
        result = raw.get(AliPayRequest.KEY_RESULT);
        memo = raw.get(AliPayRequest.KEY_MEMO);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
