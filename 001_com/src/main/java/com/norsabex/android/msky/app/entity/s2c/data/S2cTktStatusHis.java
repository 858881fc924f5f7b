/*
 * Lists ticket status changes, each with a description, an operation time and a note, in a public
 * field with no accessors.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cTktStatusHis implements S2cParamInf {
	public class TktStatusDetail {
		public String tktStatusDesc;
		public String optTime;
		public String note;

	}

	public List<TktStatusDetail> tktStatusList;
}
