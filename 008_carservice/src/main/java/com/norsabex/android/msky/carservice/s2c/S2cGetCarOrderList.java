/*
 * Holds one list of OrderCarListInfo entries.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetCarOrderList implements S2cParamInf
{
	private static final long serialVersionUID = -4494314343629473929L;
	private List<OrderCarListInfo> orderList;
	
	/**
	 * The accessors use the name carOrderListInfo while the field is orderList, so mapping by
	 * property name and mapping by field name see different keys.
	 */
	public List<OrderCarListInfo> getCarOrderListInfo()
	{
		return orderList;
	}
	public void setCarOrderListInfo(List<OrderCarListInfo> orderList)
	{
		this.orderList = orderList;
	}
}
