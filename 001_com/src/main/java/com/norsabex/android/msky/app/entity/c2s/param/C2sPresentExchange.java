/*
 * Carries only the presentId of the present to exchange. If the setter never ran, the request
 * sends 0.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 功能：礼品兑换请求接口
 *
 *  
 */
public class C2sPresentExchange implements C2sParamInf
{

	private static final long serialVersionUID = 1615967702968148891L;

	private long presentId; // 礼品id

	public long getPresentId()
	{
		return presentId;
	}

	public void setPresentId(long presentId)
	{
		this.presentId = presentId;
	}

}
