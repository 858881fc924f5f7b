/*
 * Builds the request URL for indoor map data from inherited request fields (key, from, poiId,
 * version, context). It picks one of four base endpoints by a ServerType held in a static field
 * shared by all instances. LBS modes get a sorted query plus an MD5-based scode and a ts value.
 * AOS modes get a fixed query with an upper-case MD5 sign over the POI id. The inherited fields
 * must be set before buildUrl is called.
 */
package com.amap.api.im.route;

import android.content.Context;

import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMUtils;

import java.util.Map;
import java.util.TreeMap;

public class IndoorUrlBuilder extends RouteRequestBase{
	private String serviceType = "sdk";
	/**
	 * Read once in the constructor to resolve the key, so changing it later switches the endpoint
	 * but does not resolve the key again.
	 */
	protected static ServerType mode = ServerType.LBS;
	private final String lbsHost="https://restapi.amap.com";
	private final String lbsPath="/v3/indoor/indoormaps";
	private final String lbsTestHost="https://10.218.134.118";
	private final String lbsTestPath="/v3/indoor/indoormaps";
	private final String aosHost="https://indoor.amap.com";
	private final String aosPath="/ws/mapapi/indoor_maps";
	private final String aosTestHost="https://10.101.66.34";
	private final String aosTestPath="/ws/mapapi/indoor_maps";
	public IndoorUrlBuilder(Context context) {
		super();
		this.context = context;
		key = resolveKey(context,mode);
	}

	public String buildUrl() {
		String url = null;
		if ((mode == ServerType.AOS || mode == ServerType.AOS_TEST)) {
			url = buildSignedUrl(mode);
		} else {
			url = buildUrl(mode);
		}
		return url;
	}

	public String buildUrl(ServerType serverType) {
		String serverUrl = null;
		// With no key, nothing is built and null is returned.
		if (key != null) {
			// TreeMap orders the keys alphabetically, so the sign and the query list the
			// parameters in one fixed order.
			Map<String, Object> signParamMap = new TreeMap<String, Object>();
			signParamMap.put("from", from);
			signParamMap.put("key", key);
			signParamMap.put("poiid", poiId);
			signParamMap.put("servicetype", serviceType);
			signParamMap.put("version", version);
			String paksign = getAppSignature(context);
			paksign += ":" + context.getPackageName();

			String sign = buildSign(signParamMap);
			String timestamp = String.valueOf(System.currentTimeMillis());
			// ts keeps the whole padded value while the scode input drops its last three
			// characters, e.g. a 13-character value leaves 10.
			timestamp = padTimestamp(timestamp, timestamp.length() - 2, '1');
			String ts = timestamp;
			timestamp = timestamp.substring(0, timestamp.length() - 3);
			// The scode input joins app signature, package name, truncated timestamp and sign with
			// colons, then is MD5-hashed and lower-cased.
			String scode = paksign + ":" + timestamp + ":" + sign;
			scode = IMUtils.getMd5StandardString(scode);
			scode = scode.toLowerCase();
			StringBuffer urlParams = new StringBuffer(buildQuery(signParamMap));
			serverUrl = getBaseUrl(serverType)
					+ "?";
			serverUrl += urlParams.append("&scode=" + scode)
					.append("&ts=" + ts).toString();
			System.out.println(serverUrl);
			IMLog.logd("#######wholeURLStr:" + serverUrl);
		}
		return serverUrl;
	}

	private String getBaseUrl(ServerType serverType) {
		// An unrecognised server type leaves the base empty, so the URL would start with "?".
		String serverUrl = "";
		if (serverType == ServerType.LBS) {
			serverUrl =  lbsHost + lbsPath;
		} else if (serverType == ServerType.LBS_TEST) {
			serverUrl = lbsTestHost + lbsTestPath;
		}else if (serverType == ServerType.AOS) {
			serverUrl =  aosHost + aosPath;
		} else if (serverType == ServerType.AOS_TEST) {
			serverUrl = aosTestHost + aosTestPath;
		}
		return serverUrl;
	}

	private String buildSignedUrl(ServerType serverType) {
		// Only poiId varies; the other parameters are constants, and the sign is the upper-case
		// MD5 of a fixed prefix, the POI id and a fixed suffix.
		String url = getBaseUrl(serverType);
		url += "?";
		url += "from=indoor_service_test";
		url += "&poiid=" + poiId;
		url += "&servicetype=" + "sdk";
		url += "&output="+"bin";
		String origintxt = "autonavi";
		origintxt += poiId;
		origintxt += "@SIGN_SECRET_PLACEHOLDER";// 签名密钥
		origintxt = IMUtils.getMd5StandardString(origintxt);
		origintxt = origintxt.toUpperCase();
		url += "&sign=" + origintxt;
		url += "&version=" + "0";
		url += "&channel=" + "autonavi";
		url += "&allfloors=" + "true";
		return url;
	}

	public ServerType getMode() {
		return mode;
	}

}
