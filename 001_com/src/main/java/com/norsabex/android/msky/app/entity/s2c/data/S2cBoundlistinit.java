/*
 * Extends S2cBase and adds one int array, boundedStatus, whose getter and setter pass the array
 * reference through unchanged.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cBase;

public class S2cBoundlistinit extends S2cBase implements S2cParamInf {

    private static final long serialVersionUID = 8608238212933327874L;

    /**
     * Null until set; nothing here checks its length or its values.
     */
    private int[] boundedStatus;

    public int[] getBoundedStatus() {
        return boundedStatus;
    }

    public void setBoundedStatus(int[] boundedStatus) {
        this.boundedStatus = boundedStatus;
    }


}
