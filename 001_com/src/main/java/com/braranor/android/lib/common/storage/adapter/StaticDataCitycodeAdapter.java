/*
 * Reads and writes airport and city rows in the SQLite table T_CITYCODE, plus car-rental cities in
 * T_CAR_CITYLIST and one lookup in TICKET_TYPE. The list methods copy query results into in-memory
 * MatrixCursors, putting title rows (isTitle 1) before each section of city rows. Sections are
 * grouped by the first character of the upper-cased C_SUMMARY or spell column, and rows within a
 * section are sorted by Chinese-collated name. The single-value lookups return null when no active
 * row (C_ISUSE=1) matches. The two update_airports overloads apply server airport lists inside one
 * transaction on the static sqliteDb handle.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.City;
import com.braranor.android.lib.common.entity.TicketType;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdate;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSub;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSubV2;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.CityBean;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.storage.bean.MapPointBean;
import com.braranor.android.lib.common.storage.bean.NewCityBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.osmdroid.util.GeoPoint;

/**
 * 
 * 航空城市
 * 
 */
public class StaticDataCitycodeAdapter {
	private static StaticDataCitycodeAdapter instance;
	/**
	 * Read once when the class is initialized. The insert, update and transaction code uses this
	 * handle, while the reads go through UmeDbHelper.select.
	 */
	private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

	/**
	 * All members are static, so this class is never instantiated from outside.
	 */
	private StaticDataCitycodeAdapter() {
	}

	/**
	 * 搜索航班国内航空城市
	 * 
	 * @param keyword
	 * @return
	 */
	public static Cursor searchCitysOfChina(String keyword) {
		// Single quotes are stripped from the keyword even though it is bound as a parameter. A
		// null keyword skips this step, and string concatenation below then makes the pattern
		// "%null%".
		if (!TextUtils.isEmpty(keyword) && keyword.contains("'")) {
			keyword = keyword.replaceAll("'", "");
		}
		StringBuilder sb = new StringBuilder();
		// The query has seven columns: rowid, name, summary, a literal 0, a literal null, code and
		// the upper-cased English name. This matches the MatrixCursor layout the other list
		// methods build, so the same adapter can show either result. C_ISCIVIL=1 restricts the
		// search to domestic rows, and hot cities sort first.
		sb.append(
				"SELECT rowid AS _id , C_CNBABLA , C_SUMMARY , ")
				.append(0).append(" , ").append("null")
				.append(", C_CITYCODE ,upper(C_ENNAME) FROM T_CITYCODE WHERE  C_ISUSE=1 and   C_ISCIVIL=1  AND ")
				.append("(C_CNBABLA like ?")
				.append(" OR C_CITYCODE like ?")
				.append(" OR C_SUMMARY like ?")
				.append(") order by C_ISHOT desc");
		// For example, keyword "PEK" becomes "%PEK%", which is bound three times so a row matches
		// if its name, code or summary contains it.
		String pattern = "%" + keyword + "%";
		return UmeDbHelper.select(sb.toString(), new String[] { pattern,
				pattern, pattern });

	}

