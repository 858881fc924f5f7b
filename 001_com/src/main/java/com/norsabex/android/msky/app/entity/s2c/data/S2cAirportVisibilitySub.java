package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One entry of S2cAirportVisibility's parray (answer of 200118). Nothing reads an entry's fields
 * yet, so it holds none; the parser skips what the server sends for it.
 */
public class S2cAirportVisibilitySub implements S2cParamInf {

	private static final long serialVersionUID = 1L;
}
