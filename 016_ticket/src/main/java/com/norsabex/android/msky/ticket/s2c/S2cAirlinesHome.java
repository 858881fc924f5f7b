/*
 * A serializable holder for the airline home page response. It carries an error code and message,
 * service lists, the bulletin, a route map link and an introduction, plus nested route, on-time
 * and rating data. Every field is set and read through a plain accessor pair with no checks, so
 * any of them can be null or zero when the response omits it. FlightRouteInfo and FlightDelayInfo
 * are static nested beans, so they can be built without an outer instance.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.braranor.android.lib.common.s2c.AirportComment;
import com.norsabex.android.msky.ticket.entity.ServiceItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 航司查一查首页返回信息
 */
public class S2cAirlinesHome implements Serializable {
	/**
	 * The error code and message arrive with the payload. Nothing here interprets them, so callers
	 * decide whether the other fields are usable.
	 */
	private int errCode;
	private String errMsg;
	/**
	 * Setters keep the list reference passed in and getters return it as is, so edits made through
	 * either side change this object.
	 */
	private List<ServiceItemInfo> allServiceList; // 全部服务项
	private String airlineBulletin; // 航司公告
	private String routeMapUrl; // 航线图URL
	private String airlineIntroduction;//航司信息介绍
	
	private List<ServiceItemInfo> specialServiceList; // 服务乘机人
	private FlightRouteInfo flightRouteInfo; // 航线信息
	private FlightDelayInfo flightDelayInfo; // 航班准点率
	/**
	 * The accessors are named isNeedAirlineComments and setNeedAirlineComments, which gives the
	 * bean property needAirlineComments while the field itself keeps the is prefix. Something that
	 * maps by field name and something that maps by accessor will therefore see different names.
	 */
	private boolean isNeedAirlineComments;
	/**
	 * Uses the AirportComment type from the common library's s2c package rather than a type of
	 * this module.
	 */
	private AirportComment airlineCommont; //航司信息评分

	public AirportComment getAirlineCommont() {
		return airlineCommont;
	}
	public void setAirlineCommont(AirportComment airlineCommont) {
		this.airlineCommont = airlineCommont;
	}
	public boolean isNeedAirlineComments() {
		return isNeedAirlineComments;
	}
	public void setNeedAirlineComments(boolean isNeedAirlineComments) {
		this.isNeedAirlineComments = isNeedAirlineComments;
	}
	
	public FlightDelayInfo getFlightDelayInfo() {
		return flightDelayInfo;
	}

	public void setFlightDelayInfo(FlightDelayInfo flightDelayInfo) {
		this.flightDelayInfo = flightDelayInfo;
	}

	public FlightRouteInfo getFlightRouteInfo() {
		return flightRouteInfo;
	}

	public void setFlightRouteInfo(FlightRouteInfo flightRouteInfo) {
		this.flightRouteInfo = flightRouteInfo;
	}

	/**
	 * Kept apart from allServiceList; nothing here relates the two lists, so an item may appear in
	 * both or in only one.
	 */
	public List<ServiceItemInfo> getSpecialServiceList() {
		return specialServiceList;
	}

	public void setSpecialServiceList(List<ServiceItemInfo> specialServiceList) {
		this.specialServiceList = specialServiceList;
	}

	public String getAirlineBulletin() {
		return airlineBulletin;
	}

