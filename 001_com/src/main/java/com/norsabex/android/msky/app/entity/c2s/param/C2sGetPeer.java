/*
 * Request entity for companion lookups on international boarding passes; all six fields are public
 * strings assigned directly, with no accessors.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 国际登机牌,获取同行人信息请求实体类
 */
public class C2sGetPeer implements C2sParamInf{
	public String airline; ///航空公司二字码
	public String token;
	public String certNo; ///证件号
	public String certType; ///证件类型
	public String familyName;///姓
	public String givenName;///名
}
