/*
 * Keeps offline trips and their photos in two local tables: OfflineTrip, keyed by tripId, and
 * OfflineTripPicture, whose rows refer to a tripId. All access goes through one instance that is
 * created when first needed. Each query is built as a string: text values are placed in single
 * quotes after escapeSql, and int ids are put in directly. Every reader closes its cursor in a
 * finally block, even if reading fails.
 */
package com.norsabex.android.msky.business.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import com.braranor.android.lib.common.entity.Picture;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfflineAdapter implements Serializable {
	private static OfflineAdapter oa;

	private OfflineAdapter() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static OfflineAdapter instance() {
		if (oa == null)
			oa = new OfflineAdapter();
		return oa;
	}

	/** 转义单引号字符串字面量中的单引号，null 保持不变 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public List<Integer> getAllTripId() {
		List<Integer> list = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			// Returns every stored tripId. An empty table or a null cursor gives an empty list.
			cursor = UmeDbHelper.select("select tripId from OfflineTrip");
			while (cursor != null && cursor.moveToNext())
				list.add(cursor.getInt(0));
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Returns null when no row has this tripId. If several rows match, only the first one read is
	 * used. The fields follow the column order of the select.
	 */
	public TripInfo getTripInfo(int tripId) {
		Cursor cursor = null;
		TripInfo ti = null;
		try {
			cursor = UmeDbHelper.select("select offlineRoute, flightNo, std, destAirportCode, deptAirportCode from OfflineTrip where tripId = "
					+ tripId);
			if (cursor != null && cursor.moveToNext())
				ti = new TripInfo(cursor.getString(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4));
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return ti;
	}

	/**
	 * Returns the result of UmeDbHelper.update. Example: flightNo "A'B" is written as 'A''B'. A
	 * null field becomes null from escapeSql, which string concatenation stores as the text null.
	 */
	public boolean insertTripInfo(int tripId, String offlineRoute,
			String flightNo, String std, String destAirportCode,
			String deptAirportCode) {
		return UmeDbHelper
				.update("insert into OfflineTrip(tripId, offlineRoute, flightNo, std, destAirportCode, deptAirportCode) values("
						+ tripId
						+ ",'"
						+ escapeSql(offlineRoute)
						+ "','"
						+ escapeSql(flightNo)
						+ "','"
						+ escapeSql(std)
						+ "','"
						+ escapeSql(destAirportCode)
						+ "','"
						+ escapeSql(deptAirportCode)
						+ "')");
	}

	public boolean updateTripInfo(int tripId, String offlineRoute,
			String flightNo, String std, String destAirportCode,
			String deptAirportCode) {
		return UmeDbHelper
				.update("update OfflineTrip set offlineRoute = '"
						+ escapeSql(offlineRoute) + "',flightNo = '" + escapeSql(flightNo)
						+ "',std = '" + escapeSql(std) + "',destAirportCode = '"
						+ escapeSql(destAirportCode) + "',deptAirportCode = '"
						+ escapeSql(deptAirportCode) + "' where tripId = " + tripId);
	}

	/**
	 * A null latitude or longitude is stored as an empty string, unlike localPath.
	 */
	public boolean insertPicture(int tripId, String lati, String longi,
			String localPath) {
		return UmeDbHelper
				.update("insert into OfflineTripPicture(tripId, latitude, longitude, localPath) values("
						+ tripId
						+ ",'"
						+ (lati == null ? "" : escapeSql(lati))
						+ "','"
						+ (longi == null ? "" : escapeSql(longi))
						+ "','"
						+ escapeSql(localPath)
						+ "')");
	}

	/**
	 * A null or empty path returns false without touching the table. The path sits inside double
	 * quotes, so each double quote is doubled: a"b becomes "a""b".
	 */
	public boolean deletePicture(String localPath) {
		return TextUtils.isEmpty(localPath) ? false : UmeDbHelper
				.update("delete from OfflineTripPicture where localPath = \""
						+ localPath.replace("\"", "\"\"") + "\"");
	}

	public List<Picture> getPictures(int tripId) {
		List<Picture> list = new ArrayList<Picture>();
		// A tripId of 0 returns an empty list without running a query.
		if (tripId == 0)
			return list;
		Cursor cursor = null;
		try {
			cursor = UmeDbHelper.select("select latitude, longitude, localPath, id from OfflineTripPicture where tripId = "
					+ tripId + " order by id");
			while (cursor != null && cursor.moveToNext()) {
				String lati = cursor.getString(0);
				String longi = cursor.getString(1);
				String localPath = cursor.getString(2);
				int id = cursor.getInt(3);
				// Rows whose file does not decode to a bitmap are left out of the list but stay in
				// the table. Rows come back in ascending id order.
				if (BitmapUtils.getBitemapFromFile(new File(localPath)) != null)
					list.add(new Picture(lati, longi, localPath, id));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Holds one OfflineTrip row, with its fields in the same order as the select in getTripInfo.
	 */
	public class TripInfo {
		public String offlineRoute;
		public String flightNo;
		public String std;
		public String destAirportCode;
		public String deptAirportCode;

		public TripInfo(String offlineRoute, String flightNo, String std,
				String destAirportCode, String deptAirportCode) {
			this.offlineRoute = offlineRoute;
			this.flightNo = flightNo;
			this.std = std;
			this.destAirportCode = destAirportCode;
			this.deptAirportCode = deptAirportCode;
		}
	}
}
