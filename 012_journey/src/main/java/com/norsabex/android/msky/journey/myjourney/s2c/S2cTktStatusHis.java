/*
 * Holds a list of status entries, each with a status description, an operation time and a note,
 * all exposed as public fields with no accessors.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cTktStatusHis implements S2cParamInf {
	
	public List<TktStatusDetail> tktStatusList;
	
	public class TktStatusDetail {
		public String tktStatusDesc;
		public String optTime;
		public String note;
	}
}
