/*
 * Holds the state for an international seat map through plain get/set pairs: order id and tokens,
 * travel, activity and passenger beans, choose-seat flags with a refusal reason, an error code and
 * message, notice and feedback links, and the seat maps. The seats come in two forms: a list of
 * two-dimensional CkiSeatInfo grids, and a string-keyed map of such lists. Beside them sit
 * string-keyed style and line-height maps and an ordered string list. No method checks, copies or
 * derives anything, so every getter returns the field as stored, and unset fields read as null, 0
 * or false.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.CheckInTravelInfoBean;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S2cInternationalSeatMap implements S2cParamInf {
	private String                            paUrl;
	private String                            echoToken;
	private String                            token;
	private String                            orderId;
	private CheckInTravelInfoBean             checkinTravelInfo;
	private ActivityInfoBean                  activityInfo;
	private InterPassengerInfoBean            passengerInfo;
	/**
	 * Stored as an int, not a boolean, and passed through unchecked; the class gives no meaning to
	 * particular values.
	 */
	private int                               isAllowedChooseSeat;
	private String                            reasonOfNotAllowedChoose;
	/**
	 * Independent of isAllowedChooseSeat: neither setter touches the other field, so the two can
	 * disagree and a reader must choose which one to trust.
	 */
	private int                               isAllowedChooseSeatNew;
	/**
	 * A plain int, so an unset code reads as 0; nothing in this class says which codes mean
	 * success.
	 */
	private int                               errCode;
	private String                            errMsg;
	private String                            feedbackUrl;
	private String                            noticelink1;
	private String                            noticelink2                 ;
	private String                            context;
	private boolean                           showOverLay;
	/**
	 * Each element is a two-dimensional CkiSeatInfo grid; Java allows rows of different lengths
	 * and null cells, and nothing here rules either out, so code walking a grid should check each
	 * row's length.
	 */
	private List<CkiSeatInfo[][]>             seatMapInfo;
	/**
	 * Declared as HashMap rather than Map, so its setter and getter accept and return only a
	 * HashMap; each value is a list of grids shaped like those in seatMapInfo.
	 */
	private HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap;
	private HashMap<String, String>           cabinStyleMap;
	/**
	 * Values are boxed Float, so get on a missing key returns null, and unboxing that into a float
	 * throws a NullPointerException.
	 */
	private HashMap<String, Float>            seatSymbolLineHeight;
	/**
	 * Declared as ArrayList, so insertion order is kept and the setter accepts no other List type.
	 */
	private ArrayList<String>                 cabinOrder;
	private int                               showFfpCard;
	private String                            ffpDesc;
	private boolean                           ffpDiscount;
	/**
	 * A stored number, not computed from the grids; nothing keeps it equal to the cell count of
	 * seatMapInfo or wholeSeatMap.
	 */
	private int                               wholeCabinSeatCount;
	private String                            planeType;
	private String                            bigCabin;
	/**
	 * Typed as Map, unlike the HashMap fields above, so any Map implementation can be set.
	 */
	private Map<String, String>               seatTypeDes;
	private List<String>                      wingLine;
	private List<S2cCabinRecord>              peerList;
	/**
	 * These three booleans carry an is prefix, but their accessors are
	 * isSelfCheckin/setSelfCheckin, isAllowedAddPeer/setAllowedAddPeer and isForeign/setForeign.
	 * Bean-style naming therefore sees the properties as selfCheckin, allowedAddPeer and foreign.
	 */
	private boolean                           isSelfCheckin;
	private boolean                           isAllowedAddPeer;
	private boolean                           isForeign;

	
	public Map<String, String> getSeatTypeDes() {
		return seatTypeDes;
	}
	public CheckInTravelInfoBean getCheckinTravelInfo() {
		return checkinTravelInfo;
	}
	public ActivityInfoBean getActivityInfo() {
		return activityInfo;
	}
	public InterPassengerInfoBean getPassengerInfo() {
		return passengerInfo;
	}
	public int getIsAllowedChooseSeat() {
		return isAllowedChooseSeat;
	}
	public String getReasonOfNotAllowedChoose() {
		return reasonOfNotAllowedChoose;
	}
	public int getErrCode() {
		return errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public String getFeedbackUrl() {
		return feedbackUrl;
	}
	public String getNoticelink1() {
		return noticelink1;
	}
	public String getNoticelink2() {
		return noticelink2;
	}
	
	public boolean isShowOverLay() {
		return showOverLay;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by every
	 * later reader of this object.
	 */
	public List<CkiSeatInfo[][]> getSeatMapInfo() {
		return seatMapInfo;
	}
	public HashMap<String, List<CkiSeatInfo[][]>> getWholeSeatMap() {
	    return wholeSeatMap;
    }
	public HashMap<String, String> getCabinStyleMap() {
		return cabinStyleMap;
	}
	public HashMap<String, Float> getSeatSymbolLineHeight() {
		return seatSymbolLineHeight;
	}
	public ArrayList<String> getCabinOrder() {
		return cabinOrder;
	}
	
	public int getShowFfpCard() {
	    return showFfpCard;
    }
	
	public int getWholeCabinSeatCount() {
		return wholeCabinSeatCount;
	}
	public String getPlaneType() {
		return planeType;
	}
	public String getContext() {
		return context;
	}
	
	public void setContext(String context) {
	    this.context = context;
    }
	public void setNoticelink1(String noticelink1) {
	    this.noticelink1 = noticelink1;
    }
	public void setNoticelink2(String noticelink2) {
	    this.noticelink2 = noticelink2;
    }
	public void setSeatTypeDes(Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}
	public void setCheckinTravelInfo(CheckInTravelInfoBean checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}
	public void setActivityInfo(ActivityInfoBean activityInfo) {
		this.activityInfo = activityInfo;
	}
	public void setPassengerInfo(InterPassengerInfoBean passengerInfo) {
		this.passengerInfo = passengerInfo;
	}
	public void setIsAllowedChooseSeat(int isAllowedChooseSeat) {
		this.isAllowedChooseSeat = isAllowedChooseSeat;
	}
	public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
		this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setFeedbackUrl(String feedbackUrl) {
		this.feedbackUrl = feedbackUrl;
	}
	public void setShowOverLay(boolean showOverLay) {
		this.showOverLay = showOverLay;
	}
	public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
		this.seatMapInfo = seatMapInfo;
	}
	/**
	 * Replaces the map reference outright; entries of the previous map are not merged in.
	 */
	public void setWholeSeatMap(
			HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap) {
		this.wholeSeatMap = wholeSeatMap;
	}
	public void setCabinStyleMap(HashMap<String, String> cabinStyleMap) {
		this.cabinStyleMap = cabinStyleMap;
	}
	public void setSeatSymbolLineHeight(HashMap<String, Float> seatSymbolLineHeight) {
		this.seatSymbolLineHeight = seatSymbolLineHeight;
	}
	public void setCabinOrder(ArrayList<String> cabinOrder) {
		this.cabinOrder = cabinOrder;
	}
	
	public void setShowFfpCard(int showFfpCard) {
	    this.showFfpCard = showFfpCard;
    }
	public void setWholeCabinSeatCount(int wholeCabinSeatCount) {
		this.wholeCabinSeatCount = wholeCabinSeatCount;
	}
	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}
	public String getEchoToken() {
		return echoToken;
	}
	public void setEchoToken(String echoToken) {
		this.echoToken = echoToken;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public int getIsAllowedChooseSeatNew() {
		return isAllowedChooseSeatNew;
	}
	public void setIsAllowedChooseSeatNew(int isAllowedChooseSeatNew) {
		this.isAllowedChooseSeatNew = isAllowedChooseSeatNew;
	}
    public String getFfpDesc() {
        return ffpDesc;
    }
    public void setFfpDesc(String ffpDesc) {
        this.ffpDesc = ffpDesc;
    }
    public boolean isFfpDiscount() {
        return ffpDiscount;
    }
    public void setFfpDiscount(boolean ffpDiscount) {
        this.ffpDiscount = ffpDiscount;
    }
    public String getPaUrl() {
        return paUrl;
    }
    public void setPaUrl(String paUrl) {
        this.paUrl = paUrl;
    }
	public String getBigCabin() {
		return bigCabin;
	}
	public void setBigCabin(String bigCabin) {
		this.bigCabin = bigCabin;
	}
	public List<String> getWingLine() {
		return wingLine;
	}
	public void setWingLine(List<String> wingLine) {
		this.wingLine = wingLine;
	}
	public List<S2cCabinRecord> getPeerList() {
		return peerList;
	}
	public void setPeerList(List<S2cCabinRecord> peerList) {
		this.peerList = peerList;
	}
	public boolean isSelfCheckin() {
		return isSelfCheckin;
	}
	public void setSelfCheckin(boolean isSelfCheckin) {
		this.isSelfCheckin = isSelfCheckin;
	}
	public boolean isForeign() {
		return isForeign;
	}
	public void setForeign(boolean isForeign) {
		this.isForeign = isForeign;
	}
	public boolean isAllowedAddPeer() {
		return isAllowedAddPeer;
	}
	public void setAllowedAddPeer(boolean isAllowedAddPeer) {
		this.isAllowedAddPeer = isAllowedAddPeer;
	}
	
}
