/*
 * Has no fields or methods; it only gives S2cParamInf a type with no data.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cEmptyResponse implements S2cParamInf {
}
