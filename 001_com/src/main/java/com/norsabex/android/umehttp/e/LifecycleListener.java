/*
 * Callback pair; HttpSetup.init passes it to UmeHttp's setSuccessListener.
 */
package com.norsabex.android.umehttp.e;

import android.content.Context;

public interface LifecycleListener {

    void onStart(Context context);

    void onFinish(Context context);
}
