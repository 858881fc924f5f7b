package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** Answer of the eID identity check (300099): its arrival means the check passed (refusals come as errors). */
public class S2cSecurityMinistryResult implements S2cParamInf {
}
