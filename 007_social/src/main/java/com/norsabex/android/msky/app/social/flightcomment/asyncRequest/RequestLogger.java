/*
 * Shows request progress as toasts, but only when built with toasts enabled and a non-null
 * context; otherwise every call does nothing.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest;

import android.content.Context;

import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data.RequestData;

public class RequestLogger
{
    private Context context;

    private boolean toastEnabled;

    public RequestLogger(Context context, boolean toastEnabled)
    {
        super();
        this.context = context;
        this.toastEnabled = toastEnabled;
    }

    public void showMessage(String message)
    {
        if (context != null && toastEnabled)
        {
            ToastUtil.showToast(context, message);
        }
    }

    /**
     * A finished request is reported by its pid alone.
     */
    public void showRequestMessage(RequestData data)
    {
        showMessage(data.getPid());
    }
}
