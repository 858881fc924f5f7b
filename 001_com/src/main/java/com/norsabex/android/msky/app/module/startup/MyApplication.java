/*
 * Application subclass that adds nothing to the platform default behavior.
 */
package com.norsabex.android.msky.app.module.startup;

import android.app.Application;

public class MyApplication extends Application {
}
