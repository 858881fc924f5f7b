/*
 * Wraps a single ParkingCarHistory object from the shared library by reference; it stays null
 * until setCarHis runs.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.ParkingCarHistory;

public class S2cGetCarHistory implements S2cParamInf {
	private ParkingCarHistory carHis;

	public ParkingCarHistory getCarHis() {
		return carHis;
	}

	public void setCarHis(ParkingCarHistory carHis) {
		this.carHis = carHis;
	}
	
	
}
