/*
 * Interface with no members; HttpSetup.init passes an empty anonymous instance to
 * setErrorListener.
 */
package com.norsabex.android.umehttp.e;

public interface RequestMarker {
}
