package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sVerifyexchangecode implements C2sParamInf{

	private static final long serialVersionUID = 2245464566874318912L;
	//兑换码
	private String exchangeCode;
	
	/**
	 * @return the exchangeCode
	 */
	public String getExchangeCode() {
		// Returns the code as set, or null if the setter was never called.
		return exchangeCode;
	}
	/**
	 * @param exchangeCode the exchangeCode to set
	 */
	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
	
	
}
