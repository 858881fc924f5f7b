package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The server's answer to a payment status notice (pid 1130006); the caller reads nothing from it.
 */
public class S2cCommonPayStatusNotify implements S2cParamInf {
}
