// Stand-in for the UT device-id library (utdid2) under its obfuscated names (not served):
// the device's ids: d.a(context) the primary id (the Android id; no phone IMEI can be read here),
// d.b(context) the secondary (SIM) id, empty as there is no SIM.
package com.ta.utdid2.a.a;

import android.content.Context;
import android.provider.Settings;

public final class d {
    private d() {
    }

    public static String a(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String b(Context context) {
        return "";
    }
}
