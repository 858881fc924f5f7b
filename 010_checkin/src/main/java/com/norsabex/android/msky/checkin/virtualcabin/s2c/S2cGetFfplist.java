/*
 * Wraps a single list of S2cFFCCard entries; the getter and setter pass the list reference through
 * without copying or null checks.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFFCCard;

import java.util.List;

public class S2cGetFfplist implements S2cParamInf{
	private List<S2cFFCCard> ffpList;

	public List<S2cFFCCard> getFfpList() {
		return ffpList;
	}

	public void setFfpList(List<S2cFFCCard> ffpList) {
		this.ffpList = ffpList;
	}
}
