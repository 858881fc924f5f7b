/*
 * Runs one route-planning request on a background thread and reports the result to a listener.
 * doInBackground turns string arguments into a URL through RouteUrlBuilder and calls
 * DataDownloader.download, which stores a status and the body. onPostExecute reads them back on
 * the main thread and calls onPlanningSuccess with the UTF-8 text or onPlanningFailure with a
 * status. Downloader and builder are created per instance, matching AsyncTask's one execute per
 * task.
 */
package com.amap.api.im.route;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.im.listener.IMRoutePlanningListener;
import com.amap.api.im.listener.RoutePLanningStatus;
import com.amap.api.im.util.IMLog;

import java.io.UnsupportedEncodingException;

public class RoutePlanningTask extends AsyncTask<String, Float, String> {
	private IMRoutePlanningListener planningListener = null;
	private DataDownloader dataDownloader = null;
	private Context context = null;
	private RouteUrlBuilder urlBuilder = null;

	public RoutePlanningTask(Context context, IMRoutePlanningListener listener){
		this.context = context;
		// Progress is never forwarded for ROUTE_PLANNING requests, and onProgressUpdate does
		// nothing.
		dataDownloader = new DataDownloader(this.context, this, DataRequest.RequestType.ROUTE_PLANNING);
		planningListener = listener;
		urlBuilder = new RouteUrlBuilder(this.context);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		IMLog.logd("#######id:"+ Thread.currentThread().getId());
	}

	@Override
	protected String doInBackground(String... args) {
		String url = buildRouteUrl(args);

		IMLog.logd("#######id:"+ Thread.currentThread().getId()+", url:"+url);
		
		// The server type is read after buildRouteUrl set it, so the URL must be built first; the
		// extra LBS header is added only for LBS and LBS_TEST.
		boolean setHead = false;
		if(urlBuilder.getCurrentServerType() == RouteRequestBase.ServerType.LBS || urlBuilder.getCurrentServerType() == RouteRequestBase.ServerType.LBS_TEST){
			setHead = true;
		}
		dataDownloader.download(url, setHead);
		
		// The return value is not used; onPostExecute reads the outcome from dataDownloader.
		return "";
	}

	/**
	 * args[0] picks the route form and args[1] the server type; POI_TO_POI needs 4 arguments, the
	 * two mixed forms 6, POINT_TO_POINT 8. An unknown form yields an empty URL, which download
	 * rejects as malformed, giving REQUEST_ERROR.
	 */
	private String buildRouteUrl(String... args){
		String url = "";
		String type = args[0];
		if(type.equals("POI_TO_POI")){
			//参数：服务器类型  起点poi id  终点poi id
			url = buildPoiToPoiUrl(args[1], args[2], args[3]);
		}else if(type.equals("POINT_TO_POI")){
			url = buildPointToPoiUrl(args[1], args[2], args[3], args[4], args[5]);
		}else if(type.equals("POI_TO_POINT")){
			url = buildPoiToPointUrl(args[1], args[2], args[3], args[4], args[5]);
		}else if(type.equals("POINT_TO_POINT")){
			url = buildPointToPointUrl(args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
		}
		return url;
	}
	private String buildPoiToPoiUrl(String svtype, String from, String to){
		// Setting the type first makes getServerType return this request's type for the build
		// call.
		urlBuilder.setServerType(svtype);
		return urlBuilder.buildIdToIdUrl(from, to, urlBuilder.getServerType());
	}

	private String buildPointToPoiUrl(String svtype, String lat, String lon, String to, String buildingid){
		urlBuilder.setServerType(svtype);
		return urlBuilder.buildCoordToIdUrl(lat, lon, to, buildingid, urlBuilder.getServerType());
	}
	
	private String buildPoiToPointUrl(String svtype, String from, String lat, String lon, String targetfloor){
		urlBuilder.setServerType(svtype);
		return urlBuilder.buildIdToCoordUrl(from, lat, lon, targetfloor, urlBuilder.getServerType());
	}
	
	private String buildPointToPointUrl(String sv, String lat1, String lon1, String targetP, String floor1, String lat2, String lon2){
		urlBuilder.setServerType(sv);
		return urlBuilder.buildCoordToCoordUrl(lat1, lon1, targetP, floor1, lat2, lon2, urlBuilder.getServerType());
	}

	@Override
	protected void onProgressUpdate(Float... progress) {
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		RoutePLanningStatus status = dataDownloader.getRouteStatus();
		byte[] content = dataDownloader.getContent();
		// Success needs both the success status and non-null content.
		if(status == RoutePLanningStatus.PLANNING_SUCCESS&&content !=null){
			String data = "";
			try {
				data = new String(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			IMLog.logd("#######onPostExecute id:"+ Thread.currentThread().getId()+" content:"+data);
			if(planningListener != null){
				planningListener.onPlanningSuccess(data);
			}
		}else{
			// A success status with no content (an empty body) is reported as UNKNOW_ERROR, so the
			// listener never gets success without data.
			if(status == RoutePLanningStatus.PLANNING_SUCCESS){
				status = RoutePLanningStatus.UNKNOW_ERROR;
			}
			if(planningListener != null){
				planningListener.onPlanningFailure(status);
			}
		}
	}

	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
		IMLog.logd("#######id:"+ Thread.currentThread().getId());
	}
}
