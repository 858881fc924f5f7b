/*
 * Binds Java to two native libraries and exposes key strings from them. SC and SC2 are filled
 * once, when the class is first initialized, by passing the native getSc and getSc2 results
 * through StringShifter.shift.
 */
package com.norsabex.android.msky.dataencryption;

import android.content.Context;

public class DataProvider {

    /**
     * Empty until the static block runs; afterwards it holds the shifted key, or "" if the native
     * value is null or empty.
     */
    public static String SC = "";
    public static String SC2 = "";

    static {
        // Both libraries must be loaded before any native method is called, or the JVM throws
        // UnsatisfiedLinkError; the two shift lines below depend on this order.
        System.loadLibrary("umetriprelease");
        System.loadLibrary("sc");
        SC = StringShifter.shift(new DataProvider().getSc());
        SC2 = StringShifter.shift(new DataProvider().getSc2());
    }

    public native String getMessage2(Context context);

    /**
     * 获取sc key
     *
     * @return sc key
     */
    public native String getSc();

    /**
     * 获取sc2 key
     *
     * @return sc2 key
     */
    public native String getSc2();

    public native boolean getPackageName(Context context);

    public native String getMessage(Context context, String[] exceptions);

    public native static String getQQId();

    public native static String getQQIdPaid();

    public native static String getwx1();

    public native static String getwx1Paid();

    public native static String getwx2();

    public native static String getwx2Paid();

    public native static String getWeiboId();

    public native static String getWeiboIdPaid();
    
    public native static String getWeiboSecret();

    public native static String getWeiboSecretPaid();
}
