/*
 * Loads the umejni native library when the class initializes and declares three static native
 * methods that each return a String.
 */
package com.norsabex.android.umehttp.security;

/**
 * my jni utils!
 */
public class UmeJni {

	static {
		System.loadLibrary("umejni");
	}
	
	public static native String sub_0515(Object obj, String key);

	public static native String sub_0516(Object obj, String key);
	
	public static native String sub_0517(Object obj, String key);
}
