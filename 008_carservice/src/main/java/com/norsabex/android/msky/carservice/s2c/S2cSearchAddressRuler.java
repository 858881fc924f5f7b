/*
 * Holds one list of AddrListForSearch entries, returned as the stored reference.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSearchAddressRuler implements S2cParamInf
{
	
	/**
	 * Serialization checks this constant, so changing it stops earlier serialized instances from
	 * loading.
	 */
	private static final long serialVersionUID = 6960246889166380516L;
	private List<AddrListForSearch> addrList;

	public List<AddrListForSearch> getAddrList()
	{
		return addrList;
	}

	public void setAddrList(List<AddrListForSearch> addrList)
	{
		this.addrList = addrList;
	}

}
