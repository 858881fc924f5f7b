/*
 * Builds signed request URLs for indoor route queries between coordinates and POI IDs. Each
 * builder fills a TreeMap of query parameters, with start and stop either packed as "x,y,floor"
 * (LBS) or split into separate fields (AOS), then buildSignedUrl adds a digest and timestamp and
 * prefixes the base URL picked by the static server type. Context, key, buildingId, from, charset
 * and algorithmType come from RouteRequestBase; the key is fetched once in the constructor, so
 * changing the server type later does not refresh it.
 */
package com.amap.api.im.route;

import android.content.Context;

import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMUtils;

import java.util.Map;
import java.util.TreeMap;

public class RouteUrlBuilder extends RouteRequestBase{

	/**
	 * Static, so it is shared by every instance; it picks the base URL in getBaseUrl and is passed
	 * to getKey when a builder is constructed.
	 */
	private static ServerType serverType = ServerType.LBS;
	private final String lbsHost = "https://restapi.amap.com";
	private final String lbsPath = "/v3/indoor/indoorroute";
	private final String lbsTestHost = "https://10.218.134.118";
	private final String lbsTestPath = "/v3/indoor/indoorroute";
	private final String aosHost = "https://m5.amap.com";
	private final String aosPath = "/ws/transfer/navigation/indoor";
	private final String aosTestHost = "https://10.101.66.34";
	private final String aosTestPath = "/ws/mapapi/indoor_maps";


	public RouteUrlBuilder(Context context) {
		this.context = context;
		// Resolved once, using whatever server type is current at construction.
		this.key = getKey(context, serverType);
		this.algorithmType = "0";
	}

	public ServerType getServerType() {
		return serverType;
	}

	/** Chooses the server by its type name (LBS, LBS_TEST, AOS, AOS_TEST), for every route builder. */
	public void setServerType(String type) {
		// Enum.valueOf needs an exact constant name and throws IllegalArgumentException for
		// anything else; the change affects builders already created.
		serverType = ServerType.valueOf(type);
	}



