/*
 * Holds the cabin seat map reply: seat grids as a list and per key, cabin order, wing line
 * positions, seat symbol line heights, and companion and check-in records. It also carries flags
 * for foreign, self check-in and adding companions. Passenger records use the shared
 * S2cCabinRecord type rather than a nested class. Getters return the stored references directly.
 * errCode, errMsg, ckiRecordList and context have no setters, so they keep their defaults unless
 * they are filled by means other than setters, such as reflection.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S2cGetCabinSeatMap implements S2cParamInf{

	private List<String> wingLine; // 用来标示翼线的位置
	private List<String> cabinOrder; // 多舱显示时的舱位顺序
	private List<CkiSeatInfo[][]> seatMapInfo;
	/**
	 * Read-only here: with no setter and an int type, an unset code reads as 0.
	 */
	private int errCode;
	private String errMsg;
	private HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap;
	private int wholeCabinSeatCount;
	private String planeType;
	private HashMap<String, String> cabinStyleMap;
    /**
     * Maps a String key to a boxed Float, so looking up an absent key returns null, and unboxing
     * that null into a float throws NullPointerException.
     */
    private HashMap<String, Float> seatSymbolLineHeight;

    private String context;// 请求上下文
	private String clazz;
	/**
	 * Uses the same S2cCabinRecord element type as peerList, but has only a getter here.
	 */
	private List<S2cCabinRecord> ckiRecordList;

	private String feedbackUrl;             // 申诉h5页面入口
    private Map<String,String> seatTypeDes;  //舱位类型
    private List<S2cCabinRecord> peerList;
    /**
     * The three booleans default to false when unset; their accessors drop the is prefix, as in
     * setForeign, setSelfCheckin and setAllowAddPeer.
     */
    private boolean isForeign;
    private boolean isSelfCheckin;
    private boolean isAllowAddPeer;

	public String getFeedbackUrl() {
		return feedbackUrl;
	}

	public void setFeedbackUrl(String feedbackUrl) {
		this.feedbackUrl = feedbackUrl;
	}
	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
    public boolean isSelfCheckin() {
        return isSelfCheckin;
    }
    public void setSelfCheckin(boolean isSelfCheckin) {
        this.isSelfCheckin = isSelfCheckin;
    }
    public List<S2cCabinRecord> getPeerList() {
        return peerList;
    }
    public void setPeerList(List<S2cCabinRecord> peerList) {
        this.peerList = peerList;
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


	/**
	 * 获取翼线
	 * 
	 * @return
	 */
	public List<String> getWingLine() {
		return wingLine;
	}

	/**
	 * 设置翼线
	 * 
	 * @param wingLine
	 */
	public void setWingLine(List<String> wingLine) {
		this.wingLine = wingLine;
	}

	/**
	 * 获取错误编码
	 * 
	 * @return
	 */
	public int getErrCode() {
		return errCode;
	}

    /**
	 * 获取错误消息
	 * 
	 * @return
	 */
	public String getErrMsg() {
		return errMsg;
	}

    public boolean isForeign() {
        return isForeign;
    }
    public void setForeign(boolean isForeign) {
        this.isForeign = isForeign;
    }


	public List<String> getCabinOrder() {
		return cabinOrder;
	}

	public void setCabinOrder(List<String> cabinOrder) {
		this.cabinOrder = cabinOrder;
	}

	public HashMap<String, List<CkiSeatInfo[][]>> getWholeSeatMap() {
		return wholeSeatMap;
	}

	public void setWholeSeatMap(
			HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap) {
		this.wholeSeatMap = wholeSeatMap;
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

	public List<S2cCabinRecord> getCkiRecordList() {
		return ckiRecordList;
	}

	public HashMap<String, String> getCabinStyleMap() {
		return cabinStyleMap;
	}

	public void setCabinStyleMap(HashMap<String, String> cabinStyleMap) {
		this.cabinStyleMap = cabinStyleMap;
	}

	public String getContext() {
		return context;
	}

    public HashMap<String, Float> getSeatSymbolLineHeight() {
        return seatSymbolLineHeight;
    }

    public void setSeatSymbolLineHeight(HashMap<String, Float> seatSymbolLineHeight) {
        this.seatSymbolLineHeight = seatSymbolLineHeight;
    }
    public boolean isAllowAddPeer() {
        return isAllowAddPeer;
    }

    /**
     * Assigns the field by bare name; this works because the parameter name differs from the
     * field, so no this qualifier is needed.
     */
    public void setAllowAddPeer(boolean allowAddPeer) {
        isAllowAddPeer = allowAddPeer;
    }
}