	public void setAirlineBulletin(String airlineBulletin) {
		this.airlineBulletin = airlineBulletin;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * A primitive int, so it reads 0 when the response omits it, the same as an explicit 0.
	 */
	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getRouteMapUrl() {
		return routeMapUrl;
	}

	public void setRouteMapUrl(String routeMapUrl) {
		this.routeMapUrl = routeMapUrl;
	}

	public List<ServiceItemInfo> getAllServiceList() {
		return allServiceList;
	}

	public void setAllServiceList(List<ServiceItemInfo> allServiceList) {
		this.allServiceList = allServiceList;
	}
	public String getAirlineIntroduction() {
		return airlineIntroduction;
	}
	public void setAirlineIntroduction(String airlineIntroduction) {
		this.airlineIntroduction = airlineIntroduction;
	}

	/**
	 * On-time figures for the airline. Flight counts, including cancellations and delays past 30,
	 * 60, 120 and 240 minutes, are kept as strings and never parsed here, so they are passed on as
	 * received.
	 */
	public static class FlightDelayInfo {
		private String plannedFlight;
		private String executeFlight;
		private String delayFlight;
		private String cancelFlight;
		private String delayFlightOver30min;
		private String delayFlightOver60min;
		private String delayFlightOver120min;
		private String delayFlightOver240min;

		/**
		 * The three punctuality values are doubles and read 0.0 when the response leaves them out.
		 */
		private double totalPunctuality;
		private double domesticPunctuality;
		private double overseaPunctuality;
		/**
		 * Kept as a raw string; no format is checked here.
		 */
		private String color;
		public String getPlannedFlight() {
			return plannedFlight;
		}
		public void setPlannedFlight(String plannedFlight) {
			this.plannedFlight = plannedFlight;
		}
		public String getExecuteFlight() {
			return executeFlight;
		}
		public void setExecuteFlight(String executeFlight) {
			this.executeFlight = executeFlight;
		}
		public String getDelayFlight() {
			return delayFlight;
		}
		public void setDelayFlight(String delayFlight) {
			this.delayFlight = delayFlight;
		}
		public String getCancelFlight() {
			return cancelFlight;
		}
		public void setCancelFlight(String cancelFlight) {
			this.cancelFlight = cancelFlight;
		}
		public String getDelayFlightOver30min() {
			return delayFlightOver30min;
		}
		public void setDelayFlightOver30min(String delayFlightOver30min) {
			this.delayFlightOver30min = delayFlightOver30min;
		}
		public String getDelayFlightOver60min() {
			return delayFlightOver60min;
		}
		public void setDelayFlightOver60min(String delayFlightOver60min) {
			this.delayFlightOver60min = delayFlightOver60min;
		}
		public String getDelayFlightOver120min() {
			return delayFlightOver120min;
		}
		public void setDelayFlightOver120min(String delayFlightOver120min) {
			this.delayFlightOver120min = delayFlightOver120min;
		}
		public String getDelayFlightOver240min() {
			return delayFlightOver240min;
		}
		public void setDelayFlightOver240min(String delayFlightOver240min) {
			this.delayFlightOver240min = delayFlightOver240min;
		}
		/**
		 * Returned exactly as stored, with no rounding or range check.
		 */
		public double getTotalPunctuality() {
			return totalPunctuality;
		}
		public void setTotalPunctuality(double totalPunctuality) {
			this.totalPunctuality = totalPunctuality;
		}
		public double getDomesticPunctuality() {
			return domesticPunctuality;
		}
		public void setDomesticPunctuality(double domesticPunctuality) {
			this.domesticPunctuality = domesticPunctuality;
		}
		public double getOverseaPunctuality() {
			return overseaPunctuality;
		}
		public void setOverseaPunctuality(double overseaPunctuality) {
			this.overseaPunctuality = overseaPunctuality;
		}
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}

	}

	/**
	 * Route facts for the airline. Every field is a string, so route and airport figures arrive
	 * and leave as text with no parsing.
	 */
	public static class FlightRouteInfo {
		private String operationBase; // 基地机场
		private String logoUrl; // 图标 URL
		private String airlineName; // 航司名称
		private String airlineenName; // 航司英文名称
		private String alliance; // 联盟
		private String domesticRoute; // 国内航线
		private String overseaRoute; // 国际航线

		private String domesticNavigableAirport; // 国内可飞机场
		private String overseaNavigableAirport; // 国际可飞机场
		public String getOperationBase() {
			return operationBase;
		}
		public void setOperationBase(String operationBase) {
			this.operationBase = operationBase;
		}
		public String getLogoUrl() {
			return logoUrl;
		}
		public void setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
		}
		public String getAirlineName() {
			return airlineName;
		}
		public void setAirlineName(String airlineName) {
			this.airlineName = airlineName;
		}
		public String getAirlineenName() {
			return airlineenName;
		}
		public void setAirlineenName(String airlineenName) {
			this.airlineenName = airlineenName;
		}
		public String getAlliance() {
			return alliance;
		}
		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}
		public String getDomesticRoute() {
			return domesticRoute;
		}
		public void setDomesticRoute(String domesticRoute) {
			this.domesticRoute = domesticRoute;
		}
		public String getOverseaRoute() {
			return overseaRoute;
		}
		public void setOverseaRoute(String overseaRoute) {
			this.overseaRoute = overseaRoute;
		}
		public String getDomesticNavigableAirport() {
			return domesticNavigableAirport;
		}
		public void setDomesticNavigableAirport(String domesticNavigableAirport) {
			this.domesticNavigableAirport = domesticNavigableAirport;
		}
		public String getOverseaNavigableAirport() {
			return overseaNavigableAirport;
		}
		public void setOverseaNavigableAirport(String overseaNavigableAirport) {
			this.overseaNavigableAirport = overseaNavigableAirport;
		}
	}
	
}
