package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cTravelProofSendEmail implements S2cParamInf {
}
