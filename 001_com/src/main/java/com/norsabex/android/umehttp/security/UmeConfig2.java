/*
 * Each getter passes a fixed string, with null as the first argument, to UmeJni.sub_0517 and
 * returns the native result unchanged. Nothing is cached, so every call goes into native code
 * again. The first getter call also initializes UmeJni, which loads the native library.
 */
package com.norsabex.android.umehttp.security;

/**
 * Values decoded by the native library.
 */
public class UmeConfig2 {

	public static String getConfigA() {
		return UmeJni.sub_0517(null, "lc#)z/~)}-y.~}d~)d");
	}
	
	public static String getConfigB() {
		return UmeJni.sub_0517(null, "zd\"}**/}##x.+.zzd~x,x/((/z/(z-~,");
	}
	
	public static String getConfigC() {
		return UmeJni.sub_0517(null, "lc,yzd}d\".y*.*z#)z");
	}
	
	public static String getConfigD() {
		return UmeJni.sub_0517(null, "}+~\"z/d}z,d}-zd(#y~/x}\"~\"#(~))),");
	}
	
	public static String getConfigE() {
		return UmeJni.sub_0517(null, "*++#\"+-(/");
	}
	
	public static String getConfigF() {
		return UmeJni.sub_0517(null, "");
	}
	
	/**
	 * getConfigG and getConfigH pass identical input, as do getConfigI and getConfigJ.
	 */
	public static String getConfigG() {
		return UmeJni.sub_0517(null, "*-)#\"+.\"+)");
	}
	
	public static String getConfigH() {
		return UmeJni.sub_0517(null, "*-)#\"+.\"+)");
	}
	
	public static String getConfigI() {
		return UmeJni.sub_0517(null, "~/d/(dx*}/zy,((y\"x+yx}~~*\")(/).*");
	}
	
	public static String getConfigJ() {
		return UmeJni.sub_0517(null, "~/d/(dx*}/zy,((y\"x+yx}~~*\")(/).*");
	}
	
}
