/*
 * Builds and caches one object of type a per process. Its fields come from a value read through
 * c.a(context), two values from d.a and d.b, and the current time, and its last field is an
 * Adler32 checksum of those fields. a(Context) is the entry point, b(Context) does the building,
 * and a(a) computes the checksum.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.a.a.g;

import java.util.zip.Adler32;

public class b {
    static final Object a = new Object();
    /**
     * Cached result of a(Context); it stays null until a build returns non-null, so failed builds
     * are retried on the next call.
     */
    private static a b = null;

    public b() {
    }

    private static a b(Context context) {
        if (context != null) {
            synchronized (a) {
                String stored = c.a(context).a();
                if (!g.a(stored)) {
                    // Drop a trailing line break from the stored value
                    String value = stored.endsWith("\n") ? stored.substring(0, stored.length() - 1) : stored;
                    a deviceInfo = new a();
                    long now = System.currentTimeMillis();
                    String primaryId = com.ta.utdid2.a.a.d.a(context);
                    String secondaryId = com.ta.utdid2.a.a.d.b(context);
                    deviceInfo.c(primaryId);
                    deviceInfo.a(primaryId);
                    deviceInfo.b(now);
                    deviceInfo.b(secondaryId);
                    deviceInfo.d(value);
                    // The checksum is assigned last because a(a) reads the fields set just above.
                    deviceInfo.a(com.ta.utdid2.device.b.a(deviceInfo));
                    return deviceInfo;
                }
            }
        }

        return null;
    }

    // Adler32 checksum over the concatenated device fields
    static long a(a deviceInfo) {
        String joined;
        // Example: for the single byte "a" (97), Adler32 gives A=98 and B=98, so the value is
        // 98*65536+98 = 6422626. getBytes uses the platform default charset. The method returns 0
        // when deviceInfo is null or when g.a is true for the joined string.
        if (deviceInfo != null && !g.a((joined = String.format("%s%s%s%s%s", deviceInfo.e(), deviceInfo.d(), Long.valueOf(deviceInfo.a()), deviceInfo.c(), deviceInfo.b())))) {
            Adler32 adler = new Adler32();
            adler.reset();
            adler.update(joined.getBytes());
            return adler.getValue();
        }

        return 0;
    }

    /**
     * Locks on the class itself, while b(Context) separately locks the shared a object.
     */
    public synchronized static a a(Context context) {
        a result;
        if (b != null) {
            result = b;
        } else {
            if (context != null) {
                b = com.ta.utdid2.device.b.b(context);
                result = b;
            } else {
                result = null;
            }
        }

        return result;
    }
}
