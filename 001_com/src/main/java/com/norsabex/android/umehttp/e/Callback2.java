/*
 * Single-method callback; onComplete takes no arguments and returns nothing.
 */
package com.norsabex.android.umehttp.e;

public interface Callback2 {
    void onComplete();
}
