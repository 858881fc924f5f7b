/*
 * Records, for five screens, which extra names each accepts and the Java type of each, and
 * registers each name-to-type map with UmePage under a page id string. init must run before
 * anything reads those registrations. Each helper builds its own HashMap, so the maps share no
 * state. Many names match the extra keys that Airline writes, so renaming a key on one side means
 * changing it on the other.
 */
package com.norsabex.android.msky.business;

import com.braranor.android.lib.common.s2c.S2cAirCorpTypeDetail;
import com.braranor.android.lib.common.s2c.S2cFlybags;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 各页面的入参文档化
 * 
 */
public class AirlineAPI {

	public static void init(){
		initSelectAirCropActivity();	
		initQueryFlyBagResultActivity();
		initAirlineDetailActivity();
		initPlaneTypeImageActivity();
		initAirlineDetailContainerActivity();

	}
	
	private static void initSelectAirCropActivity()
	{
		Map<String, Class<?>> inRequest = new HashMap<String, Class<?>>();
		// Matches Airline.AIRLINE_SELECT_CODE, the extra that Airline.select writes.
		inRequest.put("aircorpCode", String.class);//航空公司code
		inRequest.put("type", Integer.class);
		
		UmePage.register("102001", inRequest);		
	}
	
	private static void initQueryFlyBagResultActivity()
	{
		Map<String, Class<?>> inRequest = new HashMap<String, Class<?>>();
		inRequest.put("s2cFlybags", S2cFlybags.class);//航班行李属性列表
		inRequest.put("cabin", String.class);//舱位
		inRequest.put("end_city", String.class);//到达城市
		inRequest.put("aircorp", String.class);//航空公司code
		inRequest.put("cabin", String.class);//舱位
		
		UmePage.register("118001", inRequest);		
	}
	
	private static void initAirlineDetailActivity()
	{
		Map<String, Class<?>> inRequest = new HashMap<String, Class<?>>();	
		inRequest.put("data", S2cAirCorpTypeDetail.class);//飞机机型详细信息
		// aircorp_code and aircorp_name match the keys that goToAircorpPhone writes.
		inRequest.put("aircorp_code", String.class);//航空公司code		
		inRequest.put("aircorp_name", String.class);//航空公司名称
		inRequest.put("type", Integer.class);
		inRequest.put("has_plane_detail_data", Boolean.class);


		UmePage.register("102003", inRequest);		
	}
	
	private static void initPlaneTypeImageActivity()
	{
		Map<String, Class<?>> inRequest = new HashMap<String, Class<?>>();	
		// These four names mirror the extras written by Airline.openPlane; source is Integer
		// because openPlane stores an int.
		inRequest.put("local_aircorp_code", String.class);//航空公司
		inRequest.put("local_plane_name", String.class);//航空公司飞机型号
		inRequest.put("source", Integer.class);
		inRequest.put("local_seatnum", String.class);//飞机座位数
		inRequest.put("data", S2cPlaneModelMap.class);
		
		UmePage.register("106313", inRequest);		
	}
	
	private static void initAirlineDetailContainerActivity()
	{
		Map<String, Class<?>> inRequest = new HashMap<String, Class<?>>();	
		inRequest.put("aircorp_code", String.class);//航空公司的code
		inRequest.put("aircorp_name", String.class);//航空公司的name		
		inRequest.put("has_plane_detail_data", Boolean.class);//是否有飞机型号详细数据
		inRequest.put("type", String.class);
		
		UmePage.register("211054", inRequest);			

	}
}
