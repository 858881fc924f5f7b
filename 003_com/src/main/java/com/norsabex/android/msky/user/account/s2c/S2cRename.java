package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to the English name change.
 */
public class S2cRename implements S2cParamInf {
}
