/*
 * Groups an error code and message, travel and passenger objects, a list of seat grids, two int
 * flags, a string map and two strings into one mutable holder. It is read and written only through
 * field accessors. Every field starts as null or 0 until its setter runs, and object values are
 * kept by reference.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

public class S2cSeatMapList implements S2cParamInf {
	private static final long serialVersionUID = 4299937024689529192L;
	private long errCode;
	private String errMsg;
	private S2cCheckinTravelInfo checkinTravelInfo;
	private S2cPassengerInfo passengerInfo;
	/**
	 * Each list element is its own two-dimensional CkiSeatInfo array, so elements may differ in
	 * size. Both the list and the arrays are held by reference, not copied.
	 */
	private List<CkiSeatInfo[][]> seatMapInfo;
	private int isAllowedAddPeer;
	/**
	 * These flags are stored as ints, and the class attaches no meaning to any particular value.
	 */
	private int isAllowedChooseSeat;
	/**
	 * Holds the caller's map as given, so later edits to that map show through getSeatTypeDes.
	 */
	private Map<String, String> seatTypeDes;
	private String paUrl;
	private String reasonOfNotAllowedChoose;

	public S2cCheckinTravelInfo getCheckinTravelInfo() {
		return this.checkinTravelInfo;
	}

	public long getErrCode() {
		return this.errCode;
	}

	public String getErrMsg() {
		return this.errMsg;
	}

	public int getIsAllowedAddPeer() {
		return this.isAllowedAddPeer;
	}

	public int getIsAllowedChooseSeat() {
		return this.isAllowedChooseSeat;
	}

	public String getPaUrl() {
		return this.paUrl;
	}

	public S2cPassengerInfo getPassengerInfo() {
		return this.passengerInfo;
	}

	public String getReasonOfNotAllowedChoose() {
		return this.reasonOfNotAllowedChoose;
	}

	public List<CkiSeatInfo[][]> getSeatMapInfo() {
		return this.seatMapInfo;
	}

	public Map<String, String> getSeatTypeDes() {
		return this.seatTypeDes;
	}

	public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}

	/**
	 * The int argument is widened to long when stored, so a value set here always fits in int
	 * range even though getErrCode returns a long.
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setIsAllowedAddPeer(int isAllowedAddPeer) {
		this.isAllowedAddPeer = isAllowedAddPeer;
	}

	public void setIsAllowedChooseSeat(int isAllowedChooseSeat) {
		this.isAllowedChooseSeat = isAllowedChooseSeat;
	}

	public void setPaUrl(String paUrl) {
		this.paUrl = paUrl;
	}

	public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
		this.passengerInfo = passengerInfo;
	}

	public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
		this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
	}

	/**
	 * Stores the caller's list itself, so later additions to that list are visible through
	 * getSeatMapInfo.
	 */
	public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
		this.seatMapInfo = seatMapInfo;
	}

	public void setSeatTypeDes(Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}
}
