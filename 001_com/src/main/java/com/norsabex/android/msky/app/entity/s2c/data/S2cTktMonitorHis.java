/*
 * Holds ticket monitoring history as a public list that is read directly, without accessors.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cTktMonitorHis implements S2cParamInf {
	/**
	 * This is a non-static inner class, so creating an item needs an enclosing S2cTktMonitorHis
	 * instance.
	 */
	public class TktMoniItem {
		// 机票操作类型（1：客票变更；2：客票状态冲突；3：定期扫描（正常状态））
		public int itemType;
		// 是否正常
		public String normal;
		public String optTime;
		// 客票状态
		public String itemStatus;
		// 客票状态说明
		public String note;

	}

	public List<TktMoniItem> tktMonItems;

}
