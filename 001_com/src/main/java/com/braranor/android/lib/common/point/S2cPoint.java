/*
 * Response model that holds a single short status value.
 */
package com.braranor.android.lib.common.point;

public class S2cPoint {

    private short status;

    public short getStatus() {
        return status;
    }

}
