package com.norsabex.android.msky.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.hx.msky.mob.p1.s2c.data.S2cMsgSummary;

import com.braranor.android.lib.common.s2c.S2cFlightMsg;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's store of the older flight status screens: the flights the user follows (kind 1)
 * and the subscriptions made for friends (kind 0), the status messages received for followed
 * flights, and the message centre's summaries. A flight is keyed by flight number, date,
 * departure and arrival code.
 */
public class FlightStatusDao extends SQLiteOpenHelper {
	private static final String DB_NAME = "flightstatus.db";
	private static final int DB_VERSION = 1;
	private static final String FLIGHT_WHERE = "flightno=? AND flightdate=? AND fromcity=? AND tocity=?";

	private static FlightStatusDao instance;

	public static synchronized FlightStatusDao getInstance(Context context) {
		if (instance == null) {
			instance = new FlightStatusDao(context.getApplicationContext());
		}
		return instance;
	}

	private FlightStatusDao(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE attention (subid INTEGER, kind INTEGER, userid TEXT, flightno TEXT, flightdate TEXT,"
				+ " fromcity TEXT, tocity TEXT, airline TEXT, mobile TEXT, name TEXT, deptime TEXT, arrtime TEXT,"
				+ " status TEXT)");
		db.execSQL("CREATE TABLE flight_msg (msgid INTEGER, flightno TEXT, flightdate TEXT, title TEXT, content TEXT,"
				+ " createtime INTEGER, finalstate INTEGER)");
		db.execSQL("CREATE TABLE msg_summary (summaryid INTEGER, msgid INTEGER, type TEXT, title TEXT, content TEXT,"
				+ " timestr TEXT, isread INTEGER, airline TEXT, flightno TEXT, flightdate TEXT, startaddr TEXT, endaddr TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static String[] flightArgs(String flightNo, String date, String from, String to) {
		return new String[] { flightNo, date, from, to };
	}

	private static C2sAddAttention readAttention(Cursor c) {
		C2sAddAttention attention = new C2sAddAttention();
		attention.setSubid(c.getLong(c.getColumnIndex("subid")));
		attention.setRflightno(c.getString(c.getColumnIndex("flightno")));
		attention.setRflightdate(c.getString(c.getColumnIndex("flightdate")));
		attention.setRfromcity(c.getString(c.getColumnIndex("fromcity")));
		attention.setRtocity(c.getString(c.getColumnIndex("tocity")));
		attention.setRairline(c.getString(c.getColumnIndex("airline")));
		attention.setRmobile(c.getString(c.getColumnIndex("mobile")));
		attention.setRname(c.getString(c.getColumnIndex("name")));
		attention.setRdeptime(c.getString(c.getColumnIndex("deptime")));
		attention.setRarrtime(c.getString(c.getColumnIndex("arrtime")));
		attention.setStatus(c.getString(c.getColumnIndex("status")));
		return attention;
	}

	private List<C2sAddAttention> attentions(String where, String[] args) {
		List<C2sAddAttention> result = new ArrayList<C2sAddAttention>();
		Cursor c = getReadableDatabase().query("attention", null, where, args, null, null, "flightdate, deptime");
		try {
			while (c.moveToNext()) {
				result.add(readAttention(c));
			}
		} finally {
			c.close();
		}
		return result;
	}

	private List<String> flightKeys(String where, String[] args) {
		List<String> keys = new ArrayList<String>();
		Cursor c = getReadableDatabase().query("attention", new String[] { "flightno", "fromcity", "tocity" }, where,
				args, null, null, null);
		try {
			while (c.moveToNext()) {
				keys.add(c.getString(0).trim() + c.getString(1).trim() + c.getString(2).trim());
			}
		} finally {
			c.close();
		}
		return keys;
	}

	/** Flights followed on that date, each as flight number + departure + arrival code. */
	public List<String> getSubscribedFlights(String date) {
		return flightKeys("kind=1 AND flightdate=?", new String[] { date });
	}

	/** Flights the user followed (any date), each as flight number + departure + arrival code. */
	public List<String> querySubscribedFlights(String userId) {
		if (userId == null) {
			return flightKeys("kind=1", null);
		}
		return flightKeys("kind=1 AND (userid IS NULL OR userid=?)", new String[] { userId });
	}

	/** The flight's stored rows of one kind (1 followed by the user, 0 subscriptions for friends). */
	public List<C2sAddAttention> querySubscriptions(String flightNo, String date, String from, String to, int kind) {
		return attentions(FLIGHT_WHERE + " AND kind=?", new String[] { flightNo, date, from, to, String.valueOf(kind) });
	}

	/** Every flight the user follows, by date and departure time. */
	public List<C2sAddAttention> getAttentionList() {
		return attentions("kind=1", null);
	}

	/** The subscription ids stored for the flight (both kinds). */
	public List<String> getSubIdList(String flightNo, String date, String from, String to) {
		List<String> ids = new ArrayList<String>();
		Cursor c = getReadableDatabase().query("attention", new String[] { "subid" }, FLIGHT_WHERE,
				flightArgs(flightNo, date, from, to), null, null, null);
		try {
			while (c.moveToNext()) {
				ids.add(String.valueOf(c.getLong(0)));
			}
		} finally {
			c.close();
		}
		return ids;
	}

	/**
	 * Keeps a flight the server now follows: kind 1 for the user, 0 for a friend (name and mobile
	 * in the attention), with the server's subscription id.
	 */
	public void addAttention(C2sAddAttention attention, int kind, String userId) {
		ContentValues values = new ContentValues();
		values.put("subid", attention.getSubid());
		values.put("kind", kind);
		values.put("userid", userId);
		values.put("flightno", attention.getRflightno());
		values.put("flightdate", attention.getRflightdate());
		values.put("fromcity", attention.getRfromcity());
		values.put("tocity", attention.getRtocity());
		values.put("airline", attention.getRairline());
		values.put("mobile", attention.getRmobile());
		values.put("name", attention.getRname());
		values.put("deptime", attention.getRdeptime());
		values.put("arrtime", attention.getRarrtime());
		values.put("status", attention.getStatus());
		getWritableDatabase().insert("attention", null, values);
	}

	/** Removes one subscription; true when a row was removed. */
	public boolean deleteSubscription(long subid) {
		return getWritableDatabase().delete("attention", "subid=?", new String[] { String.valueOf(subid) }) > 0;
	}

	/** Stops following the flight: its followed rows go. Returns how many. */
	public int deleteAttention(String flightNo, String date, String from, String to) {
		return getWritableDatabase().delete("attention", FLIGHT_WHERE + " AND kind=1", flightArgs(flightNo, date, from, to));
	}

	/** Same as deleteAttention. */
	public int deleteAttentions(String flightNo, String date, String from, String to) {
		return deleteAttention(flightNo, date, from, to);
	}

	/** Keeps the flight's latest status on its stored rows. */
	public void updateStatus(String flightNo, String date, String from, String to, String status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		getWritableDatabase().update("attention", values, FLIGHT_WHERE, flightArgs(flightNo, date, from, to));
	}

	/**
	 * For one flight: [0] how many status messages are stored, [1] how many times the user
	 * follows it (0 = not followed).
	 */
	public int[] queryFlightCounts(String flightNo, String date, String from, String to) {
		SQLiteDatabase db = getReadableDatabase();
		int[] counts = new int[2];
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM flight_msg WHERE flightno=? AND flightdate=?",
				new String[] { flightNo, date });
		try {
			counts[0] = c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
		c = db.rawQuery("SELECT COUNT(*) FROM attention WHERE " + FLIGHT_WHERE + " AND kind=1",
				flightArgs(flightNo, date, from, to));
		try {
			counts[1] = c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
		return counts;
	}

	/** The flight's stored status messages, newest first. */
	public List<S2cFlightMsg> queryFlightMsgs(String flightNo, String date) {
		List<S2cFlightMsg> msgs = new ArrayList<S2cFlightMsg>();
		Cursor c = getReadableDatabase().query("flight_msg", null, "flightno=? AND flightdate=?",
				new String[] { flightNo, date }, null, null, "createtime DESC");
		try {
			while (c.moveToNext()) {
				S2cFlightMsg msg = new S2cFlightMsg();
				msg.setMsgId(c.getLong(c.getColumnIndex("msgid")));
				msg.setTitle(c.getString(c.getColumnIndex("title")));
				msg.setContent(c.getString(c.getColumnIndex("content")));
				msg.setCreateTime(c.getLong(c.getColumnIndex("createtime")));
				msg.setFinalStateFlag(c.getInt(c.getColumnIndex("finalstate")));
				msgs.add(msg);
			}
		} finally {
			c.close();
		}
		return msgs;
	}

	public List<S2cFlightMsg> getFlightMsgs(String flightNo, String date) {
		return queryFlightMsgs(flightNo, date);
	}

	/** The message centre's summaries, newest first. */
	public List<S2cMsgSummary> getMsgSummaries() {
		List<S2cMsgSummary> summaries = new ArrayList<S2cMsgSummary>();
		Cursor c = getReadableDatabase().query("msg_summary", null, null, null, null, null, "timestr DESC");
		try {
			while (c.moveToNext()) {
				S2cMsgSummary summary = new S2cMsgSummary();
				summary.setSummaryId(c.getLong(c.getColumnIndex("summaryid")));
				summary.setMsgId(c.getLong(c.getColumnIndex("msgid")));
				summary.setType(c.getString(c.getColumnIndex("type")));
				summary.setMsgTitle(c.getString(c.getColumnIndex("title")));
				summary.setMsgContent(c.getString(c.getColumnIndex("content")));
				summary.setMsgTimeStr(c.getString(c.getColumnIndex("timestr")));
				summary.setIsread(c.getInt(c.getColumnIndex("isread")));
				summary.setAirline(c.getString(c.getColumnIndex("airline")));
				summary.setFlightNo(c.getString(c.getColumnIndex("flightno")));
				summary.setFlightDate(c.getString(c.getColumnIndex("flightdate")));
				summary.setStartAddr(c.getString(c.getColumnIndex("startaddr")));
				summary.setEndAddr(c.getString(c.getColumnIndex("endaddr")));
				summaries.add(summary);
			}
		} finally {
			c.close();
		}
		return summaries;
	}

	/** Keeps the summaries the server sent (a summary already kept is replaced). */
	public void saveMsgSummaries(List<S2cMsgSummary> summaries) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (S2cMsgSummary summary : summaries) {
				db.delete("msg_summary", "summaryid=?", new String[] { String.valueOf(summary.getSummaryId()) });
				ContentValues values = new ContentValues();
				values.put("summaryid", summary.getSummaryId());
				values.put("msgid", summary.getMsgId());
				values.put("type", summary.getType());
				values.put("title", summary.getMsgTitle());
				values.put("content", summary.getMsgContent());
				values.put("timestr", summary.getMsgTimeStr());
				values.put("isread", summary.getIsread());
				values.put("airline", summary.getAirline());
				values.put("flightno", summary.getFlightNo());
				values.put("flightdate", summary.getFlightDate());
				values.put("startaddr", summary.getStartAddr());
				values.put("endaddr", summary.getEndAddr());
				db.insert("msg_summary", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Removes the summaries with these ids. */
	public void deleteMsgSummaries(List<Long> summaryIds) {
		if (summaryIds == null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		for (Long id : summaryIds) {
			db.delete("msg_summary", "summaryid=?", new String[] { String.valueOf(id) });
		}
	}
}
