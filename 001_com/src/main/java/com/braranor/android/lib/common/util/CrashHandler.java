/*
 * Installs a process-wide handler for uncaught exceptions that logs the failure, builds a text
 * report with device model, platform API level, session and client ids, app version, channel and
 * stack trace, posts it to the server as request 200303, then kills the process. getInstance hands
 * out one shared object, and init must be called with a context before any crash, because that
 * context is kept in mContext and given to the request callback.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.C2sCrashFeedback;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.validation.constraints.a_2;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context mContext;

	private static CrashHandler instance;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				instance = new CrashHandler();
			}
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		mContext = context;
		// The previous default handler is not kept, so after init every uncaught exception ends in
		// this class instead of the platform's default handling.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			// The stack trace is rendered to a string once and used both in the local log and in
			// the report.
			throwable.printStackTrace(printWriter);
			String stackTrace = stringWriter.toString();
			printWriter.close();
			SystemLog.error("ERROR", "=======================================");
			SystemLog.error("ERROR", "Force close occur, thread is: " + thread + " throwable: " + throwable);
			SystemLog.error("ERROR", " stacktrace " + stackTrace);
			SystemLog.error("ERROR", "=======================================");
			C2sCrashFeedback c2sCrashFeedback = new C2sCrashFeedback();
			StringBuilder errorMsg = new StringBuilder();
			errorMsg.append("  ======================================= \n");
			errorMsg.append("  mobtype : " + Build.MODEL + " \n ");
			// Build.VERSION.SDK is the platform API level as a string, despite the versioncode
			// label.
			errorMsg.append("  versioncode : " + Build.VERSION.SDK + " \n ");
			if (!TextUtils.isEmpty(UmeSystem.getSid())) {
				errorMsg.append("  sid     : " + UmeSystem.getSid()).append("\n");
			}
			errorMsg.append("  cid     : " + UmeSystem.getClientId()).append("\n");
			errorMsg.append("  version : " + UmeSystem.getVersion()).append("\n");
			// Falls back to 10000000 when no channelId preference has been stored.
			errorMsg.append("  channelid : " + PreferenceData.getMQCString("channelId", "10000000")).append("\n");
			errorMsg.append("  Force close occur, thread is: " + thread + " throwable: " + throwable + "\n");
			errorMsg.append("  stacktrace ：" + stackTrace + "\n").append("  ======================================= \n");
			c2sCrashFeedback.setErrormsg(errorMsg.toString());
			// The response is ignored; the request only delivers the report.
			UmeHttp.requestFor(2).pid("200303").data(c2sCrashFeedback).request(new ResultCallback<a_2>(mContext, true) {
				@Override
				public void onRequestSuccess(a_2 ruler, boolean local) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if building or sending the report threw. The process is killed after a
		// two-second pause, which is all the time the report has left to be sent.
		try {
			Thread.sleep(2000);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception ignored) {
		}
	}
}
