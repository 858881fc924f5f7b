/*
 * Response payload, typed as S2cParamInf, describing whether more fellow travellers may be added
 * and seats chosen, together with seat-map data for display. It pairs an error code and message
 * with passenger and travel info, two permission flags stored as ints, notice and price-comparison
 * links, the seat map as a list of two-dimensional CkiSeatInfo grids, a seat-type description map
 * and wing rows. Every accessor reads or writes a field directly with no checks, so unset object
 * fields are null, numbers are 0 and showOverLay is false.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;

import java.util.List;
import java.util.Map;

/**
 * ClassName: S2cAddPeers
 * 
 *  
 */
public class S2cAddPeers implements S2cParamInf {
	
	/**
	 * When instances are serialized, Java compares this id with the one in the serialized data, so
	 * changing it makes earlier serialized instances fail to load.
	 */
	private static final long		serialVersionUID	= 1057244028178527448L;
	private S2cPassengerInfo		passengerInfo;
	/**
	 * Defaults to 0 until set, so an unset response and one carrying code 0 look alike.
	 */
	private long					errCode;
	private String					errMsg;
	private S2cCheckinTravelInfo	checkinTravelInfo;				// 常旅客不变的信息
	private int						isAllowedAddPeer;				// 是否允许加人同行
	/**
	 * The noted 0/1 meaning is not enforced; any int is accepted and returned as set.
	 */
	private int						isAllowedChooseSeatNew;			// 0：不允许 1：允许
	private String					reasonOfNotAllowedChoose;		// 不允许选座的原因

	private String					noticelink1;					// 审图须知链接
	private String					noticelink2;					// 登机口查询链接
	/**
	 * Each list element is a two-dimensional seat grid; the getter returns the stored list itself,
	 * so changes to it or to its arrays alter this object.
	 */
	private List<CkiSeatInfo[][]>	seatMapInfo;					// 座位的列表信息（包含座位占用信息）
	/**
	 * A map of strings held by reference, like seatMapInfo; null until set.
	 */
	private Map<String, String>		seatTypeDes;
	private List<String>			wingLine;						// 每间舱的机翼处，该排座位需留给紧急疏散时使用。什么都不显示
	private String					paUrl;							// 比价链接
	private String					bigCabin;						// 大舱类型商务经济，公务经济等
	/**
	 * Read through isShowOverLay; false unless set.
	 */
	private boolean					showOverLay;

	public String getBigCabin() {
		return bigCabin;
	}

	public void setBigCabin(String bigCabin) {
		this.bigCabin = bigCabin;
	}

	public long getErrCode() {
		return errCode;
	}

	public void setErrCode(long errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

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
	 * @param isAllowedAddPeer the isAllowedAddPeer to set
	 */
	public void setIsAllowedAddPeer(int isAllowedAddPeer) {
		this.isAllowedAddPeer = isAllowedAddPeer;
	}

	/**
	 * Returns the raw int; callers must interpret 0 and 1 themselves.
	 */
	public int getIsAllowedChooseSeatNew() {
		return isAllowedChooseSeatNew;
	}

	public void setIsAllowedChooseSeatNew(int isAllowedChooseSeatNew) {
		this.isAllowedChooseSeatNew = isAllowedChooseSeatNew;
	}

	public String getNoticelink1() {
		return noticelink1;
	}

	public void setNoticelink1(
			String noticelink1) {
		this.noticelink1 = noticelink1;
	}

	public String getNoticelink2() {
		return noticelink2;
	}

	public void setNoticelink2(
			String noticelink2) {
		this.noticelink2 = noticelink2;
	}

	/**
	 * @return the passengerInfo
	 */
	public S2cPassengerInfo getPassengerInfo() {
		return passengerInfo;
	}

	/**
	 * @param passengerInfo the passengerInfo to set
	 */
	public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
		this.passengerInfo = passengerInfo;
	}

	/**
	 * @return the seatMapInfo
	 */
	public List<CkiSeatInfo[][]> getSeatMapInfo() {
		return seatMapInfo;
	}

	/**
	 * @param seatMapInfo the seatMapInfo to set
	 */
	public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
		this.seatMapInfo = seatMapInfo;
	}

	public Map<String, String> getSeatTypeDes() {
		return seatTypeDes;
	}

	public void setSeatTypeDes(
			Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}

	/**
	 * @return the wingLine
	 */
	public List<String> getWingLine() {
		return wingLine;
	}

	/**
	 * @param wingLine the wingLine to set
	 */
	public void setWingLine(
			List<String> wingLine) {
		this.wingLine = wingLine;
	}

	/**
	 * @return the paUrl
	 */
	public String getPaUrl() {
		return paUrl;
	}

	/**
	 * @param paUrl the paUrl to set
	 */
	public void setPaUrl(String paUrl) {
		this.paUrl = paUrl;
	}

	/**
	 * @return the reasonOfNotAllowedChoose
	 */
	public String getReasonOfNotAllowedChoose() {
		return reasonOfNotAllowedChoose;
	}

	/**
	 * @param reasonOfNotAllowedChoose the reasonOfNotAllowedChoose to set
	 */
	public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
		this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
	}

	public boolean isShowOverLay() {
		return showOverLay;
	}

	public void setShowOverLay(boolean showOverLay) {
		this.showOverLay = showOverLay;
	}

}