	/**
	 * 搜索国外城市
	 * 
	 * @param keyword
	 * @return
	 */
	public static Cursor searchCitysOfInternational(String keyword) {
		String citycode = null;
		String enname = null;
		if (!TextUtils.isEmpty(keyword) && keyword.contains("'")) {
			keyword = keyword.replaceAll("'", "");
		}
		StringBuilder sb = new StringBuilder();
		// This query has an extra C_CITYNAME at index 2, which shifts the columns: summary is at
		// 3, code at 6 and English name at 7. The loop below reads exactly those indexes.
		// C_ISCIVIL=0 selects international rows.
		sb.append(
				"SELECT rowid AS _id , C_CNBABLA ,C_CITYNAME, C_SUMMARY , ")
				.append(0).append(" , ").append("null")
				.append(", C_CITYCODE ,upper(C_ENNAME) FROM T_CITYCODE WHERE  C_ISUSE=1 and  C_ISCIVIL=0  AND ")
				.append(" (C_CNBABLA like ?")
				.append(" OR C_CITYCODE like ?")
				.append(" OR C_SUMMARY like ?")
				.append(") order by C_ISHOT desc");
		String pattern = "%" + keyword + "%";
		Cursor mCursor = UmeDbHelper.select(sb.toString(), new String[] {
				pattern, pattern, pattern });

		// The rows are re-packed into the shared seven-column layout with isTitle 0 and indexStr
		// null, and C_CITYNAME is dropped. The result therefore has the same shape as the domestic
		// search.
		MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id",
				"C_CNBABLA", "C_SUMMARY", "isTitle", "indexStr", "citycode",
				"enname" });
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				int _id = mCursor.getInt(0);
				String value = mCursor.getString(1);
				citycode = mCursor.getString(6);
				enname = mCursor.getString(7);
				matrixCursor.addRow(new Object[] { _id, value,
						mCursor.getString(3), 0, null, citycode, enname });

			}
			mCursor.close();
		}
		return matrixCursor;
	}

	public static final int CITY_DATA_KEY_NAME = 0;
	public static final int CITY_DATA_THREECODE_KEY_NAME = 1;

	/**
	 * Builds a cursor with a "搜索历史" title row (_id 0) followed by one row per code in cityHis that
	 * has an active T_CITYCODE row. The title row is added even when the array is null or nothing
	 * matches.
	 */
	public static Cursor searchCityHistory(String[] cityHis) {
		String citycode = null;
		String enname = null;
		MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id",
				"C_CNBABLA", "C_SUMMARY", "isTitle", "indexStr", "citycode",
				"enname" });
		matrixCursor.addRow(new Object[] { 0, "搜索历史", null, 1, "搜索历史",
				null, null });

		if (cityHis != null) {
			for (int i = 0; i < cityHis.length; i++) {
				String sql = "SELECT C_CNBABLA , C_SUMMARY,C_CITYCODE ,upper(C_ENNAME),C_CITYNAME FROM T_CITYCODE WHERE  C_ISUSE=1 and  C_CITYCODE = ?";
				Cursor mCursor = UmeDbHelper.select(sql,
						new String[] { cityHis[i] });
				if (mCursor != null) {
					// Only the first matching row is used for each code. Codes with no match add
					// nothing, so the _id value i+1 can skip numbers.
					if (mCursor.moveToNext()) {
						String value = mCursor.getString(0);

						citycode = mCursor.getString(2);
						enname = mCursor.getString(3);
						matrixCursor.addRow(new Object[] { i + 1, value,
								mCursor.getString(1), 0, null, citycode, enname });

					}
					mCursor.close();
				}

			}
		}

		return matrixCursor;
	}

	/**
	 * Builds up to three sections in order: stored history codes, hot domestic cities, then all
	 * domestic cities grouped by the first letter of the upper-cased summary.
	 */
	public static Cursor searchCityOfChina() {
		String citycode = null;
		String enname = null;
		MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id",
				"C_CNBABLA", "C_SUMMARY", "isTitle", "indexStr", "citycode",
				"enname" });

		String sehis = PreferenceData.getMQCString("SEACHHISTORYTKOFCITYS", null);
		// The stored value is split on single spaces, so "PEK SHA" gives two codes. An empty
		// stored string splits into one empty element, which still adds the history title row and
		// then finds no city.
		String[] cityHis = sehis == null ? null : sehis.split(" ");
		if (cityHis != null && cityHis.length > 0) {
			matrixCursor.addRow(new Object[] { 0, "历史查询", null, 1, "历史查询",
					null, null });

			for (int i = 0; i < cityHis.length; i++) {
				String sql = "SELECT C_CNBABLA , C_SUMMARY,C_CITYCODE ,upper(C_ENNAME),C_CITYNAME FROM T_CITYCODE WHERE  C_ISUSE=1 and  C_CITYCODE = ?";
				Cursor mCursor = UmeDbHelper.select(sql,
						new String[] { cityHis[i] });
				if (mCursor != null) {
					if (mCursor.moveToNext()) {
						String value = mCursor.getString(0);

						citycode = mCursor.getString(2);
						enname = mCursor.getString(3);
						matrixCursor.addRow(new Object[] { i + 1, value,
								mCursor.getString(1), 0, null, citycode, enname });

					}
					mCursor.close();
				}

			}

		}
		// Hot cities are those with C_ISHOT not 0, in descending C_ISHOT order. Each hot row
		// carries "热门城市" as its indexStr, so it belongs to that section.
		String sql = "SELECT C_CNBABLA  ,upper(C_SUMMARY) , C_CITYCODE ,upper(C_ENNAME) FROM T_CITYCODE WHERE  C_ISUSE=1 and  C_ISCIVIL = 1 AND C_ISHOT !=0 order by C_ISHOT DESC";
		Cursor mCursor = UmeDbHelper.select(sql);
		// maxId continues numbering _id from the hot-city rows into the letter sections below.
		int maxId = 1;
		int count = 0;
		String indexStrs = "";

		indexStrs = "热门城市";
		matrixCursor.addRow(new Object[] { 0,
				indexStrs, null, 1, indexStrs, null, null });
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				matrixCursor.addRow(new Object[] { maxId,
						mCursor.getString(0), mCursor.getString(1), 0,
						indexStrs, mCursor.getString(2), mCursor.getString(3) });
				maxId++;
			}
			mCursor.close();
		}
		indexStrs = "";

		// Ordering by upper(C_SUMMARY) makes rows with the same first character arrive together.
		// The grouping loop depends on this: it starts a new section only when that character
		// changes.
		sql = "SELECT C_CNBABLA , upper(C_SUMMARY) , C_CITYCODE ,upper(C_ENNAME) FROM T_CITYCODE WHERE  C_ISUSE=1 and  C_ISCIVIL = 1  order by upper(C_SUMMARY)";
		mCursor = UmeDbHelper.select(sql);
		if (mCursor != null) {
			if (mCursor.moveToNext()) {
				String value = mCursor.getString(0);
				String summary = mCursor.getString(1);
				// Every domestic row must have a non-null, non-empty C_SUMMARY, because its first
				// character becomes the section letter.
				char indexStr = summary.charAt(0);
				indexStrs = String.valueOf(indexStr);
				matrixCursor.addRow(new Object[] { maxId, indexStrs, null, 1,
						indexStrs, null, null });
				// The title row and the first city each take their own id. For example, after
				// three hot cities maxId is 4: title "A" gets id 4, the first bean gets 5, and the
				// next row starts at 6.
				maxId += 1;
				CityBean bean = new CityBean(String.valueOf(maxId), value,
						summary, String.valueOf(count),
						String.valueOf(indexStr), mCursor.getString(2),
						mCursor.getString(3));
				CityComparaotr comparaotr = new CityComparaotr();
				// The TreeSet re-sorts each letter's cities by Chinese-collated C_CNBABLA, which
				// differs from the SQL summary order. Two beans whose names compare equal count as
				// one, and TreeSet.add keeps the first.
				TreeSet<CityBean> cityBeans = new TreeSet<CityBean>(comparaotr);
				cityBeans.add(bean);
				maxId += 1;
				while (mCursor.moveToNext()) {

					value = mCursor.getString(0);
					summary = mCursor.getString(1);

					// A row with the same first letter is only buffered. A new letter first writes
					// out the buffered group, then the new title row, then starts a new buffer.
					if (indexStr == summary.charAt(0)) {
						bean = new CityBean(String.valueOf(maxId), value,
								summary, String.valueOf(count),
								String.valueOf(indexStr),
								mCursor.getString(2), mCursor.getString(3));
						cityBeans.add(bean);
						maxId += 1;
					} else {
						indexStr = summary.charAt(0);
						for (CityBean temp : cityBeans) {
							matrixCursor.addRow(new Object[] { temp._id,
									temp.C_CNBABLA, temp.C_SUMMARY,temp.isTitle, temp.indexStr, temp.citycode,
									temp.enname });
						}
						indexStrs = String.valueOf(indexStr);
						matrixCursor.addRow(new Object[] { maxId, indexStrs,
								null, 1, indexStrs, null, null });
						cityBeans.clear();
						maxId += 1;
						bean = new CityBean(String.valueOf(maxId), value,
								summary, String.valueOf(count),
								String.valueOf(indexStr),
								mCursor.getString(2), mCursor.getString(3));
						cityBeans.add(bean);
						maxId += 1;
					}

				}
				// The last group is never followed by a letter change, so it is written out here
				// after the loop.
				for (CityBean temp : cityBeans) {
					matrixCursor.addRow(new Object[] { temp._id,
							temp.C_CNBABLA, temp.C_SUMMARY, temp.isTitle,
							temp.indexStr, temp.citycode, temp.enname });
				}
				cityBeans.clear();

			}
			mCursor.close();
		}

		return matrixCursor;
	}

	/**
	 * Returns true when at least one active row with this code has C_ISCIVIL=0. A null code is
	 * sent as the text "null" because of the "" + concatenation.
	 */
	public static boolean isInternationalCity(String citycode) {
		boolean isInter = false;
		String sql = "select C_CITYCODE from T_CITYCODE where  C_ISUSE=1 and  C_ISCIVIL = 0 and C_CITYCODE = ?";

		Cursor cursor = UmeDbHelper
				.select(sql, new String[] { "" + citycode });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				isInter = true;
			}
			cursor.close();
		}
		return isInter;
	}

	/**
	 * Uses the same grouping as the domestic list, with no history or hot sections. Ids come from
	 * count: the first title is 0, the first city 1, and each later title and city takes the next
	 * number.
	 */
	public static Cursor searchCityOfInternational() {
		String citycode = null;
		String enname = null;
		String indexStrs = "";
		MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id",
				"C_CNBABLA", "C_SUMMARY", "isTitle", "indexStr", "citycode",
				"enname" });

		String sql = "SELECT C_CNBABLA, upper(C_SUMMARY) , C_CITYCODE ,upper(C_ENNAME),C_CITYNAME FROM T_CITYCODE WHERE  C_ISUSE=1 and  C_ISCIVIL = 0  order by upper(C_SUMMARY)";
		Cursor mCursor = UmeDbHelper.select(sql);
		int count = 0;
		if (mCursor != null) {
			if (mCursor.moveToNext()) {
				CityComparaotr comparaotr = new CityComparaotr();
				TreeSet<CityBean> cityBeans = new TreeSet<CityBean>(comparaotr);
				String summary = mCursor.getString(1);
				// '0' is the starting letter. If the first row's summary is empty, no title or
				// bean is added. The first non-empty summary (unless it starts with '0') then goes
				// through the else branch, which writes out the still-empty set and adds its
				// title.
				char indexStr = '0';
				if (!TextUtils.isEmpty(summary)) {
					indexStr = summary.charAt(0);

					indexStrs = String.valueOf(indexStr);

					matrixCursor.addRow(new Object[] { 0, indexStrs, null, 1,
							indexStrs, null, null });
					String value = mCursor.getString(0);
					count = 1;
					citycode = mCursor.getString(2);
					enname = mCursor.getString(3);
					CityBean bean = new CityBean(String.valueOf(count), value,
							summary, String.valueOf(0), String.valueOf(indexStr), citycode, enname);
					cityBeans.add(bean);
					count += 1;
				}
				while (mCursor.moveToNext()) {
					

					summary = mCursor.getString(1);
					// Rows with an empty summary are skipped here, so they never appear in the
					// list and do not use up an id.
					if (TextUtils.isEmpty(summary)) {
						continue;
					}
					String value = mCursor.getString(0);

					if (indexStr == summary.charAt(0)) {
						CityBean bean = new CityBean(String.valueOf(count),
								value, summary, String.valueOf(0),
								String.valueOf(indexStr),
								mCursor.getString(2), mCursor.getString(3));
						cityBeans.add(bean);
						count += 1;
					} else {
						indexStr = summary.charAt(0);

						for (CityBean temp : cityBeans) {
							matrixCursor.addRow(new Object[] { temp._id,
									temp.C_CNBABLA, temp.C_SUMMARY,
									temp.isTitle, temp.indexStr, temp.citycode,
									temp.enname });
						}

						indexStrs = String.valueOf(indexStr);
						matrixCursor.addRow(new Object[] { count, indexStrs,
								null, 1, indexStrs, null, null });
						cityBeans.clear();
						count += 1;
						CityBean bean = new CityBean(String.valueOf(count),
								value, summary, String.valueOf(0),
								String.valueOf(indexStr),
								mCursor.getString(2), mCursor.getString(3));
						cityBeans.add(bean);
						count += 1;
					}

				}
				for (CityBean temp : cityBeans) {
					matrixCursor.addRow(new Object[] { temp._id,
							temp.C_CNBABLA, temp.C_SUMMARY, temp.isTitle,
							temp.indexStr, temp.citycode, temp.enname });
				}
				cityBeans.clear();

			}
			mCursor.close();
		}
		return matrixCursor;
	}

	/**
	 * Returns the first active row for the code as a CityData, or null when none matches.
	 * C_ISCIVIL is read as a string.
	 */
	public static CityData getCityObject(String citycode) {
		CityData city = null;
		String sql = "select C_CITYCODE,C_CNBABLA,C_CITYNAME,C_ISCIVIL,C_ENNAME from T_CITYCODE where  C_ISUSE=1 and  C_CITYCODE= ?";
		Cursor cursor = UmeDbHelper.select(sql, new String[] { "" + citycode });
		if (cursor != null) {
			if (cursor.moveToNext()) {
				city = new CityData();
				city.setCityCode(cursor.getString(0));
				city.setAirport(cursor.getString(1));
				city.setCityName(cursor.getString(2));
				city.setIscivil(cursor.getString(3));
				city.setAirportEngName(cursor.getString(4));
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return city;
	}

	/**
	 * Returns C_CNBABLA for the code, or null when the code is empty or no active row matches. The
	 * two methods below follow the same pattern for C_CITYNAME and C_ENNAME.
	 */
	public static String getAirPortNameByCode(String cityCode) {
		String cityName = null;
		if (!TextUtils.isEmpty(cityCode)) {
			String sql = "select distinct (C_CNBABLA) from T_CITYCODE where  C_ISUSE=1 and  C_CITYCODE= ? ";
			cityName = selectFirstString(sql, cityCode);
		}
		return cityName;
	}

	public static String getCityNameByCode(String cityCode) {
		String cityName = null;
		if (!TextUtils.isEmpty(cityCode)) {
            String sql = "select distinct (C_CITYNAME) from T_CITYCODE where  C_ISUSE=1 and  C_CITYCODE= ? ";
			cityName = selectFirstString(sql, cityCode);
		}
		return cityName;
	}

	public static String getCityEnNameByCode(String cityCode) {
		String cityName = null;
		if (!TextUtils.isEmpty(cityCode)) {
			String sql = "select distinct (C_ENNAME) from T_CITYCODE where  C_ISUSE=1 and  C_CITYCODE= ? ";
			cityName = selectFirstString(sql, cityCode);
		}
		return cityName;
	}

	/**
	 * Binds one argument and returns the first column of the first row, or null when the cursor is
	 * null or empty. The cursor is always closed before returning.
	 */
	private static String selectFirstString(String sql, String arg) {
		String result = null;
		Cursor cursor = UmeDbHelper.select(sql, new String[] { "" + arg });
		if (cursor != null) {
			if (cursor.moveToNext()) {
				result = cursor.getString(0);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Requires exactly one active row for the code. If the code has several rows, null is returned
	 * even when they hold coordinates.
	 */
	public static City getTravelXY(String code) {
		City city = null;
		if (!TextUtils.isEmpty(code)) {
			String sql = "select C_CITYNAME,C_X,C_Y from T_CITYCODE where  C_ISUSE=1 and  C_CITYCODE= ? ";
			Cursor cursor = UmeDbHelper.select(sql, new String[] { code });
			if (cursor != null && cursor.getCount() == 1) {
				if (cursor.moveToNext()) {
					double longitude = 0;
					double latitude = 0;
					try {
						// C_X is read as longitude and C_Y as latitude. If either value fails to
						// parse, it stays 0, and the check below then returns null.
						longitude = Double.parseDouble(cursor.getString(1));// 经度
						latitude = Double.parseDouble(cursor.getString(2));// 纬度
					} catch (NumberFormatException e) {
						SystemLog.error("getTravelXY", e);
					}
					// Zero on either axis counts as missing. For example, C_X "116.4" and C_Y
					// "39.9" give GeoPoint(39.9, 116.4), because GeoPoint takes latitude first.
					if (longitude != 0.0 && latitude != 0.0) {
						city = new City();
						city.setCityName(cursor.getString(0));
						city.setGeoPoint(new GeoPoint(latitude, longitude));
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return city;
	}

	/**
	 * Orders beans by Chinese-locale collation of C_CNBABLA. This is what sorts cities within one
	 * letter group.
	 */
	private static class CityComparaotr implements Comparator<CityBean> {
		private Collator collator = Collator.getInstance(Locale.CHINA);

		@Override
		public int compare(final CityBean lhs, final CityBean rhs) {

			return collator.compare(lhs.C_CNBABLA, rhs.C_CNBABLA);
		}

	}

	/**
	 * Updates a row when an active row with the code exists and inserts one otherwise. An inactive
	 * row with the same code therefore goes to the insert path. The helpers catch their own
	 * exceptions, so one bad row does not roll back the rest. An exception here, such as a null
	 * airport array, skips setTransactionSuccessful, so endTransaction rolls back. The method
	 * returns true in every case.
	 */
	public static boolean update_airports(S2cAirPortSearchUpdate cityCode) {
		try {
			sqliteDb.beginTransaction();
			S2cAirPortSearchUpdateSub[] sub = cityCode.getPairport();
			int len = sub.length;
			for (int i = 0; i < len; i++) {
				if (isExistAirport(sub[i].getCitycode())) {
					update_airport(sub[i]);
				} else {
					insert_airport(sub[i]);
				}
			}
			sqliteDb.setTransactionSuccessful();
		} catch (Exception e) {
			SystemLog.error("update airports", e.toString());
		} finally {
			try {
				sqliteDb.endTransaction();
			} catch (Exception e) {
				SystemLog.e(e);
			}
		}
		return true;
	}

	/**
	 * Each entry with isUse 1 is upserted, and any other value deletes every row with that code.
	 * As in the other overload, an exception rolls back the transaction and true is still
	 * returned.
	 */
	public static boolean update_airports(List<S2cAirPortSearchUpdateSubV2> portList) {
		try {
			sqliteDb.beginTransaction();
			int len = portList.size();
			for (int i = 0; i < len; i++) {

				if(portList.get(i).getIsUse()==1) {
					insert_airport(portList.get(i));
				}else {
					delete_airport(portList.get(i));
				}

			}
			sqliteDb.setTransactionSuccessful();
		} catch (Exception e) {
			SystemLog.error("update airports", e.toString());
		} finally {
			try {
				sqliteDb.endTransaction();
			} catch (Exception e) {
				SystemLog.error("StaticDataCitycode", e);
			}
		}
		return true;
	}

	
	
	/**
	 * Only rows with C_ISUSE=1 count, so inactive rows with the same code are reported as absent.
	 */
	private static boolean isExistAirport(String citycode) {
		boolean result = false;
		String sql = "select c_citycode from t_citycode where  C_ISUSE=1 and  c_citycode = ?";
		Cursor cursor = UmeDbHelper.select(sql, new String[] { "" + citycode });
		if (cursor != null) {
			result = cursor.getCount() > 0;
			cursor.close();
		}
		return result;
	}

	/**
	 * Unlike getTravelXY, there is no C_ISUSE filter, the first row of any number is used, and X
	 * and Y are returned unparsed as strings.
	 */
	public static MapPointBean getGpoint(String code) {
		MapPointBean pointBean = null;
		String sql = "select C_X,C_Y from T_CITYCODE where C_CITYCODE= ?";
		Cursor cursor = UmeDbHelper.select(sql, new String[] { "" + code });
		if (cursor != null) {
			if (cursor.moveToNext()) {
				pointBean = new MapPointBean();
				pointBean.setgPoint_X(cursor.getString(0));
				pointBean.setgPoint_Y(cursor.getString(1));
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return pointBean;
	}

	/**
	 * Null text fields are bound as "" and null numeric fields as 1. A non-numeric type, isuse or
	 * iscivil string makes Long.parseLong throw; the exception is uploaded and the row is left
	 * unchanged. Placeholder 13 is the WHERE code.
	 */
	private static void update_airport(S2cAirPortSearchUpdateSub sub) {
		String sql = "update T_CITYCODE set C_CNBABLA=?,C_CITYNAME=?,"
				+ "C_COUNTY=?,C_PROVINCE=?,C_TYPE=?,C_ISUSE=?,C_SUMMARY=?,C_CITYMININAME=?"
				+ ",C_ISCIVIL=?,C_X=?,C_Y=?,C_ENNAME=? where C_CITYCODE=? ";
		try {
			SQLiteStatement stmt = sqliteDb.compileStatement(sql);
			stmt.bindString(1, sub.getCnbabla() != null ? sub.getCnbabla() : "");
			stmt.bindString(2, sub.getCityname() != null ? sub.getCityname()
					: "");
			stmt.bindString(3, sub.getCounty() != null ? sub.getCounty() : "");
			stmt.bindString(4, sub.getProvince() != null ? sub.getProvince()
					: "");
			stmt.bindLong(5, sub.getType() != null ? Long.parseLong(sub.getType()) : 1);
			stmt.bindLong(6, sub.getIsuse() != null ? Long.parseLong(sub.getIsuse()) : 1);
			stmt.bindString(7,
					sub.getSummary() != null ? sub.getSummary() : "");
			stmt.bindString(
					8,
					sub.getCitymininame() != null ? sub.getCitymininame() : "");
			stmt.bindLong(9, sub.getIscivil() != null ? Long.parseLong(sub.getIscivil()) : 1);
			stmt.bindString(10, sub.getX() != null ? sub.getX().trim() : "");
			stmt.bindString(11, sub.getY() != null ? sub.getY().trim() : "");
			stmt.bindString(12, sub.getEnname() != null ? sub.getEnname()
					: "");
			stmt.bindString(13, sub.getCitycode() != null ? sub.getCitycode()
					: "");
			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			SystemLog.upload(UmeSystem.getApp(), UmeDbHelper.UPLOAD_TAG, e);
		}
	}

	/**
	 * Binds the same fields as the V1 update but with the code first. It trims X, Y and the
	 * English name before storing them.
	 */
	private static void insert_airport(S2cAirPortSearchUpdateSub sub) {
		String sql = "insert into T_CITYCODE(C_CITYCODE, C_CNBABLA,C_CITYNAME,C_COUNTY,C_PROVINCE,C_TYPE,C_ISUSE,C_SUMMARY,C_CITYMININAME,C_ISCIVIL,C_X,C_Y,C_ENNAME) "
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
		try {
			SQLiteStatement stmt = sqliteDb.compileStatement(sql);
			stmt.bindString(1,
					sub.getCitycode() != null ? sub.getCitycode() : "");
			stmt.bindString(2, sub.getCnbabla() != null ? sub.getCnbabla() : "");
			stmt.bindString(3, sub.getCityname() != null ? sub.getCityname()
					: "");
			stmt.bindString(4, sub.getCounty() != null ? sub.getCounty() : "");
			stmt.bindString(5, sub.getProvince() != null ? sub.getProvince()
					: "");
			stmt.bindLong(6, sub.getType() != null ? Long.parseLong(sub.getType()) : 1);
			stmt.bindLong(7, sub.getIsuse() != null ? Long.parseLong(sub.getIsuse()) : 1);
			stmt.bindString(8,
					sub.getSummary() != null ? sub.getSummary() : "");
			stmt.bindString(
					9,
					sub.getCitymininame() != null ? sub.getCitymininame() : "");
			stmt.bindLong(10, sub.getIscivil() != null ? Long.parseLong(sub.getIscivil()) : 1);
			stmt.bindString(11, sub.getX() != null ? sub.getX().trim() : "");
			stmt.bindString(12, sub.getY() != null ? sub.getY().trim() : "");
			stmt.bindString(13, sub.getEnname() != null ? sub.getEnname()
					.trim() : "");
			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			SystemLog.upload(UmeSystem.getApp(), UmeDbHelper.UPLOAD_TAG, e);
		}
	}

	/**
	 * The V2 source gives isUse, isCivil and modifyTime directly as numbers, so only type is
	 * parsed. C_MODIFYTIME is also written.
	 */
	private static void update_airport(S2cAirPortSearchUpdateSubV2 sub) {
		String sql = "update T_CITYCODE set C_CNBABLA=?,C_CITYNAME=?,"
				+ "C_COUNTY=?,C_PROVINCE=?,C_TYPE=?,C_ISUSE=?,C_SUMMARY=?,C_CITYMININAME=?"
				+ ",C_ISCIVIL=?,C_X=?,C_Y=?,C_ENNAME=?,C_MODIFYTIME=? where C_CITYCODE=? ";
		try {
			SQLiteStatement stmt = sqliteDb.compileStatement(sql);
			stmt.bindString(1, sub.getCnbabla() != null ? sub.getCnbabla() : "");
			stmt.bindString(2, sub.getCityName() != null ? sub.getCityName()
					: "");
			stmt.bindString(3, sub.getCounty() != null ? sub.getCounty() : "");
			stmt.bindString(4, sub.getProvince() != null ? sub.getProvince()
					: "");
			stmt.bindLong(5, sub.getType() != null ? Long.parseLong(sub.getType()) : 1);
			stmt.bindLong(6, sub.getIsUse());
			stmt.bindString(7,
					sub.getSummary() != null ? sub.getSummary() : "");
			stmt.bindString(
					8,
					sub.getCityMiniName() != null ? sub.getCityMiniName() : "");
			stmt.bindLong(9, sub.getIsCivil());
			stmt.bindString(10, sub.getX() != null ? sub.getX().trim() : "");
			stmt.bindString(11, sub.getY() != null ? sub.getY().trim() : "");
			stmt.bindString(12, sub.getEngName() != null ? sub.getEngName()
					.trim() : "");
			stmt.bindLong(13, sub.getModifyTime());
			stmt.bindString(14, sub.getCityCode() != null ? sub.getCityCode()
					: "");
			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			SystemLog.upload(UmeSystem.getApp(), UmeDbHelper.UPLOAD_TAG, e);
		}
	}

	/**
	 * INSERT OR REPLACE lets one statement serve both new and existing codes. When the new row
	 * conflicts on a unique key, SQLite deletes the old row first.
	 */
	private static void insert_airport(S2cAirPortSearchUpdateSubV2 sub) {
		String sql = "INSERT OR REPLACE INTO T_CITYCODE(C_CITYCODE, C_CNBABLA,C_CITYNAME,C_COUNTY,C_PROVINCE,C_TYPE,C_ISUSE,C_SUMMARY,C_CITYMININAME,C_ISCIVIL,C_X,C_Y,C_ENNAME,C_MODIFYTIME) "
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		try {
			SQLiteStatement stmt = sqliteDb.compileStatement(sql);
			stmt.bindString(1,
					sub.getCityCode() != null ? sub.getCityCode() : "");
			stmt.bindString(2, sub.getCnbabla() != null ? sub.getCnbabla() : "");
			stmt.bindString(3, sub.getCityName() != null ? sub.getCityName()
					: "");
			stmt.bindString(4, sub.getCounty() != null ? sub.getCounty() : "");
			stmt.bindString(5, sub.getProvince() != null ? sub.getProvince()
					: "");
			stmt.bindLong(6, sub.getType() != null ? Long.parseLong(sub.getType()) : 1);
			stmt.bindLong(7, sub.getIsUse());
			stmt.bindString(8,
					sub.getSummary() != null ? sub.getSummary() : "");
			stmt.bindString(
					9,
					sub.getCityMiniName() != null ? sub.getCityMiniName() : "");
			stmt.bindLong(10, sub.getIsCivil());
			stmt.bindString(11, sub.getX() != null ? sub.getX().trim() : "");
			stmt.bindString(12, sub.getY() != null ? sub.getY().trim() : "");
			stmt.bindString(13, sub.getEngName() != null ? sub.getEngName()
					.trim() : "");
			// Storing C_MODIFYTIME is what lets getAirPortTimeStamp report the newest change
			// applied.
			stmt.bindLong(14, sub.getModifyTime());

			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			SystemLog.upload(UmeSystem.getApp(), UmeDbHelper.UPLOAD_TAG, e);
		}
	}

	/**
	 * Deletes every row with the code, whatever its C_ISUSE value, and goes through
	 * UmeDbHelper.execSQL instead of sqliteDb.
	 */
	private static void delete_airport(S2cAirPortSearchUpdateSubV2 sub) {
		String sql = "DELETE FROM T_CITYCODE WHERE C_CITYCODE = ?";
		UmeDbHelper.execSQL(sql, new Object[]{sub.getCityCode()});
	}



	/**
	 * Always returns a non-null TicketType, whose fields stay unset when no row matches. If
	 * several rows match, each overwrites the last, so the final row wins. Fields are read by
	 * position from SELECT *.
	 */
	public static TicketType getTicketType(String warnKey) {
		String sql = "SELECT * FROM TICKET_TYPE WHERE " + "key = ?";
		Cursor cursor = UmeDbHelper.select(sql, new String[] { ""+ warnKey});

		TicketType ticketType = new TicketType();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ticketType.setTitle(cursor.getString(0));
				ticketType.setYour_ticket(cursor.getString(1));
				ticketType.setWarning(cursor.getString(2));
				ticketType.setDetail(cursor.getString(3));
				ticketType.setIs_ticket(cursor.getInt(4));
				ticketType.setKey(cursor.getString(5));
			}
			cursor.close();
		}
		return ticketType;
	}

	/**
	 * Lists car-rental cities: a "热门城市" title, the hot cities (C_ISHOT==1) in code order, then
	 * letter sections. A carsProduct of 7 filters on C_ENDOFPICKUP and 8 on C_STARTOFDROPOFF; any
	 * other value leaves the second query string empty.
	 */
	public static Cursor getCityListCursor(int carsProduct ) {

		String citycode = null;
		// This layout differs from the T_CITYCODE lists (_id, isTitle, title, cityName, citySpell,
		// cityCode), and most ids and flags are stored as strings.
		MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id",
				"isTitle", "title", "cityName", "citySpell", "cityCode" });
		String sql = "SELECT  C_CITYNAME , upper(C_CITYSPELL),C_CITYCODE  FROM T_CAR_CITYLIST WHERE  C_ISHOT==1 ORDER BY C_CITYCODE";
		Cursor mCursor = UmeDbHelper.select(sql);

		String indexStrs = "热门城市";
		int count = 1;
		matrixCursor.addRow(new Object[] {
				String.valueOf(0), "1", indexStrs, null, null, null });
			if (mCursor != null) {
				while (mCursor.moveToNext()) {
					matrixCursor.addRow(new Object[] {
							String.valueOf(count), "0", null,
							mCursor.getString(0), mCursor.getString(1),
							mCursor.getString(2) });
					count += 1;
				}
				mCursor.close();
			}

		sql = "";
		if (carsProduct == 7){
			sql = "SELECT  C_CITYNAME , upper(C_CITYSPELL) ,C_CITYCODE FROM T_CAR_CITYLIST WHERE C_ISHOT!=1 AND C_STATUS=1 AND C_ENDOFPICKUP=1 order by upper(C_CITYSPELL)";
		}else if(carsProduct == 8){
			sql = "SELECT  C_CITYNAME , upper(C_CITYSPELL) ,C_CITYCODE FROM T_CAR_CITYLIST WHERE C_ISHOT!=1 AND C_STATUS=1 AND C_STARTOFDROPOFF=1 order by upper(C_CITYSPELL)";
		}
		mCursor = UmeDbHelper.select(sql);

		NewCityComparaotr comparaotr = null;
		TreeSet<NewCityBean> cityBeans = null;
		if (mCursor != null) {
			if (mCursor.moveToNext()) {
				String value = mCursor.getString(0);
				String summary = mCursor.getString(1);
				citycode = mCursor.getString(2);
				
				// Grouping uses the first character of the upper-cased C_CITYSPELL, so every
				// listed row needs a non-empty spell.
				char indexStr = summary.charAt(0);

				indexStrs = String.valueOf(indexStr);

				// The first section's title row also carries the first city's name, spell and
				// code, and that same city is buffered again as a normal row.
				matrixCursor.addRow(new Object[] { count, 1,
						indexStrs + "", value, summary, citycode });
				count += 1;
				NewCityBean bean = new NewCityBean(String.valueOf(count),
						"0", null, value, summary, citycode);

				comparaotr = new NewCityComparaotr();
				cityBeans = new TreeSet<>(comparaotr);
				cityBeans.add(bean);
				count += 1;

				while (mCursor.moveToNext()) {
					value = mCursor.getString(0);
					summary = mCursor.getString(1);
					citycode = mCursor.getString(2);

					if (indexStr == summary.charAt(0)) {
						bean = new NewCityBean(String.valueOf(count), "0",
								null, value, summary, citycode);
						cityBeans.add(bean);
						count += 1;
					} else {
						indexStr = summary.charAt(0);

						for (NewCityBean newCityBean : cityBeans) {
							matrixCursor.addRow(new Object[] {
									newCityBean.getId(), newCityBean.getIsTitle(),
									newCityBean.getTitle(), newCityBean.getCityName(),
									newCityBean.getCitySpell(),newCityBean.getCityCode() });
						}

						indexStrs = String.valueOf(indexStr);

						// Later title rows put the letter in the title column and leave the city
						// columns null.
						matrixCursor.addRow(new Object[] { String.valueOf(count), "1",
								indexStr, null, null, null });
						cityBeans.clear();
						count += 1;
						bean = new NewCityBean(String.valueOf(count),
								"0", null, value, summary, citycode);
						cityBeans.add(bean);
						count += 1;
					}
				}
				for (NewCityBean newCityBean : cityBeans) {
					matrixCursor.addRow(new Object[] {
							newCityBean.getId(), newCityBean.getIsTitle(),
							newCityBean.getTitle(), newCityBean.getCityName(),
							newCityBean.getCitySpell(),newCityBean.getCityCode() });
				}
				cityBeans.clear();

			}
		}

		if (mCursor != null) {
			mCursor.close();
		}
		return matrixCursor;
	}


	/**
	 * Orders car cities within a letter group by Chinese-collated city name. Names that compare
	 * equal collapse into one TreeSet entry.
	 */
	private static class NewCityComparaotr implements Comparator<NewCityBean> {
		private Collator collator = Collator.getInstance(Locale.CHINA);

		@Override
		public int compare(final NewCityBean lhs, final NewCityBean rhs) {
			return collator.compare(lhs.getCityName(), rhs.getCityName());
		}

	}

	/**
	 * Returns the largest C_MODIFYTIME in the table, which the V2 insert path writes, as read by
	 * UmeDbHelper.selectLong.
	 */
	public static Long getAirPortTimeStamp() {
		String sql = "SELECT MAX(C_MODIFYTIME) FROM T_CITYCODE";
		return UmeDbHelper.selectLong(sql, null);
	}

	/**
	 * Delegates to getTravelXY, so the same exactly-one-active-row and non-zero-coordinate rules
	 * apply.
	 */
	public static City getCityXY(String cityCode) {
		return getTravelXY(cityCode);
	}

	/**
	 * 根据城市三字码查询城市名称
	 * 
	 * */
	public static String getAirportNameByCode(Context context, String cityCode) {

		String cityName;
		// Returns C_CITYNAME, not C_CNBABLA, through getCityObject. When no active row exists,
		// data is null and the call below throws; the catch then returns "". A row whose name is
		// null returns null.
		try {
			CityData data = getCityObject(
					cityCode);
			cityName = data.getCityName();
			if (TextUtils.isEmpty(cityName)) {
			}
		} catch (Exception e) {
			SystemLog.error(
					"getAirportNameByCode", "error");
			cityName = "";
		}
		return cityName;
	}

}
