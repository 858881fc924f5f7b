/*
 * Request parameters for looking up fellow passengers, held in public string fields that stay null
 * until assigned.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 查询同行旅客信息接口
 */
public class C2sGetPeer implements C2sParamInf {
    public String token;
    public String airline;
    public String givenName;
    public String familyName;
    public String certType;
    public String certNo;
}
