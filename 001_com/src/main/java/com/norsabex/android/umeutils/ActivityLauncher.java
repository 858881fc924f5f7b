package com.norsabex.android.umeutils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen from the application context (no activity at hand), in a new task.
 */
public class ActivityLauncher {
    public static void start(Intent intent) {
        Context context = ContextProvider.getContext();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Intent intent) {
        start(intent);
    }
}
