/*
 * Holds one list of order items as a single Serializable field; the setter stores the given list
 * reference and the getter returns that same reference.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.norsabex.android.msky.ticket.entity.OrderListItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 订单列表
 */
public class S2cOrderList implements Serializable {

	private List<OrderListItemBean> activityinfoList;

	public List<OrderListItemBean> getActivityinfoList() {
		return activityinfoList;
	}

	public void setActivityinfoList(List<OrderListItemBean> activityinfoList) {
		this.activityinfoList = activityinfoList;
	}
}
