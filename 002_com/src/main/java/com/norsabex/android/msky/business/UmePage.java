package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.braranor.android.lib.common.util.UmeRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UmePage {

	/**
	 * Per page id, maps each extra name to the type used to rebuild its JSON value; register
	 * replaces any earlier map.
	 */
	private static Map<String, Map<String, Class<?>>> clzMap = new HashMap<String, Map<String, Class<?>>>();

	/**
	 * Registers the extra types of the program's pages; the program's start calls it once. Where two
	 * parts register one page, the later stands: Flight's 106313 (its page reads "data" as a flight
	 * status) after AirlineAPI's, CarService's 109007 (its page reads the CarServiceParam) after
	 * Flight's.
	 */
	public static void init() {
		AirlineAPI.init();
		Flight.init();
		CarService.init();
		Account.init();
		Card.init();
		CheckInAPI.init();
		Journey.init();
		SkyPeasAPI.init();
		Social.init();
	}

	public static Class<?> getClz(String pageId, String key) {
		if (clzMap.containsKey(pageId)) {
			Map<String, Class<?>> map = clzMap.get(pageId);
			if (map.containsKey(key)) {
				return map.get(key);
			}
		}
		return null;
	}

	public static void register(String pageId, Map<String, Class<?>> clz) {
		clzMap.put(pageId, clz);
	}

	public static void unregister(String pageId) {
		clzMap.remove(pageId);
	}

	public static void open(Activity host, Intent intent, String pageId, String params, int requestCode) {
		String className = UmeRouter.getInstance().getClassName(pageId);
		Class<?> clsz = null;
		Gson gson = new Gson();
		String key = null;
		intent.setClassName(host, className);
		Map<String, Object> map = (Map<String, Object>) JSON.parse(params);
		if (map != null) {
			Set<Map.Entry<String, Object>> entrySet = map.entrySet();
			for (Map.Entry<String, Object> entry : entrySet) {
				key = entry.getKey();
				clsz = getClz(pageId, key);
				Object val = entry.getValue();
				// Unregistered keys are sent as their toString text.
				if (clsz == null) {
					intent.putExtra(key, val == null ? null : val.toString());
				} else {
					if (val instanceof Integer) {
						// Integers pass as such for Integer or Long targets, so 5 with Long becomes
						// 5L; other targets get the text, as unregistered keys do.
						if (clsz == Integer.class) {
							intent.putExtra(key, (Integer) val);
						} else if (clsz == Long.class) {
							intent.putExtra(key, ((Integer) val).longValue());
						} else {
							intent.putExtra(key, val.toString());
						}
					} else if (val instanceof Long) {
						intent.putExtra(key, (Long) val);
					} else if (val instanceof Boolean) {
						intent.putExtra(key, (Boolean) val);
					} else if (val instanceof String) {
						intent.putExtra(key, (String) val);
					} else if (val instanceof JSONArray) {
						// Names starting "[" are array types, parsed whole; otherwise the
						// registered class is the element type and a List is produced.
						if (clsz.getName().startsWith("[")) {
							// 数组
							intent.putExtra(key, (Serializable) JSON.parseObject(((JSONArray) val).toJSONString(), clsz));
						} else {
							intent.putExtra(key, (Serializable) JSON.parseArray(((JSONArray) val).toJSONString(), clsz));
						}
					} else if (val instanceof JSONObject) {
						// A JSONObject value is rebuilt by Gson into the registered type; other
						// values are dropped.
						intent.putExtra(key, (Serializable) gson.fromJson(((JSONObject) val).toJSONString(), clsz));
					}
				}
			}
		}
		// A requestCode of -1 behaves like a plain start.
		host.startActivityForResult(intent, requestCode);

	}

	public static void open(Activity host, String pageId, String params, int requestCode) {
		Intent intent = new Intent();
		open(host, intent, pageId, params, requestCode);
	}

	public static void open(Activity host, String pageId, String params) {
		Intent intent = new Intent();
		open(host, intent, pageId, params, -1);
	}
}
