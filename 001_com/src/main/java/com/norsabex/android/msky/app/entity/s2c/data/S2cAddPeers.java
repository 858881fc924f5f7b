package com.norsabex.android.msky.app.entity.s2c.data;

import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

/**
 * Response for adding fellow passengers. It carries trip, passenger, seat map and permission data
 * together with errCode and errMsg.
 */
public class S2cAddPeers implements S2cParamInf {
	private static final long serialVersionUID = 1057244028178527448L;
	private S2cCheckinTravelInfo checkinTravelInfo;
	private S2cPassengerInfo passengerInfo;

	private String bigCabin; // 座舱编码

	// 响应状态
	private long errCode; // 返回错误码
	private String errMsg; // 返回错误描述

	/**
	 * Unset, this holds 0, which the setter doc lists as adding disabled. Only 1 enables it.
	 */
	private int isAllowedAddPeer; // 乘机人是否可以新增
	/**
	 * Also 0 when unset, which the setter doc lists as seat choice not allowed.
	 */
	private int isAllowedChooseSeatNew; // 是否允许选座

	/**
	 * False unless set, so the overlay is off by default.
	 */
	private boolean showOverLay;
	private String reasonOfNotAllowedChoose;

	private String noticelink1;// 新增座位 提示
	private String noticelink2;// 加载座位图 提示

	private List<String> wingLine; // 是否靠近 翼上机舱门
	/**
	 * Each list element is a two-dimensional array. Nothing here checks that rows are the same
	 * length or that cells are non-null.
	 */
	private List<CkiSeatInfo[][]> seatMapInfo; // SeatMap图
	private String paUrl; // 广播提示h5

	/**
	 * Stored as given, not copied. It stays null until setSeatTypeDes runs.
	 */
	private Map<String, String> seatTypeDes;

	/**
	 * Static accessor for the serialization constant, so it returns the same value whatever
	 * instance is at hand.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return the bigCabin
	 */
	public String getBigCabin() {
		return bigCabin;
	}

	/**
	 * sets bigCabin
	 *
	 * @param bigCabin the bigCabin to set <p>
	 */
	public void setBigCabin(String bigCabin) {
		this.bigCabin = bigCabin;
	}

	/**
	 * @return the errCode
	 */
	public long getErrCode() {
		return errCode;
	}

	/**
	 * sets errCode
	 *
	 * @param errCode the errCode to set <p>
	 */
	public void setErrCode(long errCode) {
		this.errCode = errCode;
	}

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * sets errMsg
	 *
	 * @param errMsg the errMsg to set <p>
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public S2cCheckinTravelInfo getCheckinTravelInfo() {
		return checkinTravelInfo;
	}

	public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}

	/**
	 * @return the isAllowedAddPeer
	 */
	public int getIsAllowedAddPeer() {
		return isAllowedAddPeer;
	}

	/**
	 * sets isAllowedAddPeer
	 *
	 * @param isAllowedAddPeer  the isAllowedAddPeer to set0 新增不可用 1 可用 <p>
	 */
	public void setIsAllowedAddPeer(int isAllowedAddPeer) {
		this.isAllowedAddPeer = isAllowedAddPeer;
	}

	/**
	 * @return the isAllowedChooseSeatNew
	 */
	public int getIsAllowedChooseSeatNew() {
		return isAllowedChooseSeatNew;
	}

	/**
	 * sets isAllowedChooseSeatNew
	 *
	 * @param isAllowedChooseSeatNew isAllowedChooseSeatNew to set    //0 不允许选座    1  允许选座 <p>
	 */
	public void setIsAllowedChooseSeatNew(int isAllowedChooseSeatNew) {
		this.isAllowedChooseSeatNew = isAllowedChooseSeatNew;
	}

	/**
	 * @return the noticelink1
	 */
	public String getNoticelink1() {
		return noticelink1;
	}

	/**
	 * sets noticelink1
	 *
	 * @param noticelink1  the noticelink1 to set<p>
	 */
	public void setNoticelink1(String noticelink1) {
		this.noticelink1 = noticelink1;
	}

	/**
	 * @return the noticelink2
	 */
	public String getNoticelink2() {
		return noticelink2;
	}

	/**
	 * sets noticelink2
	 *
	 * @param noticelink2  the noticelink2 to set<p>
	 */
	public void setNoticelink2(String noticelink2) {
		this.noticelink2 = noticelink2;
	}

	public S2cPassengerInfo getPassengerInfo() {
		return passengerInfo;
	}

	public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
		this.passengerInfo = passengerInfo;
	}

	public List<CkiSeatInfo[][]> getSeatMapInfo() {
		return seatMapInfo;
	}

	public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
		this.seatMapInfo = seatMapInfo;
	}

	public Map<String, String> getSeatTypeDes() {
		return seatTypeDes;
	}

	public void setSeatTypeDes(Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}

	public List<String> getWingLine() {
		return wingLine;
	}

	public void setWingLine(List<String> wingLine) {
		this.wingLine = wingLine;
	}

	public String getPaUrl() {
		return paUrl;
	}

	public void setPaUrl(String paUrl) {
		this.paUrl = paUrl;
	}

	public String getReasonOfNotAllowedChoose() {
		return reasonOfNotAllowedChoose;
	}

	public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
		this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
	}

	/**
	 * 是否展示遮罩
	 */
	public boolean isShowOverLay() {
		return showOverLay;
	}

	/**
	 * 设置  showOverLay
	 *
	 * @param showOverLay the showOverLay to set <p>
	 */
	public void setShowOverLay(boolean showOverLay) {
		this.showOverLay = showOverLay;
	}
}
