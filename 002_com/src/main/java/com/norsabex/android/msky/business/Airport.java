/*
 * Static helpers that open app screens and persist airport data. Each screen helper builds an
 * explicit Intent aimed at an activity class name from UmeClass, attaches any extras under the key
 * constants below, and starts it from the caller's Context. The two saveAirport overloads ignore
 * null or empty input and otherwise write through StaticDataCitycodeAdapter on a newly started
 * thread, so they return before the write is done. The timestamp save runs on the calling thread.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdate;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSub;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSubV2;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.UmeClass;

import java.io.Serializable;
import java.util.List;

public class Airport
{
	
	/**
	 * Intent extra keys. A receiving screen has to read the same strings, so changing a value
	 * breaks the hand-off.
	 */
	public static String AIRPORT_View_LINE_UP_DATA = "C2sLineUpFlight";
	public static String AIRPORT_MAP_BEAN = "indoorMapData";
	public static String AIRPORT_MAP_LIST = "mapListBeen";
	
	/**
	 * The map bean and the list go in as two separate extras, under AIRPORT_MAP_BEAN and
	 * AIRPORT_MAP_LIST.
	 */
	public static void openIndoorMap(Context context,S2cAirportIndoorMapBean mapBean,Serializable listBeans)
	{
		Intent intent=new Intent();
		intent.putExtra(AIRPORT_MAP_BEAN, mapBean);
		intent.putExtra(AIRPORT_MAP_LIST, listBeans);
		intent.setClassName(context, UmeClass.AIRPORT_INDOOR);
		context.startActivity(intent);
	}
	
	public static void goToAirportContainer(Context context)
	{
		Intent intent = new Intent();

		intent.setClassName(context, UmeClass.AIRPORT_CONTAINER);

		context.startActivity(intent);
	}
	
	/**
	 * The airport code the callers pass goes on as the "AirportCode" extra the notice screen reads.
	 */
	public static void gotoAirportNotice(Context context, String json)
	{
		Intent intent = new Intent();

		intent.setClassName(context, UmeClass.AIRPORT_NOTICE);
		intent.putExtra("AirportCode", json);

		context.startActivity(intent);
	}
	
	/**
	 * Wraps the array in a new S2cAirPortSearchUpdate via setPairport and passes that wrapper to
	 * update_airports on a background thread. A null or zero-length array starts no thread.
	 */
	public static void saveAirport(Context context, final S2cAirPortSearchUpdateSub[] s2cAirPortSearchUpdateSubs){

		//空值判断
		if(s2cAirPortSearchUpdateSubs != null && s2cAirPortSearchUpdateSubs.length > 0){
			//启动线程写数据库
			new Thread(new Runnable() {
				@Override
				public void run() {
					S2cAirPortSearchUpdate s2cAirPortSearchUpdate = new S2cAirPortSearchUpdate();

					s2cAirPortSearchUpdate.setPairport(s2cAirPortSearchUpdateSubs);

					StaticDataCitycodeAdapter.update_airports(s2cAirPortSearchUpdate);
				}
			}).start();
		}
	}

	/**
	 * Passes the list straight to the list overload of update_airports. The list is read later on
	 * the worker thread, so the caller should not change it after this call.
	 */
	public static void saveAirport(final List<S2cAirPortSearchUpdateSubV2> airPortSearchUpdateSubV2List){

		//空值判断
		if(airPortSearchUpdateSubV2List != null && airPortSearchUpdateSubV2List.size() > 0){
			//启动线程写数据库
			new Thread(new Runnable() {
				@Override
				public void run() {
					StaticDataCitycodeAdapter.update_airports(airPortSearchUpdateSubV2List);
				}
			}).start();
		}
	}

	/**
	 * Only a positive timestamp is stored, so 0 or a negative value leaves the saved one as it
	 * was. The write happens synchronously.
	 */
	public static void saveAirporttimestamp(Context context, final long timestamp) {

		//空值判断
		if(timestamp > 0){
			SqliteConfigAdapter.updateAirportTimestamp(timestamp);
		}
	}
	
	/**
	 * The data travels under AIRPORT_View_LINE_UP_DATA and must be Serializable to fit in the
	 * Intent.
	 */
	public static void viewFlightLineUp(Context context, Serializable data)
	{
		Intent intent = new Intent();
		
		intent.setClassName(context, UmeClass.FLIGHT_LINEUP);
		
		intent.putExtra(AIRPORT_View_LINE_UP_DATA, data);
		
		context.startActivity(intent);
	}
	
}
