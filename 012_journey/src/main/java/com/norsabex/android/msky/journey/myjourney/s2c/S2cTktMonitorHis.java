/*
 * Holds a list of monitoring entries, each with an int item type, an operation time and status and
 * note strings, all read and written directly as public fields.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/*
 * 应答 机票监控
 * */
public class S2cTktMonitorHis implements S2cParamInf {
	
	public List<TktMoniItem> tktMonItems;

	public class TktMoniItem {
		public int itemType;
		public String optTime;
		public String normal;
		public String note;
		public String itemStatus;
	}
}
