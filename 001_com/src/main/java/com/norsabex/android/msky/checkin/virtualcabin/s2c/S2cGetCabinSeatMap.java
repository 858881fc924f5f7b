package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;

import java.util.List;
import java.util.Map;

/**
 * ClassName: S2cGetCabinSeatMap
 * 
 *  
 */
public class S2cGetCabinSeatMap implements S2cParamInf {
	/**
	 * Seat map response that also carries the peer list. errCode, errMsg and isForeign have
	 * getters only, so code outside this class cannot assign them through its methods.
	 */
	private String				clazz;				// 舱位等级
	private String				feedbackUrl;		// 反馈座位图的路径
	private List<S2cCabinRecord>	peerList;			// 团队信息
	private List<CkiSeatInfo[][]>				seatMapInfo;		// 座位的列表信息（包含座位占用信息）
	private Map<String, String>	seatTypeDes;		// 每行头显示座位的类型 key: E,M,F等 value: ⑤⑥
	private List<String>		wingLine;			// 每间舱的机翼处，该排座位需留给紧急疏散时使用。什么都不显示
	private int					errCode;
	private String				errMsg;
	/**
	 * Primitive booleans, so an unset value reads false.
	 */
	private boolean				isForeign;			// 是否是国际航线
	private boolean				isSelfCheckin;		// 是否是自助值机

	public String getFeedbackUrl()
	{
		return feedbackUrl;
	}

	public void setFeedbackUrl(String feedbackUrl)
	{
		this.feedbackUrl = feedbackUrl;
	}

	/**
	 * @return the clazz
	 */
	public String getClazz() {
		return clazz;
	}

	/**
	 * @param clazz the clazz to set
	 */
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	/**
	 * @return the isSelfCheckin
	 */
	public boolean isSelfCheckin() {
		// The accessors drop the field's "is" prefix, so JavaBeans-style tools see properties
		// named selfCheckin and foreign.
		return isSelfCheckin;
	}

	/**
	 * @param isSelfCheckin the isSelfCheckin to set
	 */
	public void setSelfCheckin(boolean isSelfCheckin) {
		this.isSelfCheckin = isSelfCheckin;
	}

	/**
	 * @return the peerList
	 */
	public List<S2cCabinRecord> getPeerList() {
		// Returns the stored list itself. Entries are S2cCabinRecord and may be null, as nothing
		// here checks them.
		return peerList;
	}

	/**
	 * @param peerList the peerList to set
	 */
	public void setPeerList(List<S2cCabinRecord> peerList) {
		this.peerList = peerList;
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
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @return the isForeign
	 */
	public boolean isForeign() {
		return isForeign;
	}
}
