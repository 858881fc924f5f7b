/*
 * When the application object is constructed, it installs a CrashHandler as the default
 * uncaught-exception handler for all threads.
 */
package com.norsabex.android.msky.application;

import android.app.Application;
import android.os.Build;

import com.xiaomi.mipush.sdk.MiPushClient;

public class MSkyApplication extends Application{
	public static String appTag ;
	
	public MSkyApplication(){
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		// The manufacturer check ignores case; only matching devices register with the MiPush
		// client.
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
		}
	}
}
