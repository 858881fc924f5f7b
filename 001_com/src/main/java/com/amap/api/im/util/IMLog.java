/*
 * Debug logging helpers that write to the Android log under an "IMRender" tag. Each entry is
 * labelled with the calling class and method, read from a stack trace. Every message goes through
 * logd(String, int), which returns at once when the static debug flag is off. The timing helpers
 * keep static state between calls: one global timestamp and a map of running totals per tag.
 */
package com.amap.api.im.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class IMLog {
	
	
	private static final String MAP_TAG = "IMRender";
	private static boolean mDebug = true;
	private static long gLastTime = 0;
	
	static class LogInfo {
		private String mTagName;
		private double mTotalTime = 0;
		private long mStepCount = 0;
		private long mLastTime;
	}
	
	private static Map<String, LogInfo> gLogMap = new HashMap<String, LogInfo>();
	
	static void Logd(String tag, String msg) { 
		// Prefixes the tag with "IMRender:" unless the tag already contains it.
		if(tag.indexOf(MAP_TAG) < 0){
			Log.d(MAP_TAG + ":" + tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}
	
	public static void logdTime(String msg) {
		long curTime = System.currentTimeMillis();
		// gLastTime starts at 0, so the first call reports seconds since the epoch. Two calls 1500
		// ms apart log 1.5.
		double diffTime = (double)(curTime - gLastTime) / (double)1000;
		gLastTime = curTime;
		logd("-> diffTime:" + diffTime + ", msg:" + msg, 2);
	}
	
	public static void logdTimeAvg(String tag) {
		long curTime = System.currentTimeMillis();
		LogInfo logInfo = gLogMap.get(tag);
		if (logInfo == null) {
			logInfo = new LogInfo();
			logInfo.mTagName = tag;
			logInfo.mLastTime = curTime;
			gLogMap.put(tag, logInfo);
		} 
	
		// A tag's first call records a zero interval. A second call 2000 ms later logs diff 2.0,
		// total 2.0, count 2 and average 1.0.
		++logInfo.mStepCount;
		double diffTime = (double)(curTime - logInfo.mLastTime) / (double)1000;
		logInfo.mTotalTime += diffTime;
		logInfo.mLastTime = curTime;
		logd("-> tag:" + tag + ", diffTime:" + diffTime 
				 + ", " + logInfo.mTotalTime 
				 + ", " + logInfo.mStepCount 
				 + ", " + logInfo.mTotalTime / logInfo.mStepCount, 2);
	}
	
	public static void logd(String msg, int idx) {
		if (!isDebug()) {
			return;
		}
		// Frame 0 is this method and frame 1 is its caller. So idx 2 names the code that called a
		// public wrapper, and idx 3 names that code's caller.
		StackTraceElement[] traces = new Error().getStackTrace();
		/* Determine caller index in stacktrace. */
		int index = idx;
		
		String loc = traces[index].toString();
		String className = loc.substring(0, loc.lastIndexOf("("));
		String fileName = loc;
		String simpleClsName = className;
		
		int cln = simpleClsName.lastIndexOf("$");
		// For a frame such as a.b.Cls.run(Cls.java:9), this yields the tag ".Cls.run" and strips
		// "a.b" from the location. Frames from an inner class are cut at the "$" instead.
		if ( cln < 0 ) {
			int methodNameStart = simpleClsName.lastIndexOf(".");
			String methodName = simpleClsName.substring(methodNameStart);
			className = className.substring(0, methodNameStart);
			
			simpleClsName = className;
			cln = simpleClsName.lastIndexOf(".");
			fileName = fileName.replace(simpleClsName.substring(0, cln), "");
			
			simpleClsName = className.substring(cln);
			simpleClsName = simpleClsName + methodName;
			Logd(simpleClsName, msg + "\t(" + fileName + ")");
		} else {
			Logd(simpleClsName.substring(cln), msg + "\t(" + fileName.substring(cln) + ")");
		}
	}
	
	public static void logd(String msg) {
		logd(msg, 2);
	}

	
	public static void logd(byte[] buf) {
		if (!isDebug()) {
			return;
		}
		
		if (buf == null || buf.length == 0) {
			logd("buf=" + buf, 2);
			return;
		}
		
		int i = 0;
		StringBuilder sb = new StringBuilder();
		// Dumps at most the first 1024 bytes as hex, then drops the trailing space, so {1, -1}
		// logs "[2]:01 FF".
		for (i = 0; i<buf.length && i < 1024; i++) {
			sb.append(String.format("%02X ", buf[i]&0xFF));
		}
		sb.setLength(sb.length()-1);
		logd("["+buf.length+"]:"+sb, 2);
	}

	public static void logdcaller(String msg) {
		if (!isDebug()) {
			return;
		}
		logd(msg, 2);
		logd("Caller " + msg, 3);
	}
	
	public static void logdcaller() {
		if (!isDebug()) {
			return;
		}		
		Error e = new Error();
		e.printStackTrace();
	}

	public static void logd(Throwable e) {
		if (!isDebug()) {
			return;
		}		
		logd(e.getMessage(), 2);
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		logd(sw.toString(), 2);
		
	}
	
	public static boolean isDebug() {
		return mDebug;
	}

	public static void setDebug(boolean mDebug) {
		IMLog.mDebug = mDebug;
	}

}
