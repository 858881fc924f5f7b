/*
 * Builds the UTF-8 bytes to be signed from a local time stamp, a random business id and optional
 * business data. Each call draws a new id and reads the clock again.
 */
package cn.telvotec.mobile.api.common;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TeID_Data2Sign {

	private static final String TAG = TeID_Data2Sign.class.getName();
	/**
	 * The pattern yields 14 digits in device local time; one formatter instance is shared by all
	 * calls.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

	/** 构造本地待签名数据，没有业务相关的数据 */
	public static byte[] buildLocalData() {
        return buildLocalData("");
    }

	/** 构造本地待签名数据 */
	public static byte[] buildLocalData(String pubData) {
		String dateTime = getBizTime();
		String bizId = getBizId();
		byte[] bytes = null;
		try {
			String strLocalData;
			// Null or empty pubData is replaced by the id, giving "<14 digits>:<32 hex>:<same 32
			// hex>".
			if (TextUtils.isEmpty(pubData)) {
				pubData = bizId;
			}
			strLocalData = dateTime + ":" + bizId + ":" + pubData;
			Log.d(TAG, "buildLocalData - data_to_sign = \"" + strLocalData + "\"");
			bytes = strLocalData.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "buildLocalData - error: " + e.toString());
		}
		return bytes;
	}


	/**
	 * 获取业务ID
	 */
	public static String getBizId() {
		// A random UUID without hyphens: 32 lowercase hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 获取业务时间
	 */
	public static String getBizTime() {
		Date date = new Date();
		String localDateTime = format.format(date);
		return localDateTime;
	}
}
