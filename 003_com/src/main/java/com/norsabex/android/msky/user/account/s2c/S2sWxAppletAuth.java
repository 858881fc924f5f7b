package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Order of a WeChat applet authentication.
 */
public class S2sWxAppletAuth implements S2cParamInf {
}
