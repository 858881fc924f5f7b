package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cSearchFlyStatusSub;

/** Answer to the followed flights' status request (200304): the latest status of each flight asked for. */
public class S2cSearchFlyStatus implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private S2cSearchFlyStatusSub[] pcont = new S2cSearchFlyStatusSub[0];

	public S2cSearchFlyStatusSub[] getPcont() {
		return pcont;
	}

	public void setPcont(S2cSearchFlyStatusSub[] pcont) {
		this.pcont = pcont;
	}
}
