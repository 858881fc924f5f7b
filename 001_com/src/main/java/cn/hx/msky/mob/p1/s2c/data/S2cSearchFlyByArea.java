package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Flights found for a search, as the older screens gather them from an S2cFlyStatusOrFlyList
 * (whose statuses are this package's S2cSearchFlyByCode).
 */
public class S2cSearchFlyByArea implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 2218855452665623005L;

	private S2cSearchFlyByCode[] pcont = new S2cSearchFlyByCode[0];

	public S2cSearchFlyByCode[] getPcont() {
		return pcont;
	}

	public void setPcont(S2cSearchFlyByCode[] pcont) {
		this.pcont = pcont;
	}
}
