/*
 * Converts travel records in both directions between the server's S2cTravelSub form and the app's
 * pair of an ActivityRecommendInfo wrapping an ActivityInfo. castToActivityRecommend walks a
 * server array and hands each element, with a fresh parent and child, to convertToActivityInfo,
 * which copies the fields and links the child to the parent. castToS2cTravelSubs goes the other
 * way through convertToS2cTravelSub, which copies the fields back and also derives a millisecond
 * start time from the departure date and time strings. Both list methods return null instead of a
 * partial result if any element fails.
 */
package com.braranor.android.lib.common.util;

import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cTravelSub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeanConvertUtil {
	private static final String TAG = "BeanConvertUtil";
	/**
	 * 服务器返回数据的解析
	 * @param list
	 */
	public static List<ActivityRecommendInfo> castToActivityRecommend(
			S2cTravelSub[] list) {
		List<ActivityRecommendInfo> castResult = null;

		// The whole loop is inside the try, so a null array or a failing element gives null rather
		// than a list; an empty array gives an empty list.
		try {
			castResult = new ArrayList<ActivityRecommendInfo>();

			for (int i = 0; i < list.length; i++) {
				S2cTravelSub subInfo = list[i];
				ActivityRecommendInfo activityRecommendInfo = new ActivityRecommendInfo();
				ActivityInfo activityInfo = new ActivityInfo();
				// The ActivityInfo is passed in empty; convertToActivityInfo fills it and attaches
				// it to the parent, so the parent is complete once this call returns.
				convertToActivityInfo(subInfo, activityRecommendInfo, activityInfo);
				castResult.add(activityRecommendInfo);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Entries already converted are dropped along with the failing one.
			castResult = null;
		}

		return castResult;
	}

	/**
	 * 转化单个个活动信息
	 * @param subInfo 服务器接口返回数据的实体类
	 * @param parentInfo 当前活动的父对象
	 * @param activityInfo 当前节点对象
	 */
	public static void convertToActivityInfo(S2cTravelSub subInfo,
			ActivityRecommendInfo parentInfo, ActivityInfo activityInfo) {
		activityInfo.setActivityId(subInfo.getPid());//--id
		activityInfo.setDeptFlightDate(subInfo.getPflydate());//////////////日期出发日期
		activityInfo.setStd(subInfo.getPflybegtime());//――出发时分
		activityInfo.setSta(subInfo.getPflyendtime());///////到达时分
		activityInfo.setDeptTerminal(subInfo.getPflybegterm());///////////出发航站楼
		activityInfo.setDestTerminal(subInfo.getPflyendterm());//////////——到达航站楼
		activityInfo.setFlightNo(subInfo.getPflynum());//－－－－－－－－－－航班值
		activityInfo.setTktNo(subInfo.getPflytknum());
		activityInfo.setCoupon(subInfo.getPcoupon());
		activityInfo.setTktStatus(subInfo.getPtkstatus());
		activityInfo.setTktStatusDesc(subInfo.getStatInfo());//--tktstaus/
		activityInfo.setDeptCityName(subInfo.getPbegcity());
		activityInfo.setDestCityName(subInfo.getPendcity());
		activityInfo.setDeptCityCode(subInfo.getPbegaddress());//－－－－－出发地
		activityInfo.setDestCityCode(subInfo.getPendaddress());///到达地
		activityInfo.setAirlineCode(subInfo.getAirline());
		activityInfo.setAirlineName(subInfo.getPflyname());///////////航空公司
		activityInfo.setNotValidAfter(subInfo.getNotvalidafter());
		activityInfo.setDeptDateTz(subInfo.getDeptDateTz());
		activityInfo.setDeptTimeTz(subInfo.getDeptTimeTz());
		activityInfo.setDestDateTz(subInfo.getDestDateTz());
		activityInfo.setDestTimeTz(subInfo.getDestTimeTz());
		activityInfo.setDestFlightDate(subInfo.getDestFlightDate());
		activityInfo.setIsVisible(subInfo.getVisible());
		activityInfo.setFlyKilo(subInfo.getFlyKilo());
		// The template service and the location are stored on the parent, not on the ActivityInfo,
		// and the reverse conversion reads them from there.
		parentInfo.setTemplateService(subInfo.getTemplateService());

		// The server's location value is copied into isFuture unchanged, so it may mean future,
		// history or another category.
		parentInfo.setIsFuture(subInfo.getLocation());//-----设置查询到的是交通出行未来还是历史或者是其他（Location）
		parentInfo.setActivityInfo(activityInfo);

	}

	/**
	 * 接口请求参数
	 * @param list
	 */
	public static S2cTravelSub[] castToS2cTravelSubs(
			List<ActivityRecommendInfo> list) {
		S2cTravelSub[] castResult = null;

		try {
			// A null list fails here and is caught below, so the result is null.
			castResult = new S2cTravelSub[list.size()];

			for (int i = 0; i < list.size(); i++) {
				ActivityRecommendInfo activityRecommendInfo = list.get(i);
				S2cTravelSub c2sTravel = new S2cTravelSub();
				convertToS2cTravelSub(activityRecommendInfo, c2sTravel);
				castResult[i] = c2sTravel;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			castResult = null;
		}

		return castResult;
	}
	
	/**
	 *接口请求转化为接口的请求对象类
	 * @param parentInfo 当前节点的父节点对象
	 * @param c2sTravel 当前对象
	 */
	public static void convertToS2cTravelSub(ActivityRecommendInfo parentInfo, S2cTravelSub c2sTravel) {
		// A parent without an ActivityInfo throws here; castToS2cTravelSubs catches that, but
		// direct callers receive the exception.
		ActivityInfo activityInfo = parentInfo.getActivityInfo();
		c2sTravel.setPid(activityInfo.getActivityId());
		c2sTravel.setPflydate(activityInfo.getDeptFlightDate());
		c2sTravel.setPflybegtime(activityInfo.getStd());
		c2sTravel.setPflyendtime(activityInfo.getSta());
		c2sTravel.setPflybegterm(activityInfo.getDeptTerminal());
		c2sTravel.setPflyendterm(activityInfo.getDestTerminal());
		c2sTravel.setPflynum(activityInfo.getFlightNo());
		c2sTravel.setPflytknum(activityInfo.getTktNo());
		c2sTravel.setPcoupon(activityInfo.getCoupon());
		c2sTravel.setPtkstatus(activityInfo.getTktStatus());
		c2sTravel.setStatInfo(activityInfo.getTktStatusDesc());
		c2sTravel.setPbegaddress(activityInfo.getDeptCityCode());
		c2sTravel.setPendaddress(activityInfo.getDestCityCode());
		c2sTravel.setPendcity(activityInfo.getDestCityName());
		c2sTravel.setPbegcity(activityInfo.getDeptCityName());////////--------pbegcity
		c2sTravel.setAirline(activityInfo.getAirlineCode());////////-----航班代码
		c2sTravel.setPflyname(activityInfo.getAirlineName());////////-----航空公司
		c2sTravel.setNotvalidafter(activityInfo.getNotValidAfter());
		c2sTravel.setLocation(parentInfo.getIsFuture());
		// A null template service is replaced with an empty string on the caller's parent object
		// itself, so the input is modified as well as the output.
		if(parentInfo.getTemplateService() == null) {
			parentInfo.setTemplateService("");
		}
		c2sTravel.setTemplateService(parentInfo.getTemplateService());
		
		c2sTravel.setDeptDateTz(activityInfo.getDeptDateTz());
		c2sTravel.setDeptTimeTz(activityInfo.getDeptTimeTz());
		c2sTravel.setDestDateTz(activityInfo.getDestDateTz());
		c2sTravel.setDestTimeTz(activityInfo.getDestTimeTz());
		c2sTravel.setDestFlightDate(activityInfo.getDestFlightDate());
		c2sTravel.setFlyKilo(activityInfo.getFlyKilo());
		c2sTravel.setVisible(activityInfo.getIsVisible());

		SystemLog.debug(TAG, "service:" + parentInfo.getTemplateService());
		
		//这一段程序目的是为了获取起飞时间：年月日时分
		try {
			// The date and the time are joined with a space, so a yyyy-MM-dd date and an HH:mm
			// time form one string matching the pattern below; a null part becomes the text "null"
			// and fails to parse.
			StringBuffer appendDataStr = new StringBuffer();
			appendDataStr.append(activityInfo.getDeptFlightDate())
					.append(" ")
					.append(activityInfo.getStd());
			
			
			// The buffer is never null; the real check is that neither part holds a "--"
			// placeholder, in which case the start time is left unset.
			if (appendDataStr != null && !appendDataStr.toString().contains("--")) {
				try {
					// Parsing uses the device's default time zone, so the same strings can give
					// different millisecond values on devices set to different zones.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					Date date = simpleDateFormat
							.parse(appendDataStr.toString());
					long time = date.getTime();
					SystemLog.debug(
							TAG,
							"dateString:" + appendDataStr.toString() + "date:"
									+ date.toString() + "date.getTime:"
									+ time);
					// The start time is only set when parsing succeeds; on a ParseException the
					// field keeps whatever value it had in the new object.
					c2sTravel.setPstarttime(time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
