/*
 * A point as two public doubles; the protostuff tags number longitude 1 and latitude 2.
 */
package com.braranor.android.lib.common.s2c;

import io.protostuff.Tag;

import java.io.Serializable;

public class S2cLatLng implements Serializable {
    public S2cLatLng() {

    }

    @Tag(value = 1)
    public double longitude;
    @Tag(value = 2)
    public double latitude;

}
