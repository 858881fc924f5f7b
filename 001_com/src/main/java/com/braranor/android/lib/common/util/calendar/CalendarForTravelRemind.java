/*
 * Copies flagged flight activities from a trip list into the device calendar as events with a
 * reminder, but only when the current user's auto-import preference is on. SystemCalendarExecute
 * checks the flag and insertFutureTrip walks the trips. For each item, insertToCalendar validates
 * it via chooseTime, resolves a calendar id with getCalendarId (possibly creating an account
 * through addCalendarAccount), skips duplicates found by isExistInCalendar, then inserts the event
 * and its reminder. chooseTime writes static fields that insertToCalendar reads right afterwards,
 * so these are shared by all instances.
 */
package com.braranor.android.lib.common.util.calendar;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 给行程添加提醒
 */
public class CalendarForTravelRemind {
	private List<S2cHomeTripList.SheetList> tripList;
	/**
	 * Name, account and display values used both to create the app's own calendar account and to
	 * find it again; lookups match on CALENDARS_ACCOUNT_NAME.
	 */
	private static String CALENDARS_NAME = "travelremind";
	private static String CALENDARS_ACCOUNT_NAME = "Phone";
	private static String CALENDARS_ACCOUNT_TYPE = "com.android.exchange";
	private static String CALENDARS_DISPLAY_NAME = "飞行计划";
	private static String calanderURL = "content://com.android.calendar/calendars";
	private static String calanderEventURL = "content://com.android.calendar/events";
	private static String calanderRemiderURL = "content://com.android.calendar/reminders";
	/**
	 * Set by chooseTime and read by insertToCalendar for the same item; being static, they hold
	 * whichever item was validated last.
	 */
	private static String beginDate;
	private static String beginTime;
	private static String endDate;
	private static String endTime;
	private Activity activity;
	
	public CalendarForTravelRemind(Activity activity,
			List<S2cHomeTripList.SheetList> tripList) {
		this.tripList = tripList;
		this.activity = activity;

	}

	/**
	 * Runs the import only when the per-user preference from
	 * CalendarRemindHelper.getAutoImportFlagKey is true; a missing value counts as false, so
	 * nothing is written until the flag is stored.
	 */
	public void SystemCalendarExecute() {
	    CalendarRemindHelper remindHelper = new CalendarRemindHelper();
        
	    if(PreferenceData.getMQCBoolean(remindHelper.getAutoImportFlagKey(),false)){
	    	insertFutureTrip();	
		}
	}
	
	
	/**
	 * Walks every trip's activity list, skipping null lists, and inserts only activities with
	 * isAddCalendarFlag set. Any exception is uploaded through SystemLog and ends the loop, so
	 * later trips are not processed.
	 */
	private void insertFutureTrip(){
		try {
			for (S2cHomeTripList.SheetList sheetList : tripList) {
			    if(sheetList.getActivityList() != null){
					for (int i = 0; i < sheetList.getActivityList().size(); i++) {
						if (sheetList.getActivityList().get(i).isAddCalendarFlag()) {
							insertToCalendar(sheetList.getActivityList().get(i));
						}
					}
			    }
			}
		}catch(Exception e){
			SystemLog.upload(UmeSystem.getApp(), new String[]{SystemLog.convertException(e)});
		}	
	}

    private boolean isHuawei(){
        if(android.os.Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")){
        	return true;
        }else{
        	return false;
        }
    }
    
    /**
     * Returns true as soon as any calendar row has ACCOUNT_NAME equal to CALENDARS_ACCOUNT_NAME; a
     * null context or a null cursor yields false.
     */
    private static boolean isNorsabexAccountExist(Context context) {
		if (context == null) {
			return false;
		} else {
			Cursor result = context.getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
			while (result != null && result.moveToNext()) {
				String account = result.getString(result.getColumnIndex(Calendars.ACCOUNT_NAME));
				if (CALENDARS_ACCOUNT_NAME.equals(account)) {
					return true;
				}
			}
		}

		return false;
	}
    
