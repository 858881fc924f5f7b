/*
 * Wraps the Countly analytics SDK behind an on/off switch kept in preferences under countlySwitch.
 * init loads that switch into a static field, chooses the app key from the package name,
 * initialises the SDK and turns on crash reporting. Every reporting method then asks isOn(), which
 * needs both the switch value "1" and an initialised SDK, so nothing is reported before init has
 * run. A second in-memory switch, set through setLogSwith, also gates logException, and clicked
 * views are turned into text descriptions by walking the view tree.
 */
package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class CountlyHelper {

	private static String TAG = CountlyHelper.class.getSimpleName();

	private static final String COUNTLYSWITCH = "countlySwitch";
	/**
	 * Holds "1" when reporting is enabled; any other value, including the default "0", counts as
	 * off.
	 */
	private static String countlySwith = "0";

	private static final String LOGSWITCH = "logSwitch";
	/**
	 * Starts at "0" and is changed only by setLogSwith; init does not reload it from preferences.
	 */
	private static String logSwith = "0";
	private static String appKey = "YOUR_COUNTLY_APP_KEY";

	/**
	 * One package name gets its own app key and every other package gets the default key; this
	 * runs on each init, so the key always matches the context passed in.
	 */
	private static void initCountlyKey(Context context)
	{
		 if(context.getPackageName().equals("com.norsabex.android.msky.huawei"))
		 {
			 appKey = "YOUR_COUNTLY_HUAWEI_APP_KEY";
		 } else
			 appKey = "YOUR_COUNTLY_APP_KEY";


	}
	/**
	 * 初始化Countly SDK
	 *
	 * @param context
	 * @param URL
	 */
	public static void init(Context context, String URL) {
		// The stored switch is loaded first so that isOn() reflects it as soon as the SDK reports
		// itself initialised.
		String countlySwitch = PreferenceData.getMQCString(COUNTLYSWITCH, "0");
		countlySwith = countlySwitch;
		initCountlyKey(context);

		// Without a stored UUID the SDK is initialised with no explicit device id; otherwise the
		// UUID is used, the same value written into the crash log at the end of init.
		if (TextUtils.isEmpty(UmeSystem.getcUUID())) {
			Countly.sharedInstance().init(context, URL, appKey);
		} else {
			Countly.sharedInstance().init(context, URL, appKey, UmeSystem.getcUUID());
		}
		Countly.sharedInstance().b(false);

		// Crash reporting and the SDK setup here run whatever the switch says; only this helper's
		// own reporting methods honour it.
		enableCrashTracking();


		Countly.sharedInstance().setHttpPostForced(true);

		Countly.sharedInstance().setLoggingEnabled(true);

		//作为记录在后台有个log
		CountlyHelper.addCrashLog("uuid:" + UmeSystem.getcUUID());
	}

	/**
	 * 记录log
	 *
	 * @param log
	 */
	public static void addCrashLog(String log) {
		// Breadcrumbs are dropped silently while the switch is off.
		if (isOn()) {
			Countly.sharedInstance().addCrashLog(log);
		}
	}


	/**
	 * 设置Log开关
	 *
	 * @param value
	 */
	public static void setLogSwith(String value) {

		// Null or empty values are stored as "0", so clearing the switch turns it off; the
		// preference is written before the field changes.
		if (TextUtils.isEmpty(value)) {
			value = "0";
		}


		PreferenceData.putMQCString(LOGSWITCH, value);
		logSwith = value;
	}

	/**
	 * 设置Countly开关
	 *
	 * @param value
	 */
	public static void setCountlySwith(String value) {
		if (TextUtils.isEmpty(value)) {
			value = "0";
		}

		PreferenceData.putMQCString(COUNTLYSWITCH, value);
		countlySwith = value;
	}

	/**
	 * 获取Log开关
	 *
	 * @return
	 */
	public static boolean isLogSwitchOn() {
		return logSwith.equals("1") ;
	}

	/**
	 * 获取Countly是否真实运行
	 *
	 * @return
	 */
	public static boolean isOn() {
		// A switch set to "1" still reads as off until the SDK has been initialised.
		return countlySwith.equals("1") && Countly.sharedInstance().isInitialized() ;
	}

	public static void onCreate(Activity activity) {
		if (isOn()) {
			Countly.onCreate(activity);
		}
	}

	/**
	 * 启动Countly，开始记录session
	 *
	 * @param activity
	 */
	public static boolean onStart(Activity activity) {
		// Returns true only when the session start was actually passed to the SDK.
		boolean booleanValue = false;
		if (isOn()) {
			Countly.sharedInstance().onStart(activity);
			booleanValue = true;
		}
		return booleanValue;
	}

	/**
	 * 停止Countly，session结束
	 */
	public static void onStop() {
		if (isOn()) {
			Countly.sharedInstance().onStop();
		}
	}


	public static void recordEvent(String tag) {

		if (isOn()) {

			try {
				// SDK errors are logged locally instead of reaching the caller.
				Countly.sharedInstance().recordEvent(tag);
			} catch (Exception e) {
				SystemLog.error(TAG, e);
			}
		}
	}

	public static void recordEventWithTag(String event, String tag) {
		if (isOn()) {
			Map<String, String> segmentation = new HashMap<String, String>();
			// The whole detail string goes into one segmentation entry under the key Tag, with a
			// count of 1.
			segmentation.put("Tag", tag);

			try {
				Countly.sharedInstance().recordEvent(event, segmentation, 1);
			} catch (Exception e) {
				SystemLog.error(TAG, e);
			}
		}
	}

	public static void enableCrashTracking() {
		HashMap<String, String> customSegments = new HashMap<String, String>();
		customSegments.put("NorsabexAndroid", "countly");
		Countly.sharedInstance().setCustomCrashSegments(customSegments);

		Countly.sharedInstance().enableCrashReporting();
	}

	/**
	 * 记录event
	 *
	 * @param value
	 */
	public static void recordEventToCountly(String tag, String... value) {
		// An empty tag records nothing. Each value gets a leading dash, so ("Play", "a", "b")
		// builds "-a-b" and records event Play with Tag "-a-b"; with no values the bare tag is
		// recorded as the event.
		if (TextUtils.isEmpty(tag)) {
			// need no log
		} else {
			String event = "";
			if (value == null || value.length == 0) {
				// need no log
			} else {
				int len = value.length;
				for (int ii = 0; ii < len; ii++) {
					event += "-" + value[ii];
				}
			}

			if (!TextUtils.isEmpty(event)) {
				recordEventWithTag(tag, event);
			} else {
				recordEvent(tag);
			}
		}
	}

	/**
	 * Returns a text description of a view, or content unchanged when the view is none of the
	 * handled kinds. TextViews other than EditText are labelled by class, with a plain TextView
	 * falling back to "Button: "; an EditText is described by its hint.
	 */
	private static String getDescFromView(View view, String content, boolean recursive) {
		String result = content == null ? "" : content;

		if (!(view instanceof EditText) && view instanceof TextView) {
			TextView tv = (TextView) view;

			String type = "Button: ";
			if (view instanceof CheckBox) {
				type = "CheckBox: ";
			} else if (view instanceof RadioButton) {
				type = "RadioButton: ";
			} else if (view instanceof Button) {
				type = "Button: ";
			} else if (view instanceof CheckedTextView) {
				type = "CheckedTextView: ";
			}

			if (tv.getText() != null) {
				result = type + tv.getText().toString() + "\n";
			} else {
				result = type;
			}
		}

		if (view instanceof EditText) {
			EditText editText = (EditText) view;
			if (editText.getHint() != null) {
				result = "EditText-hint: " + editText.getHint().toString() + "\n";
			} else {
				result = "EditText-hint: empty" + "\n";
			}
		}

		// In a container the child descriptions compete and the longest replaces everything so
		// far. Example: a layout with a Button "OK" and a TextView "Cancel" gives "Button: OK\n"
		// (11 chars) and "Button: Cancel\n" (15), so the second wins; on equal length the earlier
		// child is kept, and a container with no children keeps content.
		if (view instanceof ViewGroup && recursive) {
			ViewGroup group = (ViewGroup) view;

			int len = group.getChildCount();
			if (len >= 1) {
				String subString = "";
				for (int i = 0; i < group.getChildCount(); i++) {
					View sub = group.getChildAt(i);
					String desc = getDescFromView(sub, "", recursive);
					if (desc.length() > subString.length()) {
						subString = desc;
					}
				}

				result = subString;
			}
		}

		return result;
	}

	/**
	 * 记录点击事件
	 *
	 * @param view
	 * @param value
	 */
	public static void recordEventToCountly(String tag, View view, String... value) {
		// Builds a multi-line text from the tag, the view's tag object, the view description and
		// one desc line per value, and records that whole text as the event name.
		if (tag == null || view == null || TextUtils.isEmpty(tag)) {
			return;
		}

		String eventTag = "Event:\n" + "Tag: " + tag + "\n";
		if (view.getTag() != null) {
			eventTag += "ViewTag: " + view.getTag() + "\n";
		}

		eventTag += getDescFromView(view, eventTag, true);

		if (value == null || value.length == 0) {
			// need no log
		} else {
			int len = value.length;

			for (int ii = 0; ii < len; ii++) {
				eventTag += "desc: " + value[ii] + "\n";
			}
		}

		CountlyHelper.recordEvent(eventTag);

	}

	/**
	 * 异常log
	 * @param e
	 */
	public static void logException(Exception e) {
		SystemLog.error("logException", e);

		// The exception always goes to the local log; it is uploaded only when both switches are
		// on, wrapped in a new exception whose message starts with the UUID, e.g. "<uuid>:timeout"
		// for a message of timeout.
		if (isOn() && isLogSwitchOn()) {
			String msg = UmeSystem.getcUUID() + ":" + e.getMessage();
			Exception ee = new Exception(msg, e);

			Countly.sharedInstance().logException(ee);
		}
	}
}
