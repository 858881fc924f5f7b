package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * Adds no fields; everything comes from S2cAirPortSearchAllSub. It keeps its own serial id so it
 * stays a distinct serialized type.
 */
public class S2cAirPortSearchUpdateSub extends S2cAirPortSearchAllSub implements Serializable {
	private static final long serialVersionUID = -361165569699382344L;

}
