/*
 * Response holding a list of FlightInfo. The field has package-private access, so code in this s2c
 * package can read and write it without the accessors.
 */
package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import cn.hx.msky.mob.p1.s2c.data.FlightInfo;

import java.util.List;

public class S2cGetMileageList  implements S2cParamInf {
	private static final long serialVersionUID = -3290898563016820455L;
	List<FlightInfo> list;

	public List<FlightInfo> getList() {
		return list;
	}

	public void setList(List<FlightInfo> list) {
		this.list = list;
	}

}
