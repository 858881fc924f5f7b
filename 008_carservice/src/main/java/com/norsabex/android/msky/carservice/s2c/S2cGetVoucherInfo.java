/*
 * Holds one list of VoucherInfo entries.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetVoucherInfo implements S2cParamInf
{
	private static final long serialVersionUID = -4384314343629473929L;
	private List<VoucherInfo> vocherInfos;
	
	/**
	 * The accessors use the name voucherInfo while the field is vocherInfos, so mapping by
	 * property name and mapping by field name see different keys.
	 */
	public List<VoucherInfo> getVoucherInfo()
	{
		return vocherInfos;
	}
	public void setVoucherInfo(List<VoucherInfo> vocherInfos)
	{
		this.vocherInfos = vocherInfos;
	}
}
