/*
 * Static store for app settings, backed by two Android SharedPreferences files: the main file
 * named by confFile and the MQC file named by MQC_Private. init opens both; the public String
 * constants are key names for callers. Reads return the caller's default while a store is
 * unopened. Writes to the main store go through getEditor, which opens the files on first use from
 * UserSession.context. Each put commits synchronously and then calls setDataFlag, which sets
 * "my_preference_data" once so that dataIsExist reports that something has been written. MQC
 * writes need init to have run first.
 */
package com.norsabex.android.msky.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.braranor.android.lib.common.session.UserSession;

public class PreferenceData {
	private static final String TAG = PreferenceData.class.getSimpleName();
	public static final String FFP_CARD_NO_ENCRYPT = "FFP_CARD_NO_ENCRYPT";
	public static final String CLIENT_ID = "client_Id";
	public static final String FLIGHT_DATE = "flight_date";
	public static final String LOGINED_NAME = "logined_name";
	public static final String FFP_MILEAGE_ENCRYPT = "FFP_MILEAGE_ENCRYPT";
	public static final String OPEIFIREIP = "openfireIp";
	public static final String TOTALKILOS = "TOTALKILOS";
	public static final String MYLOCATION = "MYLOCATION";
	public static final String LONGITUDE = "LONGITUDE";
	public static final String LATITUDE = "LATITUDE";
	public static final String TICKETSERCHRESULTINTERSTOP = "ticketsearchresultinterstop";// 中转收藏
	public static final String USERPOINTSACTIVITY = "UserPointsActivity";
	public static final String TRAVELRECORDE = "TRAVELRECORDE";
	public static final String TICKET_SORT_HISTORY = "ticketSortHistory";
	/**
	 * Name of the main preferences file, opened in MODE_PRIVATE by init.
	 */
	private static final String confFile = "com.norsabex.android.msky";
	public static final String APPLOCK = "FAL";
	public static final String ISAPPLOCKOPEN = "FAL_OP";
	/**
	 * Stays null until init runs; every getter checks it and falls back to the default.
	 */
	private static SharedPreferences settings = null;

	/**
	 * Second store, read and written only by the MQC-named methods; init sets it at the same
	 * moment as settings.
	 */
	private static SharedPreferences MQC_Shared_Prefs = null;
	private static final String MQC_Private = "mqc_private";

	public static final String CONFIG_FILE_NAME = "config";
	public static final String STATICDATA_DATABASE_VERSION = "CITYCODE_DATABASE_VERSION";
	public static final String ACTIVITY_DATABASE_VERSION = "ACTIVITY_DATABASE_VERSION";
	public static final String IM_DATABASE_VERSION = "IM_DATABASE_VERSION";
	public static final String DATABASE_VERSION = "DATABASE_VERSION";
	public static final String MESSAGE_DATABASE_VERSION = "MESSAGE_DATABASE_VERSION";
	public static final String PARCFLAG = "parcflag";
	public static final String LASTTRANSACTIONID = "LASTTRANSACTIONID";
	public static final String LAST_FLIGHT_DATE = "lastFlightDate";
	public static final String LAST_FLIGHT_NO = "lastFlightNo";
	public static final String LAST_FLIGHT_STARTCITY = "lastflightStartCity";
	public static final String LAST_FLIGHT_ENDCITY = "lastflitghtEndCity";
	public static final String CURRENT_MOBILE = "current_mobile";
	public static final String ALREADY_IMPORT_NEW = "already_import_new";
	public static final String LAST_UPDATE_CITY_TIMESTAMP = "LAST_UPDATE_CITY_TIMESTAMP";
	public static final String LAST_UPDATE_CITY_TIMESTAMP2 = "LAST_UPDATE_CITY_TIMESTAMP2";
	public static final String SEACHHISTORYOFCITYS = "SEACHHISTORYTKOFCITYS";
	public static final String TAXICITYCODE = "TAXICITYCODE";
	public static final String TAXICITYLIST = "TAXICITYLIST";
	public static final String AIRPORTHOMEPRE = "AIRPORTHOMEPRE";
	public static final String LASTPOSITION = "LASTPOSITION";
	public static final String LASTREQTIME = "LASTREQTIME";
	public static final String HOMEADVDATA = "HOMEADVDATA";
	public static final String SKYPEASADVDATA = "SKYPEASADVDATA";
	public static final String HOMERIGHTREDPOINT = "HOMERIGHTREDPOINT";
	public static final String ISSHOWUSERPRTOCOL = "ISSHOWUSERPRTOCOL";

	public static final String LAST_UPLOAD_TIME = "last_upload_time";
	public static final String APP_VERSION = "APP_VERSION";
	public static final String HEAD_PHOTO_KEY = "HEAD_PHOTO_KEY";
	public static final String HEAD_PHOTO_URL = "HEAD_PHOTO_URL";
	public static final String LOGINED_PHONENUMBER = "logined_phonenumber";
	public static final String ALLOW_UPLOAD_CONTACT = "ALLOW_UPLOAD_CONTACT"; // 上传通讯录
	public static final String APP_CHANNEL = "APP_CHANNEL";
	public static final String NEED_INSTALL = "NEED_INSTALL";
	public static final String HISTORY_TRAVEL_TIME_STAMP = "HistoryTravelTimeStamp"; // last
																						// update
																						// timestamp
																						// of
																						// history
																						// travel
	public static final String HIS_TRAVEL_NEEED_FLAG = "HisTravelNeedFlag";
	public static final String HIS_TRAVEL_NEEED_COMPLETE_FLAG = "HisTravelNeedCompleteFlag";
	public static final String SHARE_IMAGE = "share_image";
	public static final String SINA_TOKEN = "Sina_Token";
	public static final String SINA_TOKENSECRET = "Sina_TokenSecret";
	public static final String HOME_LAST_REFRESH = "homeLastRefsh";

