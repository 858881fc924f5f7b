/*
 * Sets up UmeUtil's preferences before starting MessageService, so the service's stored values
 * have a file to go to.
 */
package com.norsabex.android.msky.app;

import android.app.Application;
import android.content.Intent;

public class WearApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UmeUtil.init(this);

        startService(new Intent(this, MessageService.class));
    }
}
