/*
 * Supplies coordinates as strings; HttpSetup implements it over MMKV or fixed values.
 */
package com.norsabex.android.umehttp.e;

public interface LocationProvider {

    String getLatitude();

    String getLongitude();
}
