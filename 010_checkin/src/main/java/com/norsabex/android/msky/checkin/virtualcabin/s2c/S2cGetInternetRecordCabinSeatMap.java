/*
 * Bundles a seat map payload: seat grids per key, cabin order, cabin styles, seat type
 * descriptions, symbol line heights, companion records, flags and a notice. Unlike the sibling
 * classes, it implements Serializable directly and has no error fields. Each field has a plain
 * getter and setter that store and return the reference as given. As a result, callers sharing an
 * instance see each other's changes to its maps and lists.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S2cGetInternetRecordCabinSeatMap implements Serializable{
	private String planeType;
	/**
	 * Plain int that stays 0 until set; nothing here checks it against the sizes of the grids.
	 */
	private int wholeCabinSeatCount;
	private String clazz;
	private boolean isForeign;
	/**
	 * Values are boxed Float, so a missing key yields null, which throws NullPointerException if
	 * it is unboxed to a float.
	 */
	private HashMap<String, Float> seatSymbolLineHeight;
	private Map<String,String> seatTypeDes;
	private List<String> cabinOrder; // 多舱显示时的舱位顺序
	/**
	 * Each key maps to a list of two-index CkiSeatInfo grids, so one key can hold several grids.
	 */
	private HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap;
	private HashMap<String, String> cabinStyleMap;
	/**
	 * The boolean flags default to false; their setters assign the field without a this prefix
	 * because the parameter names differ.
	 */
	private boolean isAllowAddPeer;
	private boolean isSelfCheckin;
	private List<S2cCabinRecord> peerList;
	private String notice;// 提示信息
	private String bigCabin;// 合舱后的大舱位


	public String getBigCabin() {
		return bigCabin;
	}

	public void setBigCabin(String bigCabin) {
		this.bigCabin = bigCabin;
	}


	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public int getWholeCabinSeatCount() {
		return wholeCabinSeatCount;
	}

	public void setWholeCabinSeatCount(int wholeCabinSeatCount) {
		this.wholeCabinSeatCount = wholeCabinSeatCount;
	}



	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public boolean isForeign() {
		return isForeign;
	}

	public void setForeign(boolean foreign) {
		isForeign = foreign;
	}

	public boolean isAllowAddPeer() {
		return isAllowAddPeer;
	}

	public void setAllowAddPeer(boolean allowAddPeer) {
		isAllowAddPeer = allowAddPeer;
	}

	public boolean isSelfCheckin() {
		return isSelfCheckin;
	}

	public void setSelfCheckin(boolean selfCheckin) {
		isSelfCheckin = selfCheckin;
	}

	public List<S2cCabinRecord> getPeerList() {
		return peerList;
	}

	public void setPeerList(List<S2cCabinRecord> peerList) {
		this.peerList = peerList;
	}

	public Map<String, String> getSeatTypeDes() {
		return seatTypeDes;
	}

	public void setSeatTypeDes(Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}

	public List<String> getCabinOrder() {
		return cabinOrder;
	}

	public void setCabinOrder(List<String> cabinOrder) {
		this.cabinOrder = cabinOrder;
	}

	public HashMap<String, String> getCabinStyleMap() {
		return cabinStyleMap;
	}

	public void setCabinStyleMap(HashMap<String, String> cabinStyleMap) {
		this.cabinStyleMap = cabinStyleMap;
	}

	public HashMap<String, List<CkiSeatInfo[][]>> getWholeSeatMap() {
		return wholeSeatMap;
	}

	public void setWholeSeatMap(HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap) {
		this.wholeSeatMap = wholeSeatMap;
	}

	public HashMap<String, Float> getSeatSymbolLineHeight() {
		return seatSymbolLineHeight;
	}


	public void setSeatSymbolLineHeight(HashMap<String, Float> seatSymbolLineHeight) {
		this.seatSymbolLineHeight = seatSymbolLineHeight;
	}
}
