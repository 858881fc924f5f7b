/*
 * Sends one blocking HTTP GET, buffers the whole reply in memory and records the outcome, which
 * callers read afterwards through getDownloadStatus, getRouteStatus and getContent. The request
 * type fixed at construction picks which status field is written: RENDER results go to
 * downloadStatus, ROUTE_PLANNING results to routeStatus. Failures pass through handleErrorCode or
 * handleResponse into applyDownloadError or applyRouteError. These map local codes (1 bad URL, 2
 * I/O failure while connecting, 3 non-200 reply) and server codes 101 to 109, found by name in the
 * body, onto status values. download must finish before the getters are read.
 */
package com.amap.api.im.route;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.im.listener.DownloadStatusCode;
import com.amap.api.im.listener.RoutePLanningStatus;
import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.ProtocolHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataDownloader {
    /**
     * Both statuses start as NETWORK_ERROR, so a path that never assigns one, such as an unlisted
     * error code, still reports a network error.
     */
    private DownloadStatusCode downloadStatus = DownloadStatusCode.NETWORK_ERROR;
    private RoutePLanningStatus routeStatus = RoutePLanningStatus.NETWORK_ERROR;
	private DataRequest.RequestType requestType;
	/**
	 * Used only for RENDER requests, where it is cast to DownloadTask to forward progress.
	 */
	private AsyncTask task = null;

	/**
	 * Connect timeout in milliseconds, shared by every instance through the static setter; zero or
	 * below skips setConnectTimeout and keeps the connection default.
	 */
	private static int timeout = 20000;
	/**
	 * Set only by storeContent after an accepted response; stays null on failure and for an empty
	 * body.
	 */
	private byte[] content = null;
	protected Context context = null;
	
	/**
	 * 
	 * @param task:用于进度显示的AsyncTask
	 * @param requestType:进行的请求类型。DataRequest.RequestType.RENDER表示资源下载，DataRequest.RequestType.ROUTE_PLANNING表示路径规划
	 */
	public DataDownloader(Context context, AsyncTask task, DataRequest.RequestType requestType){
		this.task = task;
		this.requestType = requestType;
		this.context = context;
	}
	
	/**
	 * Returns nothing, so outcomes are left in the fields. A malformed URL yields code 1, a
	 * non-200 reply code 3, and an IOException while connecting code 2. An IOException while
	 * reading the body is only printed, leaving whatever status was already set.
	 */
	public void download(String url, boolean setLbsHead){
		URL realUrl = null;
		HttpURLConnection conn = null;
		IMLog.logd("#######url:"+url);
		try {
			realUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		// realUrl is null only when the URL constructor threw, so code 1 becomes LBS_KEY_ERROR for
		// RENDER and REQUEST_ERROR for ROUTE_PLANNING.
		if(realUrl == null){
			handleErrorCode(1);
			return;
		}
		
		try {
			conn = (HttpURLConnection) realUrl.openConnection();							
			if(timeout>0)
				conn.setConnectTimeout(timeout);
			// The read timeout stays at 5000 ms whatever setTimeout was given.
			conn.setReadTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			if(setLbsHead){
				ProtocolHelper.setLBSHead(conn, context, url);
			}
			
			int status = conn.getResponseCode();
			// The advertised length is the progress denominator, e.g. 250 bytes read of 1000
			// reports 0.25.
			int length = conn.getContentLength();
			String type = conn.getContentType();
			if(status == HttpURLConnection.HTTP_OK){
				BufferedInputStream bis = null;
				InputStream is = null;
				try {
					is = conn.getInputStream();
					bis = new BufferedInputStream(is);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Reads in 500-byte chunks and reports progress after each chunk.
					byte[] buffer = new byte[500];
					int len = 0;
					while ((len = bis.read(buffer)) !=-1){
						bos.write(buffer, 0, len);
						reportProgress((float)bos.size()/(float)length);
					}
					
					// Only a body that handleResponse accepts reaches storeContent, which sets the
					// success status and keeps the bytes.
					if(handleResponse(bos, type)){
						storeContent(bos.toByteArray());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					// Runs whether reading succeeded or threw, so the connection is always
					// released on the 200 path.
					conn.disconnect();
					if(is!=null){
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
					
			}else{
				handleErrorCode(3);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// conn is still null when openConnection itself threw.
			if (conn != null) {
				conn.disconnect();
			}	
			handleErrorCode(2);
		}
	}
	
	/*
	 * return true: success
	 * return false: error
	 */
	private boolean handleResponse(ByteArrayOutputStream bos, String type){
		// For RENDER, success depends only on a content type containing application/octet-stream;
		// any other body is scanned for an error name. For ROUTE_PLANNING, a body holding the
		// route key is parsed for its status, and other bodies are scanned for error names. Any
		// other request type returns false and changes no status.
		boolean result = false;
		if(requestType == DataRequest.RequestType.RENDER){
			if(type != null && type.contains("application/octet-stream")){
				//下载成功
				result = true;
			}else{
				applyDownloadError(parseErrorCode(bos.toString()));			
			}
		}else if(requestType == DataRequest.RequestType.ROUTE_PLANNING){
			IMLog.logd("#######type:"+ type+", content:"+bos.toString());
			if(isRouteResponse(bos.toString())){
				//JSON格式
				if(applyRouteStatus(parseRouteStatus(bos.toString()))){
					//请求成功
					result = true;
				}
			}else{
				applyRouteError(parseErrorCode(bos.toString()));
			}
		}
		
		
		return result;
	}
	
	/*
	 * 判断是否为路径规划返回的数据格式 
	 */
	private boolean isRouteResponse(String content){
		// A plain substring test on the exact text {"route": with no whitespace, so a body written
		// as { "route" : goes down the error-name path instead.
		return content.contains("{\"route\":");
	}
	
	/*
	 * 是否成功 
	 */
	private String parseRouteStatus(String str){
		// Stays "-1" when parsing throws a JSONException (for example when route is absent) or
		// when the first route element is missing or has no status; applyRouteStatus maps it to
		// UNKNOW_ERROR.
		String result = "-1";
		JSONTokener jsonParser = new JSONTokener(str);   
		JSONObject root;
		try {
			root = (JSONObject) jsonParser.nextValue();
			JSONArray array = root.getJSONArray("route");
			JSONObject route = (JSONObject) array.opt(0);
			
			if(route != null && route.has("status")){
				// Concatenation turns a numeric status into text, so 0 becomes "0" for the
				// comparison in applyRouteStatus.
				result = ""+route.get("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	private int parseErrorCode(String str){
		// A body naming no known error gives 107. The first match wins, so a body containing both
		// INVALID_USER_KEY and OVER_QUOTA gives 101.
		int errorCode = 107;
		IMLog.logd("#######"+str);
		if(str.contains("INVALID_USER_KEY")){
			errorCode = 101;
		}else if(str.contains("SERVICE_NOT_AVAILBALE")) {
			errorCode = 102;
		}else if(str.contains("SERVICE_RESPONSE_ERROR")) {
			errorCode = 103;
		}else if(str.contains("INSUFFICIENT_PRIVILEGES")) {
			errorCode = 104;
		}else if(str.contains("OVER_QUOTA")) {
			errorCode = 105;
		}else if(str.contains("INVALID_PARAMS")) {
			errorCode = 106;
		}else if(str.contains("UNKNOWN_ERROR")) {
			errorCode = 107;
		}else if(str.contains("NOW_IS_THE_LATEST_DATA")) {
			errorCode = 108;
		}else if(str.contains("NO_AVAILABLE_DATA")) {
			errorCode = 109;
		}
		
		return errorCode;
	}

	/*
	 * return true: success
	 * return false: error
	 */
	private boolean applyRouteStatus(String status){
		// Only "0" counts as success; for example "8" sets START_EQUALS_STOP and returns false, so
		// no content is stored.
		boolean result = false;
		if(status.equals("0")){
			//success
			routeStatus = RoutePLanningStatus.PLANNING_SUCCESS;
			result = true;
		}else {
			if(status.equals("2")){
				//未知错误
				routeStatus = RoutePLanningStatus.UNKNOW_ERROR;
			}else if(status.equals("3")){
				//起点出错
				routeStatus = RoutePLanningStatus.START_ERROR;
			}else if(status.equals("4")){
				//终点出错
				routeStatus = RoutePLanningStatus.STOP_ERROR;
			}else if(status.equals("6")){
				routeStatus = RoutePLanningStatus.NOT_CURRENT_BUILDING;
			}else if(status.equals("7")){
				//服务无响应
				routeStatus = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			}else if(status.equals("8")){
				//起点终点不能相同
				routeStatus = RoutePLanningStatus.START_EQUALS_STOP;
			}else if(status.equals("9")){
				//非法的参数
				routeStatus = RoutePLanningStatus.PARAM_ERROR;
			}else if(status.equals("10")){
				routeStatus = RoutePLanningStatus.SPATIAL_ERROR;
			}else if(status.equals("11")){
				routeStatus = RoutePLanningStatus.LINK_FILE_ERROR;
			}else if(status.equals("12")){
				routeStatus = RoutePLanningStatus.LINK_TRANSLATE_ERROR;
			}else if(status.equals("-1")){
				//JSON解析失败或没有status
				routeStatus = RoutePLanningStatus.UNKNOW_ERROR;
			}else{
				//未知错误
				routeStatus = RoutePLanningStatus.UNKNOW_ERROR;
			}
			
			result = false;
		}
		
		return result;
	}

	private void applyDownloadError(int errorCode){
		// Codes 1 and 101 give LBS_KEY_ERROR, 2 gives NETWORK_ERROR, and each other listed code
		// gives SERVICE_NO_RESPONSE; an unlisted code leaves downloadStatus as it was.
		switch(errorCode){
		case 1:
			downloadStatus = DownloadStatusCode.LBS_KEY_ERROR;
			break;
		case 2:
			downloadStatus = DownloadStatusCode.NETWORK_ERROR;
			break;
		case 3:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 4:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 101:
			downloadStatus = DownloadStatusCode.LBS_KEY_ERROR;
			break;
		case 102:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 103:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 104:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 105:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 106:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 107:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 108:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		case 109:
			downloadStatus = DownloadStatusCode.SERVICE_NO_RESPONSE;
			break;
		default:
			break;
		}
	}
		
	private void applyRouteError(int errorCode){
		// 108 and 109 are not listed here, so for route requests they leave routeStatus unchanged,
		// which is NETWORK_ERROR on a fresh instance.
		switch(errorCode){
		case 1:
			routeStatus = RoutePLanningStatus.REQUEST_ERROR;
			break;
		case 2:
			routeStatus = RoutePLanningStatus.NETWORK_ERROR;
			break;
		case 3:
			routeStatus = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		case 4:
			routeStatus = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		case 101:
			routeStatus = RoutePLanningStatus.LBS_KEY_ERROR;
			break;
		case 102:
			routeStatus = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		case 103:
			routeStatus = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		case 104:
			routeStatus = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		case 105:
			routeStatus = RoutePLanningStatus.SERVICE_NO_RESPONSE;
			break;
		case 106:
			routeStatus = RoutePLanningStatus.PARAM_ERROR;
			break;
		case 107:
			routeStatus = RoutePLanningStatus.UNKNOW_ERROR;
			break;
		default:
			break;
		}
	}
		
	private void handleErrorCode(int errorCode){
		// A request type other than RENDER or ROUTE_PLANNING records no error at all.
		if(requestType == DataRequest.RequestType.RENDER){
			applyDownloadError(errorCode);
		}else if(requestType == DataRequest.RequestType.ROUTE_PLANNING){
			applyRouteError(errorCode);
		}
	}
	
	private void storeContent(byte[] b){
		// Success is set before the length check, so an empty body reports success with null
		// content; RoutePlanningTask turns that case into UNKNOW_ERROR.
		if(requestType == DataRequest.RequestType.RENDER){
			downloadStatus = DownloadStatusCode.DOWNLOAD_SUCCESS;
		}else if(requestType == DataRequest.RequestType.ROUTE_PLANNING){
			routeStatus = RoutePLanningStatus.PLANNING_SUCCESS;
		}
		
		if(b.length == 0){
			content = null;
			return;
		}else{
			content = b;
		}
	}
	
	private void reportProgress(float p){
		// Progress is dropped for every type except RENDER.
		if(requestType == DataRequest.RequestType.RENDER){
			((DownloadTask)task).reportProgress(p);
		}
	}
	
	public DownloadStatusCode getDownloadStatus(){
		return downloadStatus;
	}

	public RoutePLanningStatus getRouteStatus(){
		return routeStatus;
	}

	public byte[] getContent(){
		return content;
	}
	/**
	 * @return the timeout
	 */
	public static int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeoutTemp the timeout to set
	 */
	public static void setTimeout(int timeoutTemp) {
		// Being static, the new value applies to connections opened afterwards by every instance.
		timeout = timeoutTemp;
	}
}
