package com.norsabex.android.msky.util.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.hx.msky.mob.p1.s2c.data.S2cMapHotPoint;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.bean.PoiInfo;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内地图数据: the hot points (设施) of each airport, terminal and floor that the server sent
 * (S2cMapHotPoint), one row a point: name, kind, x (longitude), y (latitude). A floor counts as
 * loaded once its points are stored. A point's name is the sub-category the indoor screens list
 * under a kind. Where clauses handed in are the category screens' own (on kind); the floor's
 * values are passed as parameters.
 */
public class MapDataManager extends SQLiteOpenHelper {
	static final String TABLE = "hot_point";
	private static final String FLOOR_WHERE = "airport = ? AND terminal = ? AND floor = ?";

	private static MapDataManager instance;

	private MapDataManager(Context context) {
		super(context, "indoor_map.db", null, 1);
	}

	/** The one store, opened in the program's context. */
	public static synchronized MapDataManager getInstance() {
		if (instance == null) {
			instance = new MapDataManager(UmeSystem.getApp());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (airport TEXT, terminal TEXT, floor TEXT, name TEXT, kind TEXT, x REAL, y REAL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static String[] floorArgs(String airportCode, String terminal, String floor, String... more) {
		String[] args = new String[3 + more.length];
		args[0] = airportCode == null ? "" : airportCode;
		args[1] = terminal == null ? "" : terminal;
		args[2] = floor == null ? "" : floor;
		System.arraycopy(more, 0, args, 3, more.length);
		return args;
	}

	private boolean exists(String where, String[] args) {
		Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE " + where + " LIMIT 1", args);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	private List<String> names(String where, String[] args) {
		List<String> names = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT DISTINCT name FROM " + TABLE + " WHERE " + where + " ORDER BY name", args);
		try {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return names;
	}

	/** Whether the points of this floor are stored. */
	public boolean hasTable(String airportCode, String terminal, String floor) {
		return exists(FLOOR_WHERE, floorArgs(airportCode, terminal, floor));
	}

	/** Whether this floor has a point that the where clause (on kind) takes. */
	public boolean hasData(String where, String airportCode, String terminal, String floor) {
		return exists(FLOOR_WHERE + " AND (" + where + ")", floorArgs(airportCode, terminal, floor));
	}

	/** The names of this floor's points of the kind. */
	public List<String> getSubCategories(String kind, String airportCode, String terminal, String floor) {
		return names(FLOOR_WHERE + " AND kind = ?", floorArgs(airportCode, terminal, floor, kind));
	}

	/** The names of this floor's points that the where clause (on kind) takes; none for a null clause. */
	public List<String> getSubCategoriesByWhere(String where, String airportCode, String terminal, String floor) {
		if (where == null) {
			return new ArrayList<String>();
		}
		return names(FLOOR_WHERE + " AND (" + where + ")", floorArgs(airportCode, terminal, floor));
	}

	/** This floor's points of the name (a sub-category). */
	public List<PoiInfo> getPois(String name, String airportCode, String terminal, String floor) {
		return pois(FLOOR_WHERE + " AND name = ?", floorArgs(airportCode, terminal, floor, name == null ? "" : name));
	}

	/** All points of this floor. */
	public List<PoiInfo> getFloorPois(String airportCode, String terminal, String floor) {
		return pois(FLOOR_WHERE, floorArgs(airportCode, terminal, floor));
	}

	private List<PoiInfo> pois(String where, String[] args) {
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		Cursor c = getReadableDatabase().query(TABLE, new String[] {"name", "kind", "x", "y"}, where, args, null,
				null, "rowid");
		try {
			while (c.moveToNext()) {
				pois.add(new PoiInfo(c.getString(0), c.getString(1), new GeoPoint(c.getDouble(3), c.getDouble(2))));
			}
		} finally {
			c.close();
		}
		return pois;
	}

	/** Stores the server's points of this floor in place of those stored before. */
	public void savePoints(String airportCode, String terminal, String floor, List<S2cMapHotPoint.HotPointItem> points) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = floorArgs(airportCode, terminal, floor);
		db.beginTransaction();
		try {
			db.delete(TABLE, FLOOR_WHERE, args);
			if (points != null) {
				for (S2cMapHotPoint.HotPointItem point : points) {
					ContentValues values = new ContentValues();
					values.put("airport", args[0]);
					values.put("terminal", args[1]);
					values.put("floor", args[2]);
					values.put("name", point.getName());
					values.put("kind", point.getKind());
					values.put("x", point.getX());
					values.put("y", point.getY());
					db.insert(TABLE, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