	private PreferenceData() {
	}

	/**
	 * Used only by getEditor, so plain reads never trigger it: a read before any init or
	 * main-store write returns the default even if a value is on disk.
	 */
	private static void checkSettings() {
		if (settings == null) {
			init(UserSession.context.getApplicationContext());
		}
	}

	/**
	 * Removes every key in the main store, including the "my_preference_data" flag, so dataIsExist
	 * returns false until the next put.
	 */
	public static void clear() {
		SharedPreferences.Editor editor = getEditor();
		if (editor != null) {
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * Does nothing if the MQC store was never opened, because unlike clear it does not call
	 * checkSettings first.
	 */
	public static void clearMQCData() {
		if (MQC_Shared_Prefs != null) {
			SharedPreferences.Editor editor = MQC_Shared_Prefs.edit();
			if (editor != null) {
				editor.clear();
				editor.commit();
			}
		}

	}

	/**
	 * Reports whether setDataFlag has ever run since the last clear, not whether any particular
	 * key exists.
	 */
	public static boolean dataIsExist() {
		if (settings == null)
			return false;
		else
			return settings.getBoolean("my_preference_data", false);
	}

	/**
	 * Presence is judged by comparing with defValue, so a stored value equal to it counts as
	 * absent: with defValue 0, a stored 0 gives false and a stored 5 gives true.
	 */
	public static boolean existMQLong(String key, long defValue) {
		boolean isExit = false;
		if (MQC_Shared_Prefs != null) {
			if (MQC_Shared_Prefs.getLong(key, defValue) != defValue)
				isExit = true;
		}
		return isExit;
	}

	/**
	 * True only for a non-null, non-empty result; because a missing key returns defValue, passing
	 * a non-empty defValue makes this true for an absent key.
	 */
	public static boolean existMQString(String key, String defValue) {
		boolean isExit = false;
		if (MQC_Shared_Prefs != null) {
			String temp = MQC_Shared_Prefs.getString(key, defValue);
			if (temp != null && temp.length() != 0)
				isExit = true;
		}
		return isExit;
	}

	public static boolean getBoolean(String key, boolean defValue) {
		if (settings == null)
			return defValue;
		else
			return settings.getBoolean(key, defValue);
	}

	/**
	 * Returns null only if initialisation could not open the store, and every put checks for that
	 * null.
	 */
	private static SharedPreferences.Editor getEditor() {
		checkSettings();

		if (settings == null)
			return null;
		else
			return settings.edit();
	}

	public static int getInt(String key, int defValue) {
		if (settings == null)
			return defValue;
		else
			return settings.getInt(key, defValue);
	}

	public static boolean getMQCBoolean(String key, boolean defValue) {
		if (MQC_Shared_Prefs == null)
			return defValue;
		else
			return MQC_Shared_Prefs.getBoolean(key, defValue);
	}

	public static String getMQCString(String key, String defValue) {
		if (MQC_Shared_Prefs == null)
			return defValue;
		else
			return MQC_Shared_Prefs.getString(key, defValue);
	}

	public static long getMQLong(String key, long defValue) {
		if (MQC_Shared_Prefs == null)
			return defValue;
		else
			return MQC_Shared_Prefs.getLong(key, defValue);
	}

	/**
	 * A null context is ignored and the stores are left unchanged; a later call replaces both
	 * references.
	 */
	public static void init(Context cxt) {
		if (cxt != null) {
			settings = cxt.getSharedPreferences(confFile, Context.MODE_PRIVATE);
			MQC_Shared_Prefs = cxt.getSharedPreferences(MQC_Private, Context.MODE_APPEND);
		}
	}

	/**
	 * The commit writes to disk before setDataFlag runs, so the value is stored before the flag is
	 * set.
	 */
	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getEditor();
		if (editor != null) {
			editor.putBoolean(key, value);
			editor.commit();
			setDataFlag();
		}
	}

	public static void putInt(String key, int value) {
		SharedPreferences.Editor editor = getEditor();
		if (editor != null) {
			editor.putInt(key, value);
			editor.commit();
			setDataFlag();
		}
	}

	public static void putMQCBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = MQC_Shared_Prefs.edit();
		if (editor != null) {
			editor.putBoolean(key, value);
			editor.commit();
			setDataFlag();
		}
	}

	/** Same as putMQCString. */
	public static void setMQCString(String key, String value) {
		putMQCString(key, value);
	}

	/**
	 * Writes to the MQC store and then calls setDataFlag, which sets the flag in the main store.
	 */
	public static void putMQCString(String key, String value) {
		SharedPreferences.Editor editor = MQC_Shared_Prefs.edit();
		if (editor != null) {
			editor.putString(key, value);
			editor.commit();
			setDataFlag();
		}
	}

	public static void putMQLong(String key, long value) {
		SharedPreferences.Editor editor = MQC_Shared_Prefs.edit();
		if (editor != null) {
			editor.putLong(key, value);
			editor.commit();
			setDataFlag();
		}
	}

	/**
	 * Example: putInt("x", 1) calls this, dataIsExist returns false, and putBoolean stores the
	 * flag and calls this again; dataIsExist is now true, so the recursion stops after one extra
	 * write.
	 */
	private static void setDataFlag() {
		if (!dataIsExist())
			putBoolean("my_preference_data", true);
	}
}