    /**
     * Returns the calendar _ID to write into, or an empty string when none is found, which makes
     * insertToCalendar stop. On the manufacturer-specific path it reuses or creates the app
     * account; otherwise it takes the first calendar row of any account.
     */
    private String getCalendarId(Context context) {
		String calId = "";
		if (context == null) {
			return calId;
		}
		if(isHuawei()){
			if(isNorsabexAccountExist(context)){
				Cursor result = context.getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
		        try {
		            while (result != null && result.moveToNext()) {
		                String account = result.getString(result.getColumnIndex(Calendars.ACCOUNT_NAME));
		                String accountTyp = result.getString(result.getColumnIndex(Calendars.ACCOUNT_TYPE));
		                // Needs both the account name and an account type containing lowercase
		                // "phone"; when several rows match, the last one read wins because the
		                // loop keeps going.
		                if (CALENDARS_ACCOUNT_NAME.equals(account) &&  accountTyp.contains("phone")) {
		                    calId =  result.getString(result.getColumnIndex(Calendars._ID));
		                }
		            }
		        } finally {
		            if (result != null) {
		                result.close();
		            }
		        }
			} else {
				calId = addCalendarAccount(context);
			}
			
		}
		else{
	        final Cursor cursor = activity.getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
	        try {
	            if (cursor != null && cursor.getCount() > 0) {  
	                cursor.moveToFirst();  
	                calId = cursor.getString(cursor.getColumnIndex(Calendars._ID));  
	            }  
	            else{
                	// runOnUiThread lets the toast be shown whatever thread this runs on; calId
                	// stays empty so no event is written.
                	activity.runOnUiThread(new Runnable(){
    					public void run(){
    					   ToastUtil.showToast(activity, "对不起，您的日历没有账户，创建之后可以到设置里添加哦");
    					}
                	});
	            }
		    } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
		}

		return calId;
    }
	
