package com.braranor.android.lib.common.s2c;

/**
 * A track point of the route bean's current and next position lists; the same fields as
 * S2cFlyRoutePos.
 */
public class S2cFlyRoutePosExtendBean extends S2cFlyRoutePos {
}
