/*
 * Identifies one flight cabin by departure, destination, date, flight number and host flight
 * number, and adds a cabin key and book, open and exit-column flags. Each constructor copies the
 * route fields from one request type through the matching init overload, and that overload leaves
 * the fields untouched when given null. The cabin key is compared with seat position keys to tell
 * whether a seat belongs to this cabin. SeatMessageBean and CabinChatRoomManager.isMessageMatch
 * read the flight fields.
 */
package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.braranor.android.lib.common.c2s.C2sGetCabinSeatMap;
import com.braranor.android.lib.common.s2c.S2cAddPeers;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;

import java.io.Serializable;

public class CabinDesc implements Serializable {
	private String flightNo;
	private String deptCode;
	private String destCode;
	private String flightDate;
	private String hostFlightNo;
	/**
	 * Compared by isSelfCabin and read through getCabinKey, which maps null to an empty string.
	 */
	private String cabinKey;
	private boolean isBook;
	private boolean isOpen;
	boolean hasExitColumn;

	/**
	 * Compares against the seat position's key. The argument itself must not be null, while an
	 * unset cabinKey just compares as an empty string.
	 */
	public boolean isSelfCabin(SeatPositionDesc seatPositionDesc) {
		return getCabinKey().equals(seatPositionDesc.getKey());
	}

	public boolean isSelfCabin(String key) {
		return getCabinKey().equals(key);
	}

	public CabinDesc() {
	}

	public CabinDesc(C2sGetCabinSeatMap c2sGetCabinSeatMap) {
		init(c2sGetCabinSeatMap);

	}

	public CabinDesc(S2cAddPeers s2cAddPeers) {
		init(s2cAddPeers);
	}

	public CabinDesc(C2sFlightBean c2sFlightBean) {
		init(c2sFlightBean);
	}
	public CabinDesc(C2sEmptyCabinMap c2s) {
		init(c2s);
	}
	public void init(S2cAddPeers s2cAddPeers) {

	}

	/**
	 * The flight bean has a single flight number, so flightNo and hostFlightNo both receive
	 * getFltno. A bean with number "X1" yields flightNo "X1" and hostFlightNo "X1".
	 */
	public void init(C2sFlightBean c2sFlightBean) {
		if (c2sFlightBean != null) {
			setDeptCode(c2sFlightBean.getDeptCode());
			setDestCode(c2sFlightBean.getDestCode());
			setFlightDate(c2sFlightBean.getFlightDate());
			setFlightNo(c2sFlightBean.getFltno());
			setHostFlightNo(c2sFlightBean.getFltno());
		}
	}

	public void init(C2sGetCabinSeatMap c2sGetCabinSeatMap) {
		if (c2sGetCabinSeatMap != null) {
			setDeptCode(c2sGetCabinSeatMap.getDeptCode());
			setDestCode(c2sGetCabinSeatMap.getDestCode());
			setFlightDate(c2sGetCabinSeatMap.getFlightDate());
			setFlightNo(c2sGetCabinSeatMap.getFlightNo());
			setHostFlightNo(c2sGetCabinSeatMap.getHostFlightNo());
		}
	}
	public  void init(C2sEmptyCabinMap b){
		if (b != null) {
			setDeptCode(b.getDeptCode());
			setDestCode(b.getDestCode());
			setFlightDate(b.getFlightDate());
			setFlightNo(b.getFlightNo());
			setHostFlightNo(b.getHostFlightNo());
		}
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getHostFlightNo() {
		return hostFlightNo;
	}

	public void setHostFlightNo(String hostFlightNo) {
		this.hostFlightNo = hostFlightNo;
	}

	public boolean isBook() {
		return isBook;
	}

	public void setBook(boolean book) {
		isBook = book;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	/**
	 * Never returns null, so isSelfCabin can call equals without a null check. With no key set,
	 * isSelfCabin(null) returns false.
	 */
	public String getCabinKey() {
		return cabinKey == null ? "":cabinKey;
	}

	public void setCabinKey(String cabinKey) {
		this.cabinKey = cabinKey;
	}


	public boolean isHasExitColumn() {
		return hasExitColumn;
	}

	public void setHasExitColumn(boolean hasExitColumn) {
		this.hasExitColumn = hasExitColumn;
	}
}
