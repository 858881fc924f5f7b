package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of a friend relation change (200221, e.g. a friend deleted): its arrival means done.
 */
public class S2cChangeRelation implements S2cParamInf {

    private static final long serialVersionUID = 1L;
}
