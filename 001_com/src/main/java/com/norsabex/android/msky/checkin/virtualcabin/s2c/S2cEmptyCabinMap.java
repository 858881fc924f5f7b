package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;

import java.util.List;
import java.util.Map;

/**
 * ClassName: S2cEmptyCabinMap
 * 
 *  
 */
public class S2cEmptyCabinMap implements S2cParamInf {
	/**
	 * Seat map response without a peer list. Unlike S2cGetCabinSeatMap, it has setters for errCode
	 * and errMsg.
	 */
	private String					cabinTip;			// 点击座位图时弹出的提示信息
	private String					clazz;				// 舱位等级
	private String					noticelink1;		// 审图须知链接
	private String					noticelink2;		// 登机口查询链接
	private String					noticelink3;		// 安检须知链接
	private Map<String, String>		seatTypeDes;		// 每行头显示座位的类型 key: E,M,F等 value: ⑤⑥
	private String					seatDesc;			// 座位说明
	/**
	 * Same grid rule as elsewhere: each element is a two-dimensional array whose rows may differ
	 * in length.
	 */
	private List<CkiSeatInfo[][]>	seatMapInfo;		// 座位的列表信息（包含座位占用信息）
	private List<String>			wingLine;			// 每间舱的机翼处，该排座位需留给紧急疏散时使用。什么都不显示
	/**
	 * An int, not a long as in S2cAddPeers and S2cCheckInfo, so codes above 2147483647 cannot be
	 * held.
	 */
	private int						errCode;
	private String					errMsg;

	/**
	 * Like the three notice links, a nullable string with no format check.
	 */
	private String					feedbackUrl;		// 反馈座位图的路径

	public String getFeedbackUrl() {
		return feedbackUrl;
	}

	public void setFeedbackUrl(String feedbackUrl) {
		this.feedbackUrl = feedbackUrl;
	}

	public String getCabinTip() {
		return cabinTip;
	}

	public void setCabinTip(String cabinTip) {
		this.cabinTip = cabinTip;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	/**
	 * @return the noticelink1
	 */
	public String getNoticelink1() {
		return noticelink1;
	}

	/**
	 * @param noticelink1 the noticelink1 to set
	 */
	public void setNoticelink1(
			String noticelink1) {
		this.noticelink1 = noticelink1;
	}

	/**
	 * @return the noticelink2
	 */
	public String getNoticelink2() {
		return noticelink2;
	}

	/**
	 * @param noticelink2 the noticelink2 to set
	 */
	public void setNoticelink2(
			String noticelink2) {
		this.noticelink2 = noticelink2;
	}

	/**
	 * @return the noticelink3
	 */
	public String getNoticelink3() {
		return noticelink3;
	}

	/**
	 * @param noticelink3 the noticelink3 to set
	 */
	public void setNoticelink3(
			String noticelink3) {
		this.noticelink3 = noticelink3;
	}

	/**
	 * @return the seatTypeDes
	 */
	public Map<String, String> getSeatTypeDes() {
		return seatTypeDes;
	}

	/**
	 * @param seatTypeDes the seatTypeDes to set
	 */
	public void setSeatTypeDes(
			Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}

	/**
	 * @return the seatDesc
	 */
	public String getSeatDesc() {
		return seatDesc;
	}

	/**
	 * @param seatDesc the seatDesc to set
	 */
	public void setSeatDesc(String seatDesc) {
		this.seatDesc = seatDesc;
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
	 * @return the errCode
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * @param errCode the errCode to set
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

}
