package com.norsabex.android.msky.app.module.pay;

import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.c2s.C2sCommonPay;

/** Gson type of the order an H5 page hands CommonPayActivity as JSON ("CommonPayJsonParam"). */
class PayParamTypeToken extends TypeToken<C2sCommonPay> {
    PayParamTypeToken(CommonPayActivity activity) {
    }
}
