package com.norsabex.android.umeutils;

import android.app.Application;

/**
 * The running Application, from the context that UmeUtils.init handed to the utilities.
 */
public class AppHelper {

    public static Application getApplication() {
        return (Application) ContextProvider.getContext().getApplicationContext();
    }
}
