package com.amap.api.im.route;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

/**
 * What the indoor-map and indoor-route URL builders share: the request's fixed parameters, the map
 * service key (the manifest's "com.amap.api.v2.apikey" meta-data, null when the program has none),
 * the app's signing certificate and the query and timestamp forms the signed URLs use.
 */
public abstract class RouteRequestBase {

	/** Which map server a request goes to. */
	public enum ServerType {
		LBS, LBS_TEST, AOS, AOS_TEST
	}

	static final String KEY_META_DATA = "com.amap.api.v2.apikey";

	protected Context context;
	protected String key;
	protected String from = "android";
	protected String version = "1.0";
	protected String charset = "utf-8";
	protected String algorithmType;
	protected String poiId = "";
	protected String buildingId = "";

	/** The map service key from the manifest, or null when there is none. */
	protected String resolveKey(Context context, ServerType serverType) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(KEY_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	protected String getKey(Context context, ServerType serverType) {
		return resolveKey(context, serverType);
	}

	/** SHA1 of the app's signing certificate as upper-case hex pairs joined by ':' ("" when unsigned). */
	protected String getAppSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	protected String getSignature(Context context) {
		return getAppSignature(context);
	}

	/** The parameters as "name=value&name=value" in the map's order, values as they are. */
	protected String buildQuery(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}

	/** The text that is signed: the parameters in query form. */
	protected String buildSign(Map<String, ?> params) {
		return buildQuery(params);
	}

	/** The parameters as a URL query, values URL-encoded in the charset. */
	protected String buildParams(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, charset));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** The timestamp with the character at index replaced by c (an index outside it leaves it as it is). */
	protected String padTimestamp(String timestamp, int index, char c) {
		if (timestamp == null || index < 0 || index >= timestamp.length()) {
			return timestamp;
		}
		StringBuilder sb = new StringBuilder(timestamp);
		sb.setCharAt(index, c);
		return sb.toString();
	}

	protected String transformTimestamp(String timestamp, int index, char c) {
		return padTimestamp(timestamp, index, c);
	}
}
