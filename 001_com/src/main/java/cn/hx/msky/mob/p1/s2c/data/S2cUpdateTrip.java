package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to the trip-details update (1011007). The reply's envelope tells success; its data holds
 * nothing the screen reads.
 */
public class S2cUpdateTrip implements S2cParamInf {
	private static final long serialVersionUID = 1L;
}
