/*
 * Holds one boarding pass for display. It carries the identity fields (username, tknum, coupon)
 * together with flight, seat, gate, QR-status and refresh settings, all read and written through
 * plain accessors. Equality and hashing use only username, tknum and coupon, so two beans for the
 * same user and ticket segment are equal even when their other fields differ. compareTo sorts by
 * starttime date, latest first, then by ticket number.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.text.TextUtils;

import com.braranor.android.lib.common.util.UmeDateTime;

import java.io.Serializable;
import java.util.List;

public class PassbookBean implements Serializable, Comparable {

	/**
	 * A fixed value keeps the serialized form's class version stable across recompiles.
	 */
	private static final long	serialVersionUID	= -2933302557804946482L;

	/**
	 * 用户名
	 */
	private String				username;

	/**
	 * 存储时间戳
	 */
	private long				stamp;

	/**
	 * 票号
	 */
	private String				tknum;

	/**
	 * 航段序号
	 */
	private String				coupon;

	/**
	 * 出发航站楼
	 */
	private String				departTerminal;

	/**
	 * 到达航站楼
	 */
	private String				arriveTerminal;

	/**
	 * 航班号
	 */
	private String				flightnum;

	private String				deptCodeWithTerminal;

	private String				destCodeWithTerminal;

	/**
	 * 乘机人姓名
	 */
	private String				name;

	/**
	 * 起飞日期
	 */
	private String				starttime;

	/**
	 * 出发机场
	 */
	private String				depart;

	/**
	 * 到达机场
	 */
	private String				arrive;

	/**
	 * 登机时间
	 */
	private String				boardingTime;

	/**
	 * 登机口
	 */
	private String				gate;

	/**
	 * 座位号
	 */
	private String				seatnum;

	/**
	 * TIP 表单URL
	 */
	private String				webServiceURL;

	/**
	 * 直航提示语
	 */
	private String				message;

	/**
	 * 请求权益时该字段代表标题(list) 请求登机牌时该字段代表提示语(List) 代表一些提示（比如：建议提前3小时）
	 */
	private List<String>		description_title;

	/**
	 * 请求权益时该字段代表内容（List） 请求登机牌时该字段代表提示语(List) 代表一些提示（比如：建议提前3小时）
	 */
	private List<String>		description;

	// 常旅客卡号
	private String				ffpNo;

	// 常旅客等级
	private String				ffpClass;

	/**
	 * 舱位
	 */
	private String				cabin;

	/**
	 * 二维码状态
	 */
	private String				qrCodeStatus;

	/**
	 * 二维码状态颜色
	 */
	private String				qrCodeStatusColor;

	/**
	 * 刷新间隔
	 */
	private int					refreshInterval;

	/**
	 * 登机序号
	 */
	private String				boardingNo;

	/**
	 * 安检通道
	 */
	private String				securitychannel;

	private int					ImmigrationCheckrefreshInteval;

	public PassbookBean() {
		super();
	}

	/**
	 * Dates are parsed with the pattern yyyy-MM-dd, and a later day returns -1, so ascending sorts
	 * put later flights first.
	 */
	@Override
	public int compareTo(Object another) {
		// A null argument or a non-PassbookBean gives -1, which places this bean first.
		if (another == null) {
			return -1;
		} else if (!(another instanceof PassbookBean)) {
			return -1;
		}

		// An empty starttime on this bean returns -1 before the other bean is checked, so empty
		// dates go to the front. If only the other bean's starttime is empty, the result is 1.
		if (TextUtils.isEmpty(starttime)) {
			return -1;
		} else if (TextUtils.isEmpty(((PassbookBean) another).getStarttime())) {
			return 1;
		} else {
			long t1 = UmeDateTime.string2Millis(starttime, "yyyy-MM-dd");
			long t2 = UmeDateTime.string2Millis(((PassbookBean) another).getStarttime(), "yyyy-MM-dd");
			// When both dates fall on the same day, ties go to tknum in ascending string order,
			// and a null tknum on this bean gives -1. A non-null tknum here needs a non-null tknum
			// on the other bean.
			return t1 > t2 ? -1 : (t1 < t2 ? 1 : tknum != null ? tknum.compareTo(((PassbookBean) another).getTknum()) : -1);
		}
	}

	@Override
	public int hashCode() {
		// Combines the three fields that equals() compares, so equal beans hash alike.
		final int prime = 31;
		// Folds the fields in the order username, tknum, coupon with multiplier 31. A null field
		// adds 0, so three null fields hash to 0.
		int result = 0;
		result = prime * result + ((username == null) ? 0 : username.hashCode());
		result = prime * result + ((tknum == null) ? 0 : tknum.hashCode());
		result = prime * result + ((coupon == null) ? 0 : coupon.hashCode());
		return result;
	}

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

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so a subclass instance never equals a plain
		// PassbookBean.
		if (getClass() != obj.getClass())
			return false;
		PassbookBean other = (PassbookBean) obj;
		// Each key field matches only when both are null or both are equal strings.
		if (coupon == null) {
			if (other.coupon != null)
				return false;
		} else if (!coupon.equals(other.coupon))
			return false;
		if (tknum == null) {
			if (other.tknum != null)
				return false;
		} else if (!tknum.equals(other.tknum))
			return false;
		if (username == null) {
			if (other.username != null)
				return false;
		} else if (!username.equals(other.username))
			return false;
		return true;
	}

	public String getFfpClass() {
		return ffpClass;
	}

	public void setFfpClass(String ffpClass) {
		this.ffpClass = ffpClass;
	}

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

	public String getQrCodeStatus() {
		return qrCodeStatus;
	}

	public void setQrCodeStatus(String qrCodeStatus) {
		this.qrCodeStatus = qrCodeStatus;
	}

	public String getQrCodeStatusColor() {
		return qrCodeStatusColor;
	}

	public void setQrCodeStatusColor(String qrCodeStatusColor) {
		this.qrCodeStatusColor = qrCodeStatusColor;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(int freshInternal) {
		this.refreshInterval = freshInternal;
	}

	public String getBoardingNo() {
		return boardingNo;
	}

	public void setBoardingNo(String boardingNo) {
		this.boardingNo = boardingNo;
	}

	public String getSecuritychannel() {
		return securitychannel;
	}

	public void setSecuritychannel(String securitychannel) {
		this.securitychannel = securitychannel;
	}

	public int getImmigrationCheckrefreshInteval() {
		return ImmigrationCheckrefreshInteval;
	}

	public void setImmigrationCheckrefreshInteval(int immigrationCheckrefreshInteval) {
		// The field name starts with a capital letter and the parameter differs only in case, so
		// the assignment needs no this. prefix.
		ImmigrationCheckrefreshInteval = immigrationCheckrefreshInteval;
	}

}
