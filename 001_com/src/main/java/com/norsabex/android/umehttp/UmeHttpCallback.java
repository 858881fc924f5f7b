package com.norsabex.android.umehttp;

import android.content.Context;

/**
 * The name that callers of UmeHttp's request builders (defaultRequest(), builder()) give the
 * answer callback: the same callback as RequestCallback, whose type argument is the answer's
 * class.
 */
public abstract class UmeHttpCallback<T> extends RequestCallback<T> {
    public UmeHttpCallback(Context context) {
        super(context);
    }

    public UmeHttpCallback(Context context, boolean needProgressDialog) {
        super(context, needProgressDialog);
    }

    public UmeHttpCallback(Context context, boolean needProgressDialog, boolean needHandleError) {
        super(context, needProgressDialog, needHandleError);
    }
}