	/**
	 * 
	 * buildCoordToCoordUrl(坐标转坐标).
	 * 
	 * @return String url请求的整个url
	 * 
	 */
	public String buildCoordToCoordUrl(String fromFloor, String fromX,
			String fromY, String toFloor, String toX, String toY ,ServerType serverType) {
		String url = "";
		// A missing key yields an empty string instead of a URL, so callers must check for it.
		if (key == null) {
			return url;
		}
		// The parameter shadows the static field, and this.serverType.LBS just reads the enum
		// constant; only LBS and AOS fill parameters, so LBS_TEST or AOS_TEST return "". The
		// parameter picks the layout, while the host still comes from the static type.
		if (serverType == this.serverType.LBS) {
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "3");
			// LBS packs start into one value: x "12.5", y "30", floor "2" become "12.5,30,2".
			params.put("start", fromX + "," + fromY + "," + fromFloor);
			params.put("stopidtype", "3");
			params.put("stop", toX + "," + toY + "," + toFloor);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);

		}else if(serverType == this.serverType.AOS){
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "3");
			// AOS sends each coordinate and the floor as separate fields.
			params.put("startx", fromX);
			params.put("starty", fromY);
			params.put("startfloor", fromFloor);
			params.put("stopidtype", "3");
			params.put("stopx", toX);
			params.put("stopy", toY);
			params.put("stopfloor", toFloor);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);
		}
		return url;
	}
	/**
	 * 
	 *buildCoordToIdUrl(坐标转唯一ID).
	 * @return String url请求的整个url
	 * 
	 */
	public String buildCoordToIdUrl(String fromFloor, String fromX,
			String fromY,  String toPoiId, ServerType serverType) {
		String url = "";
		if (key == null) {
			return url;
		}
		if (serverType == this.serverType.LBS) {
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "3");
			params.put("start", fromX + "," + fromY + "," + fromFloor);
			// Across these builders, idtype "1" marks a POI ID and "3" a coordinate triple.
			params.put("stopidtype", "1");
			params.put("stop", toPoiId);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);
		}else if(serverType == this.serverType.AOS){
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "3");
			params.put("startx", fromX);
			params.put("starty", fromY);
			params.put("startfloor", fromFloor);
			params.put("stopidtype", "1");
			params.put("stopid", toPoiId);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);
		}
		IMLog.logd(url + "svdvff");

		return url;
	}
	/**
	 * 
	 *buildIdToIdUrl(唯一ID转唯一ID).
	 * @return String url请求的整个url
	 * 
	 */
	public String buildIdToIdUrl(String fromPoiId, String toPoiId,
								 ServerType serverType) {
		String url = "";
		if (key == null) {
			return url;
		}
		if (serverType == this.serverType.LBS) {
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "1");
			params.put("start", fromPoiId);
			params.put("stopidtype", "1");
			params.put("stop", toPoiId);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);
		}else if(serverType == this.serverType.AOS){
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "1");
			params.put("startid", fromPoiId);
			params.put("stopidtype", "1");
			params.put("stopid", toPoiId);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);
		}

		return url;
	}


	/**
	 * 
	 * buildIdToCoordUrl(唯一ID转坐标).
	 * 
	 * @return String url请求的整个url
	 * 
	 */
	public String buildIdToCoordUrl(String fromPoiId, String toFloor, String toX, String toY,
									ServerType serverType) {
		String url = "";
		if (key == null) {
			return url;
		}
		if (serverType == this.serverType.LBS) {
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "1");
			params.put("start", fromPoiId);
			params.put("stopidtype", "3");
			params.put("stop", toX + "," + toY + "," + toFloor);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);
		}else if(serverType == this.serverType.AOS){
			Map<String, String> params = new TreeMap<String, String>();
			params.put("from", from);
			params.put("restype", "1");
			params.put("buildingid", buildingId);
			params.put("key", key);
			params.put("startidtype", "1");
			params.put("startid", fromPoiId);
			params.put("stopidtype", "3");
			params.put("stopx", toX);
			params.put("stopy", toY);
			params.put("stopfloor", toFloor);
			params.put("algorithmtype", algorithmType);
			params.put("charset", charset);
			url = buildSignedUrl(params);
		}
		return url;
	}


	private String buildSignedUrl(Map<String, String> params) {
		// The signed string starts with the app signature and package name joined by a colon.
		String sha1 = getSignature(context) + ":" + context.getPackageName();
		// TreeMap keeps keys sorted, so the signed parameter string is built in a stable order.
		String paramString = buildQuery(params);
		System.out.println(paramString);
		
		long currentTimeMillis = System.currentTimeMillis();
		String timeStamp = String.valueOf(currentTimeMillis);
		// The millisecond timestamp is passed through transformTimestamp with position length
		// minus two and '1'; the full result is sent as ts.
		String timestamp = transformTimestamp(timeStamp,
				timeStamp.length() - 2, '1');
		// The signed string uses the timestamp without its last three characters, e.g. 13
		// characters leave 10, joined as signature:package:ts:params.
		String temp = sha1 + ":" + timestamp.substring(0, timestamp.length() - 3)
				+ ":" + paramString;
		// scode is the digest of that joined string, produced by IMUtils.getMd5StandardString.
		String scode = IMUtils.getMd5StandardString(temp);
		StringBuffer paramBuffer = new StringBuffer(
				buildParams(params));
		paramBuffer.append("&scode=" + scode).append(
				"&ts=" + timestamp);
		// The host comes from the static server type, not from the type the calling builder
		// received.
		String url = getBaseUrl(serverType) + "?" ;
		url = url + paramBuffer;

		System.out.println(url);
		return url;
	}


	public ServerType getCurrentServerType(){
		return serverType;
	}

	private String getBaseUrl(ServerType serverType) {
		String url = "";
		// Each of the four named types maps to its host plus path; any other value leaves an empty
		// base.
		if (serverType == this.serverType.LBS) {
			url = lbsHost + lbsPath;
		}else if(serverType == this.serverType.LBS_TEST){
			url = lbsTestHost + lbsTestPath;
		}
		else if(serverType == this.serverType.AOS){
			url = aosHost + aosPath;
		}else if(serverType == this.serverType.AOS_TEST){
			url = aosTestHost + aosTestPath;
		}


		return url;
	}

}
