/*
 * Response for the order list, holding a description text for the cases named in the field's
 * comment and the orders that FFHOrderAdapter displays.
 */
package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 
 * 获取订单列表
 */

public class S2cGetFFHList  implements S2cParamInf {

	private String desc;// "卡未绑定" 或 "该卡从未入住"
	

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<S2cFFHOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<S2cFFHOrder> orderList) {
		this.orderList = orderList;
	}

	private List<S2cFFHOrder> orderList;
}
