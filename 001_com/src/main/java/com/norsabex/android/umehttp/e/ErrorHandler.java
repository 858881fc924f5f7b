/*
 * Callback that gets a context, numeric codes, a message, a code string and an exception.
 */
package com.norsabex.android.umehttp.e;

import android.content.Context;

public interface ErrorHandler {

    void handleError(Context context, int errCode, int status, String message, int code, String errCode2, Exception e);
}
