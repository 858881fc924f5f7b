/*
 * Static helpers that format, parse and compare dates and times for display, mostly in the default
 * time zone. Each call builds its own SimpleDateFormat or uses android.text.format.DateFormat, so
 * no formatter state is shared between calls. Most parse failures are caught and turned into a
 * fallback value instead of being thrown: -1, 0, the current time or a null date passed along.
 * Some methods chain: getSessionDisplayTime hands off to sessionListTimeFormat, which uses getTime
 * or getWeekOfDate, and compareDate relies on stod.
 */
package com.braranor.android.lib.common.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 处理时间
 */
public class UmeDateTime {
	
	// 格式 yyyy-MM-dd HH:mm:ss 加空格和时区原始偏移量(毫秒)除以3600
	public static String getSysDateYyyymmddssGMT(){
		// Stays empty if anything throws. The suffix is getRawOffset() in milliseconds divided by
		// 3600, so UTC+8 gives 28,800,000 / 3600 = 8000 and the result ends in " 8000". Zones west
		// of UTC give a negative number.
		String time = "";
		try{
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			time = sdf.format(Calendar.getInstance().getTime())
					+ " "
					+ (TimeZone.getDefault().getRawOffset() / 60 / 60);
		
		
		}catch (Exception e) {
		}
		return time;
	}

