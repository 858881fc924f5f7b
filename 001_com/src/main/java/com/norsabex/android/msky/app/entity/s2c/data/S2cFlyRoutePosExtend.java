package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;

/** A point of S2cFlightRoute's next-position and stop lists; the same fields as S2cFlyRoutePos. */
public class S2cFlyRoutePosExtend extends S2cFlyRoutePos {
	private static final long serialVersionUID = 1L;
}
