/*
 * Serializable response type carrying one public success flag.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class C2sTktMonRemindPara implements S2cParamInf,Serializable{
    public boolean success;
}
