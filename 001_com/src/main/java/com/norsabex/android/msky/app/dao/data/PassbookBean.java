/*
 * Serializable boarding-pass record covering passenger, flight, times, route, terminals, gate,
 * seat, cabin, member number and class, QR status text and color, a fetch stamp, a refresh
 * interval, a coupon, a service URL and description lists. Identity rests only on coupon, ticket
 * number and username, because equals and hashCode ignore every other field. Two beans for the
 * same ticket with a different gate or seat therefore compare equal and collapse to one entry in a
 * HashSet or as a HashMap key. Fields are plain values with no checks.
 */
package com.norsabex.android.msky.app.dao.data;

import java.io.Serializable;
import java.util.List;

/**
 * 电子登机牌数据
 */
public class PassbookBean implements Serializable {

	/**
	 * Fixed stream version; saved instances fail to deserialize if it changes.
	 */
	private static final long serialVersionUID = -2933302557804946482L;
	// 乘机人姓名
	private String name;
	// 航班号
	private String flightnum;
	// 起飞时间
	private String starttime;
	// 登机时间
	private String boardingTime;
	// 出发地
	private String depart;
	// 电子客票号
	private String tknum;
	// 出发机场航站楼
	private String departTerminal;
	// 到达机场航站楼
	private String arriveTerminal;
	// 目的地
	private String arrive;
	// 登机口
	private String gate;
	// 座位号
	private String seatnum;
	// 舱位等级
	private String cabin;
	// 乘机人的USERNAME
	private String username;
	// 乘机人的FFPNO
	private String ffpNo;
	private String message;
	/**
	 * Int interval, 0 until set; this class does not fix its unit.
	 */
	private int refreshInterval;

	public String getQrCodeStatusColor() {
		return qrCodeStatusColor;
	}

	public void setQrCodeStatusColor(String qrCodeStatusColor) {
		this.qrCodeStatusColor = qrCodeStatusColor;
	}

	/**
	 * The QR code's color and status are kept as strings exactly as set, with no parsing.
	 */
	private String qrCodeStatusColor;
	private String qrCodeStatus;



	public String getQrCodeStatus() {
		return qrCodeStatus;
	}

	public void setQrCodeStatus(String qrCodeStatus) {
		this.qrCodeStatus = qrCodeStatus;
	}

	public String getFfpClass() {
		return ffpClass;
	}

	public void setFfpClass(String ffpClass) {
		this.ffpClass = ffpClass;
	}

	private String ffpClass;
	// 保存拉取数据时间戳
	private long stamp;

	/**
	 * Coupon is one of the three identity fields read by equals and hashCode. Changing it on a
	 * bean already held in a hash set, or used as a map key, leaves the bean filed under its old
	 * hash.
	 */
	private String coupon;
	private String webServiceURL;
	/**
	 * Both description lists are stored and returned by reference, not copied, and nothing ties
	 * their sizes together.
	 */
	private List<String> description_title;
	private List<String> description;

	public String getDeptCodeWithTerminal() {
		return deptCodeWithTerminal;
	}

	public void setDeptCodeWithTerminal(String deptCodeWithTerminal) {
		this.deptCodeWithTerminal = deptCodeWithTerminal;
	}

	public String getDestCodeWithTerminal() {
		return destCodeWithTerminal;
	}

	public void setDestCodeWithTerminal(String destCodeWithTerminal) {
		this.destCodeWithTerminal = destCodeWithTerminal;
	}

	private String deptCodeWithTerminal;
	private String destCodeWithTerminal;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getStamp() {
		return stamp;
	}

	public void setStamp(long stamp) {
		this.stamp = stamp;
	}

	public String getTknum() {
		return tknum;
	}

	public void setTknum(String tknum) {
		this.tknum = tknum;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getDepartTerminal() {
		return departTerminal;
	}

	public void setDepartTerminal(String departTerminal) {
		this.departTerminal = departTerminal;
	}

	public String getArriveTerminal() {
		return arriveTerminal;
	}

	public void setArriveTerminal(String arriveTerminal) {
		this.arriveTerminal = arriveTerminal;
	}

	public String getFlightnum() {
		return flightnum;
	}

	public void setFlightnum(String flightnum) {
		this.flightnum = flightnum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getBoardingTime() {
		return boardingTime;
	}

	public void setBoardingTime(String boardingTime) {
		this.boardingTime = boardingTime;
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}

	public String getSeatnum() {
		return seatnum;
	}

	public void setSeatnum(String seatnum) {
		this.seatnum = seatnum;
	}

	public String getWebServiceURL() {
		return webServiceURL;
	}

	public void setWebServiceURL(String webServiceURL) {
		this.webServiceURL = webServiceURL;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getDescription_title() {
		return description_title;
	}

	public void setDescription_title(List<String> description_title) {
		this.description_title = description_title;
	}

	public List<String> getDescription() {
		return description;
	}

	public void setDescription(List<String> description) {
		this.description = description;
	}

	public String getFfpNo() {
		return ffpNo;
	}

	public void setFfpNo(String ffpNo) {
		this.ffpNo = ffpNo;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	/**
	 * Compares only coupon, tknum and username, each in a null-aware way: two nulls match, but
	 * null against a value does not.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj) {
			return false;
		}
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// PassbookBean, even with the same three fields.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final  PassbookBean that = (PassbookBean) obj;
		if (coupon == null) {
			if (that.coupon != null) {
				return false;
			}
		} else if (!coupon.equals(that.coupon)) {
			return false;
		}
		if (tknum == null) {
			if (that.tknum != null) {
				return false;
			}
		} else if (!tknum.equals(that.tknum)) {
			return false;
		}
		if (username == null) {
			if (that.username != null) {
				return false;
			}
		} else if (!username.equals(that.username)) {
			return false;
		}
		// Reached only when all three identity fields match.
		return true;
	}

	/**
	 * Mixes the same three fields as equals, using the multiplier 31 and counting a null as 0, so
	 * equal beans share a hash. With all three null, 1 becomes 31, then 961, then 29791.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (coupon == null ? 0 : coupon.hashCode());
		result = 31 * result + (tknum == null ? 0 : tknum.hashCode());
		result = 31 * result + (username == null ? 0 : username.hashCode());
		return result;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}
}