	/**
	 * 转换时间字符串至指定格式的时间戳
	 * 
	 * @param date 2014-1-1 10:10:10
	 * @param formatterStr yyyy-MM-dd HH:mm:ss
	 * @return 13位毫秒时间戳
	 */
	public static long string2Millis(String date, String formatterStr) {
		// -1 is returned when the text does not match the pattern. An invalid pattern makes the
		// SimpleDateFormat constructor throw IllegalArgumentException, which is not caught here.
		long millis = -1;
		SimpleDateFormat formatter = new SimpleDateFormat(formatterStr, Locale.getDefault());
		try {
			millis = formatter.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return millis;
	}
	
	/**
	 * android.text.format.DateFormat renders the millisecond value in the default time zone.
	 */
	public static String getDateTime(long time,String format){
		return DateFormat.format(format, time).toString();
	}
	
	public static String getSysDateYyyymmdd2(){
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(Calendar.getInstance().getTime());
	}
	
	/**
	 * dayCount may be negative to step back. Calendar.add rolls the month and year, so adding 1 to
	 * the last day of a month gives the 1st of the next.
	 */
	public static String getDate(int dayCount){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, dayCount);  
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH);
		int d = c.get(Calendar.DATE);
	    StringBuffer sb = new StringBuffer(); 
	    sb.append(y).append("-"); 
		// m is the 0-based month. Values 0 to 8 are single digits and get a leading zero before m
		// + 1, giving 01 to 09. m = 9 is excluded because m + 1 = 10 needs no zero, and 10 and 11
		// are already two digits.
		String monstr = String.valueOf(m);
		if (monstr.length() == 1 && !monstr.equals("9")) {
			sb.append("0");
		}
		sb.append(m + 1).append("-");
		// The day of month is 1-based, so only days 1 to 9 are padded.
		monstr = String.valueOf(d);
		if (monstr.length() == 1) {
			sb.append("0");
		}
		sb.append(d);
        return sb.toString(); 
	}
	
	/**
	 * Produces yyyy年MM月dd日, then a space and the weekday name from getWeekOfDate.
	 */
	public static String getDateYyyymmddWeek(long time){
		StringBuffer ds = new StringBuffer();
		ds.append(DateFormat.format("yyyy", time).toString());
		ds.append("年");
		ds.append(DateFormat.format("MM", time).toString());
		ds.append("月");
		ds.append(DateFormat.format("dd", time).toString());
		ds.append("日");
		Date date = new Date();
		date.setTime(time);
		ds.append(" ").append(getWeekOfDate(date));
		return ds.toString();
	}
	
	public static String getTime(long time) {
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
		// The long is boxed to a Long, which DateFormat.format(Object) accepts as milliseconds
		// since the epoch. The time of day is shown in the default zone.
		return sdf.format(time);
	}
	
	public static String getWeek(String date){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
		Date d = null;
		try {
			// A string that does not parse leaves d null, and that null is passed on to
			// getWeekOfDate.
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return getWeekOfDate(d);
	}
	
	public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"  };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays from
        // 星期日 at 0 to 星期六 at 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
        {
            w = 0;
        }
        return weekDays[w];
      }
	

	
	public static long translateTimeString2long(String timeStr) {

		// getDateFormat1 falls back to the current instant when the text is not yyyy-MM-dd, so a
		// bad string returns the current millis instead of failing.
		Date date = getDateFormat1(timeStr);

		return date.getTime();

	}
	
	public static long translateDateToTimeStamp(String date,String rule){
		SimpleDateFormat sdf=new SimpleDateFormat(rule);
		// d starts as the current instant and is replaced only by a successful parse, so
		// unparsable input yields now.
		Date d = new Date();
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d.getTime();
	}
	
	public static String getDateYyyymmdd(long time){
		return DateFormat.format("yyyy年MM月dd日", time).toString();
	}
	
	public static String getDateYyyymmdd2(long time){
		return DateFormat.format("yyyyMMdd", time).toString();
	}
	
	/**
	 * Same pattern and output as getDateYyyymmdd2.
	 */
	public static String getDateYyyymmddNo(long time){
		return DateFormat.format("yyyyMMdd", time).toString();
	}
	
	public static String getDateyyyyearmmonthdday(Date date,String rule){
		SimpleDateFormat sdf = new SimpleDateFormat(rule);
		return sdf.format(date);
	}
	
	public static String getSysDateYyyymmddss3(){
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		return sdf.format(Calendar.getInstance().getTime());
	}
	
	public static String getSysDateYyyymmddss(){
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		return sdf.format(Calendar.getInstance().getTime());
	}
	
	//获取当前时间  yyyyMMddHHmmssSSS
	public static String getSysDateYyyymmddssSSS(){
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return sdf.format(Calendar.getInstance().getTime());
	}
	
	public static String getSysDateYyyymmdd(long time){
		return DateFormat.format("yyyy-MM-dd", time).toString();
	}
	
	public static String getSysDateYyyymmdd(){
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(Calendar.getInstance().getTime());
	}
	
	public static String getWeek(String date,String rule){
		SimpleDateFormat sdf=new SimpleDateFormat(rule);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return getWeekOfDate(d);
	}
	
	public static int getCurrentHour(){
		Date date = Calendar.getInstance().getTime();
		// Date.getHours gives 0 to 23 in the default time zone.
		return date.getHours();
	}
	
	public static String getWeekAndDate(String date){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		// getMonth is 0-based, hence the + 1. Month and day are not zero-padded, giving M/d and
		// then the weekday. If parsing failed, d is null and this line throws
		// NullPointerException.
		sb.append(d.getMonth()+1);
		sb.append("/");
		sb.append(d.getDate());
		sb.append(" ");
		sb.append(getWeekOfDate(d));
		return sb.toString();
	}
	
	
	public static String getTimeDiff(long time){
		Date date = Calendar.getInstance().getTime();
		// A positive diff means time is in the past. The branches pick the largest unit whose
		// threshold diff exceeds, using 360-day years, 30-day months and 7-day weeks.
		long diff = date.getTime() - time;
		String time_diff = "";
		if(diff>360*24*60*60*1000L){
			int diff_time =(int) Math.floor(diff / (360*24*60*60*1000L));
			time_diff += String.valueOf(diff_time);
			time_diff += "年前";
		}else if(diff>30*24*60*60*1000L){
			int diff_time =(int) Math.floor(diff/(30*24*60*60*1000L)); 
			time_diff +=String.valueOf(diff_time);
			time_diff += "月前";
		}else if(diff>7*24*60*60*1000L){
			int diff_time =(int) Math.floor( diff/(7*24*60*60*1000F)); 
			time_diff +=String.valueOf(diff_time);
			time_diff += "周前";
		}else if(diff>24*60*60*1000L){
			int diff_time =(int) Math.floor(diff/(24*60*60*1000F)); 
			time_diff +=String.valueOf(diff_time);
			time_diff += "天前";
		}else if(diff>60*60*1000L){
			// Here 5,400,000 ms (90 minutes) passes the hour test, and floor(5,400,000 /
			// 3,600,000) gives 1小时前.
			int diff_time =(int) Math.floor(diff/(60*60*1000F)); 
			time_diff +=String.valueOf(diff_time);
			time_diff += "小时前";
		}else if(diff>60*1000L){
			int diff_time =(int) Math.floor(diff/(60*1000L)); 
			time_diff +=String.valueOf(diff_time);
			time_diff += "分钟前";
		}else{
			// Every test above is strict, so a diff of exactly 60,000 ms lands here and reads
			// 60秒前.
			int diff_time =(int) Math.floor(diff/(1000L)); 
			time_diff +=String.valueOf(diff_time);
			time_diff += "秒前";
		}
		// A future time makes diff negative, which only reaches the seconds branch and gives a
		// negative count. This line replaces it with 0秒前.
		if(diff<0){
			time_diff = "0秒前";
		}
		
		return time_diff;
	}
	
	public static long dateDiff(String ticketDate) 
    { 
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
	    SimpleDateFormat formatDefault = new SimpleDateFormat("yyyy-MM-dd"); 
		Date date = new Date(); 
		// Formatting now and parsing it back yields today's local midnight, so both sides are
		// compared at midnight.
		String defaultDate = formatDefault.format(date);
		long _days = 0;
		try { 
			Date date1 = format.parse(ticketDate);
			Date date2 = formatDefault.parse(defaultDate);
			long time1 = date1.getTime();
			long time2 = date2.getTime();
			long diff = time1 - time2;
			// Integer division of the millisecond gap by 86,400,000. Two days ahead gives
			// 172,800,000 / 86,400,000 = 2, past dates give negative counts, and a parse failure
			// leaves 0.
			_days = diff / (1000 * 60 * 60 * 24); 
		} catch (Exception e) { 
		}
		return _days;
    } 


	/**
	 * month is 1-based (1 to 12), and any other value returns 0. For February, a year divisible by
	 * 400 gives 29, while one divisible by 100 but not by 400 gives 28.
	 */
	public static int getCountDay(int month,int year){ 			
		int countDay = 0; 
		switch(month) 
		{ 
			case 1: 
			case 3: 
			case 5: 
			case 7: 
			case 8: 
			case 10: 
			case 12: 
				countDay = 31; 
				break; 
			case 4: 
			case 6: 
			case 9: 
			case 11: 
				countDay = 30; 
				break; 
			case 2: 
				if(((year % 4) == 0 && (year % 100) != 0) ||(year % 400) == 0) 
				{ 
					countDay = 29; 
				} 
				else 
				{ 
					countDay = 28; 
				} 
				break; 
			default: 
				break; 
		} 
		return countDay; 
	}
	
	
	public static Date getDateFormat1(String time){
		// Starts as the current instant, so a parse failure returns now instead of null.
		// getDateFormat2 and getDateFormat3 do the same with their own patterns.
		Date date= new Date(); 
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date; 
	}
	public static Date getDateFormat2(String time){
		Date date= new Date(); 
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd"); 
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date; 
	}
	public static Date getDateFormat3(String time){
		Date date= new Date(); 
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日"); 
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date; 
	}
	
	/**
	 * (String)date 2014-11-20
	 * @return 一
	 */
	public static String getWeekd(String date){
	    String weekStr = "";
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    // If parsing fails, the calendar keeps the current time, so the result is today's weekday
	    // character.
	    Calendar calendar = Calendar.getInstance();
	    try {
			calendar.setTime(simpleDateFormat.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
	    if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
	      // Sunday maps to 天, so a caller prefixing 星期 gets 星期天. Exactly one of these tests
	      // matches, leaving a single character.
	      weekStr = weekStr + "天";
	    }
	    if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
	      weekStr = weekStr + "一";
	    }
	    if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
	      weekStr = weekStr + "二";
	    }
	    if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
	      weekStr = weekStr + "三";
	    }
	    if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
	      weekStr = weekStr + "四";
	    }
	    if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
	      weekStr = weekStr + "五";
	    }
	    if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
		      weekStr = weekStr + "六";
		    }
	    return weekStr;
	  }
	  
	  /**
	   * 会话列表显示时间
	   * @param timeStamp 时间戳
	   * @return 时间戳为0返回空串; 与现在相差超过7天返回 yyyy-MM-dd 格式; 否则见 sessionListTimeFormat
	   */
	  public static String getSessionDisplayTime(long timeStamp){
		  String ret = "";
		  try{
			  // A zero timestamp yields an empty string.
			  if(timeStamp==0){
				  return ret;
			  }
			  // Math.abs means timestamps more than seven days in the future also get the
			  // yyyy-MM-dd form.
			  if(Math.abs(System.currentTimeMillis() - timeStamp) > 1000 * 60 * 60 * 24 * 7l){
				  return getSysDateYyyymmdd(timeStamp);
			  }
			  return sessionListTimeFormat(timeStamp);
		  }catch(Exception e){
			  e.printStackTrace();
			  return getSysDateYyyymmdd(timeStamp);
		  }
	  }
	  
	  /**
	   * 会话列表使用: 今天显示"今天 HH:mm", 昨天显示"昨天", 更早显示星期
	   * @param time
	   * @return format data
	   */
	  public static String sessionListTimeFormat(long time){
		  long currentTimeMillis = System.currentTimeMillis();
		  Date currentDate = new Date(currentTimeMillis);
		  int currentHourSec = currentDate.getHours() * 60 * 60;
		  int currentMinSec = currentDate.getMinutes() * 60;
		  int currentSec = currentDate.getSeconds();
		  // 今天开始的时刻(毫秒部分未去掉)
		  long inputFiveDayBeforeStartMillis = currentTimeMillis - (currentSec+currentMinSec+currentHourSec)*1000;
		  if(time >= inputFiveDayBeforeStartMillis){ // 今天
			  return "今天 "+getTime(time);
			  
		  }else if(time >= inputFiveDayBeforeStartMillis - 1000*60*60*24){
			  return "昨天";
			  
		  }else{
			  // Older times round-trip through a yyyy-MM-dd string back to local midnight before
			  // the weekday lookup.
			  return getWeekOfDate(getDateFormat1(getSysDateYyyymmdd(time)));
		  }
	  }
	  
	  /**
	   * 比较两个数字字符串: 前者大返回0, 相等返回1, 否则返回2
	   */
	  public static int compareDate(String date1, String date2){
		  // Both strings are read as numbers, so this suits digit-only forms such as yyyyMMdd.
		  // Text that does not parse becomes -1 through stod, so two such strings compare as equal
		  // and return 1.
		  double value1 = stod(date1);
		  double value2 = stod(date2);
		  if(value1 > value2){
			  return 0;
		  }else if(value1 == value2){
			  return 1;
		  }else{
			  return 2;
		  }
	  }
	  
	  /**
	   *返回两个日期(形式: yyyy-MM-dd)之间的差距
	   * compare_date("2012-01-01", "2013-01-01") = -1;
	   * compare_date("2012-02-01", "2012-01-01") = 1;
	   * compare_date("2012-01-01", "2012-01-01") = 0;
	   */
	  public static int compare_date(String strdate1,String strdate2)  
	  {  
		  int ret = 0;
		  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");  
		  try{
			  Date date1=sdf.parse(strdate1);  
			  Date date2=sdf.parse(strdate2);  
			  long dataTime1 = date1.getTime();
			  long dataTime2 = date2.getTime();
			  // A parse failure on either string leaves ret at 0, the same as for equal dates.
			  if(dataTime1 > dataTime2){
				  ret = 1;
			  }else if(dataTime1 < dataTime2){
				  ret = -1;
			  }else{
				  ret = 0;
			  }
		  }catch (Exception e) {
		}
		  return ret;
	  }
	  
	  /**
	   * 计算某个日期的前或后几天是哪天
	   */
	  public static String culculateDate(String orignalDateStr,int tivueDays){
		  Date originalDate = new Date();
		  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");  
		  Calendar gca = Calendar.getInstance();
		  try {
			// On a parse failure the calendar is never set or shifted, so the current date is
			// returned. Otherwise Calendar.add rolls across months: the last day of a month plus 1
			// gives the 1st of the next.
			originalDate = sdf.parse(orignalDateStr);
			gca.setTime(originalDate);
			gca.add(Calendar.DAY_OF_MONTH, tivueDays);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  return sdf.format(gca.getTime());
	  }
	  
	  public static double stod(String doubleString) {
			// Catching Throwable covers null input and non-numeric text alike; both return -1.
			double doubleValue = -1;
		            try {
		            	doubleValue = Double.parseDouble(doubleString);
		            } catch (Throwable t) {
		            }
		    return doubleValue;
		    
		}
	  
	  public static String skypeasCenterTimeCounting(long timeLeft){
		  long dayTime = 1000*60*60*24l;
		  String time = "";
		  
		  // Integer division truncates, so anything under 86,400,000 ms, including negative
		  // values, takes the countdown branch.
		  if(timeLeft/dayTime < 1){ // 小于1天倒计时
			  try {
			      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			      // Formatting the duration as an instant in GMT makes the clock fields equal the
			      // elapsed hours, minutes and seconds: 3,661,000 ms gives 01:01:01.
			      sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			      time = sdf.format(timeLeft);
			} catch (Exception e) {
			}
		  }else{
			  // Only whole days are shown, so 90,000,000 ms gives 1天.
			  time = (timeLeft/dayTime)+"天";
		  }
		  
		  return time;
	  }

	  /**
		 *	获取时区，包括右时区和左时区
		 * */
		public static String getTimeZone(){
			// The daylight-time short name is used. For a name such as GMT+08:00, the split keeps
			// GMT+08.
			String timeZone = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);
			try {
				StringBuffer str = new StringBuffer(timeZone.split(":")[0]);
					// Index 4 is the first digit after GMT and the sign. A leading zero there is
					// dropped, so GMT+08 becomes GMT+8 while GMT+10 stays. A name shorter than
					// five characters throws here, and the catch returns the full display name.
					if(str.toString().substring(4, 5).equals("0")){
						str = str.replace(4, 5,"");
					}
				return str.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return timeZone;
			}
			
		}
}
