package com.norsabex.android.umehttp;

import android.content.Context;

/**
 * The numbered parts' name for the answer callback of a request: a ResultCallback, whose type
 * argument is the answer's class (Gson fills it from the answer's pdata).
 */
public abstract class RequestCallback<T> extends ResultCallback<T> {
    public RequestCallback(Context context) {
        super(context);
    }

    public RequestCallback(Context context, boolean needProgressDialog) {
        super(context, needProgressDialog);
    }

    public RequestCallback(Context context, boolean needProgressDialog, boolean needHandleError) {
        super(context, needProgressDialog, needHandleError);
    }

    public RequestCallback(Context context, boolean needProgressDialog, boolean needHandleError, boolean needJsonString) {
        super(context, needProgressDialog, needHandleError, needJsonString);
    }

    public RequestCallback(Context context, boolean needProgressDialog, boolean needHandleError, boolean needJsonString, boolean needPdataString) {
        super(context, needProgressDialog, needHandleError, needJsonString, needPdataString);
    }
}