	//插入日历信息  
    private void insertToCalendar(S2cHomeTripList.SheetList.ActivityList checkinInfo) {
    	// chooseTime both checks the six required fields and fills the static date and time fields
    	// used further down; on failure the item is logged as JSON and skipped.
    	if(!chooseTime(checkinInfo)){
    		SystemLog.upload(UmeSystem.getApp(), new String[]{"CalendarForTravelRemind insertToCalendar data is wrong :" + new GsonBuilder().create().toJson(checkinInfo)});	
    		return;
    	}

    	String calId = getCalendarId(activity);  
    	if(TextUtils.isEmpty(calId)){
    		return;
    	}
    	
        ContentValues event = new ContentValues(); 
        StringBuffer eventTitleStrBuf = new StringBuffer();
		// The title combines flight number, departure and arrival airports with optional
		// terminals, and the local times; it is also the key for the duplicate check, so changing
		// its format stops earlier events from being recognized.
		eventTitleStrBuf
				.append("乘坐" + checkinInfo.getFlightNo() + " ")
				.append(checkinInfo.getDeptAirportName()
						+ (!TextUtils.isEmpty(checkinInfo.getDeptTerminal()) ? checkinInfo.getDeptTerminal() : "")
						+ "-"
						+ checkinInfo.getDestAirportName()
						+ (!TextUtils.isEmpty(checkinInfo.getDestTerminal()) ? checkinInfo.getDestTerminal() : "") + " ")
				.append("当地时间" + checkinInfo.getDeptTime() + "-" + checkinInfo.getDestTime()).append("【行程提醒】");
        
			if (isExistInCalendar(activity, eventTitleStrBuf.toString(), beginDate, calId)) {
				return;
			} else {
				event.put("title", eventTitleStrBuf.toString());
			}
        
		event.put("description", "起飞降落时间为航班计划时间，仅供参考");

		event.put("calendar_id", calId);
		System.out.println("calId: " + calId);
        // Date and time strings are joined with no separator to fit this pattern. The start is
        // read in the departure zone and the end in the destination zone, so both become absolute
        // instants.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm");
        Date startDate = null;
        Date endDate = null;  
        try {  
        	sdf.setTimeZone(TimeZone.getTimeZone(checkinInfo.getDeptGMT()));
        	startDate = sdf.parse(beginDate + beginTime);  
        	sdf.setTimeZone(TimeZone.getTimeZone(checkinInfo.getDestGMT()));
        	endDate = sdf.parse(CalendarForTravelRemind.endDate + endTime);
        } catch (Exception e) {  
            e.printStackTrace();  
            return;  
          
        }
        
        event.put("dtstart", startDate.getTime());  
        event.put("dtend", endDate.getTime());  
        event.put("hasAlarm", 1);//设置有闹钟提醒
        // Stored times are epoch milliseconds; the zone given to the provider is the device
        // default, not the airport zones used for parsing.
        event.put("eventTimezone", TimeZone.getDefault().getID());  //这个是时区，必须有，
        event.put("eventEndTimezone", TimeZone.getDefault().getID());
        Uri newEvent;
        try{
        	newEvent = activity.getContentResolver().insert(Uri.parse(calanderEventURL), event);  //添加事件
        } catch (Exception e) {
        	return;
        } 
        if(newEvent == null){
        	return;
        }
        // The inserted event URI ends with the new row id, which links the reminder to this event.
        long id = Long.parseLong(newEvent.getLastPathSegment());  
        ContentValues values = new ContentValues();  
        //关联到事件
        values.put(Reminders.EVENT_ID, id);  
        //提前3个小时提醒
        values.put(Reminders.MINUTES, 3*60);
        //设置提醒响铃
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);  
        activity.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);  
    }  
	
	// 判定是否已经创建过相同日程
	public boolean isExistInCalendar(Context context, String title, String date, String calId) {
		// Empty title or date counts as already existing, so the caller skips the insert.
		// Otherwise every event is scanned: its DTSTART is formatted in the device zone and must
		// contain date, its title must contain title, and its calendar id must equal calId.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(date)) {
			Cursor result = context.getContentResolver().query(Uri.parse(calanderEventURL), null, null, null, null);
			try {
				if (result != null && result.getCount() > 0) {
					result.moveToFirst();
					while (!result.isAfterLast()) {
						String mystring = result.getString(result.getColumnIndex(Events.DTSTART));
						Long mmm = Long.parseLong(mystring);
						Date d1 = new Date(mmm);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
						String spu = sdf.format(d1);
						String check_title = result.getString(result.getColumnIndex(Events.TITLE));
						String check_calId = result.getString(result.getColumnIndex(Events.CALENDAR_ID));
						if ( spu != null && spu.contains(date) && check_title != null && check_title.contains(title) && calId.equals(check_calId)) {
							return true;
						}
						result.moveToNext();
					}
				}
			} finally {
				if (result != null) {
					result.close();
				}
			}
		}else{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false if the item is null or any of the two GMT ids, two dates or two times is
	 * empty; otherwise copies the dates and times into the static fields.
	 */
	private boolean chooseTime(S2cHomeTripList.SheetList.ActivityList checkinInfo) {
		if (checkinInfo == null || TextUtils.isEmpty(checkinInfo.getDeptGMT()) || TextUtils.isEmpty(checkinInfo.getDestGMT())
				|| TextUtils.isEmpty(checkinInfo.getDeptDate()) || TextUtils.isEmpty(checkinInfo.getDeptTime())
				|| TextUtils.isEmpty(checkinInfo.getDestDate()) || TextUtils.isEmpty(checkinInfo.getDestTime())) {
			return false;
		}
		beginDate = checkinInfo.getDeptDate();
		beginTime = checkinInfo.getDeptTime();
		endDate = checkinInfo.getDestDate();
		endTime = checkinInfo.getDestTime();

		return true;
	}

	// 添加日历账户
	private static String addCalendarAccount(Context context) {
		// Creates a local calendar owned by the app account, inserted as a sync adapter with
		// account name and type in the URI, as CalendarContract expects when creating calendars.
		TimeZone timeZone = TimeZone.getDefault();
		ContentValues value = new ContentValues();
		value.put(Calendars.NAME, CALENDARS_NAME);

		value.put(Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
		value.put(Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
		value.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
		value.put(Calendars.VISIBLE, 1);
		value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
		value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
		value.put(Calendars.SYNC_EVENTS, 1);
		value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
		value.put(Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
		value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

		Uri calendarUri = Uri.parse(calanderURL);
		calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
				.appendQueryParameter(Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE).build();

		Uri result = null;
		String calId = "";
		try {
			result = context.getContentResolver().insert(calendarUri, value);
			if (result != null) {
				ContentUris.parseId(result);
			}
		} catch (Exception e) {
			// On insert failure the exception is uploaded and an empty id returned, which makes
			// the caller skip the event.
			SystemLog.upload(UmeSystem.getApp(), e);
			return "";
		}
		// The new id is read back by scanning all calendars for the account name; the last
		// matching row wins, and the account type is not checked.
		Cursor cursor = context.getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			String account = cursor.getString(cursor.getColumnIndex(Calendars.ACCOUNT_NAME));
			if (CALENDARS_ACCOUNT_NAME.equals(account)) {

				calId = cursor.getString(cursor.getColumnIndex(Calendars._ID));
			}
		}
		return calId;
	}
	
}
