// Stand-in for the Alipay pay SDK (not served). Alipay cannot be reached here: executing a payment
// pays nothing and answers the caller's handler (what == 1, obj a result map) with the "cancelled"
// status 6001, so the order stays unpaid.
package com.alipay.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class AliPayRequest {
    public static final int SDK_PAY_FLAG = 1;
    static final String KEY_RESULT_STATUS = "resultStatus";
    static final String KEY_RESULT = "result";
    static final String KEY_MEMO = "memo";
    static final String STATUS_CANCELLED = "6001";

    private final Handler handler;

    public AliPayRequest(Context context, String orderString, Handler handler) {
        this.handler = handler;
    }

    public AliPayRequest(Context context, String orderSpec, String sign, String signType, Handler handler) {
        this.handler = handler;
    }

    public void aliPayExecute() {
        if (handler == null) {
            return;
        }
        Map<String, String> answer = new HashMap<String, String>();
        answer.put(KEY_RESULT_STATUS, STATUS_CANCELLED);
        answer.put(KEY_RESULT, "");
        answer.put(KEY_MEMO, "Alipay is not available");
        Message message = handler.obtainMessage(SDK_PAY_FLAG, answer);
        handler.sendMessage(message);
    }
}
