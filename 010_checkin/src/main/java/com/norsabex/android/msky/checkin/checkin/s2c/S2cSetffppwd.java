package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Response with a single public string field, processStep, which is read and written directly
 * without accessors.
 */
public class S2cSetffppwd  implements S2cParamInf{

	private static final long serialVersionUID = 4017187556703268047L;
	public String processStep;
}
