package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetEstimatePriceList implements C2sParamInf {
}
