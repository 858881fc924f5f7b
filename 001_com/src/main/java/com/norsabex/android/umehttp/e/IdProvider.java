/*
 * Supplies one string id on demand; DefaultIdProvider returns HttpSetup's channel.
 */
package com.norsabex.android.umehttp.e;

public interface IdProvider {

    String getId();

}
