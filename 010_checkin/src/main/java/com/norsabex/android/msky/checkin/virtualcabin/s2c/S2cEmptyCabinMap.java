/*
 * Holds a seat map reply: seat grids as a flat list and per key, cabin order, wing line positions,
 * companion passengers and boarding records, plus error and notice text. The nested BookPerson
 * type describes one passenger and is the element type of both bookList and ckiRecordList. Most
 * fields have a getter and setter that store and return the reference as given, with no copying.
 * wholeCabinSeatCount, planeType, ckiRecordList, cabinStyleMap, context and notice have only
 * getters, so they keep their defaults unless they are filled by means other than setters, such as
 * reflection.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S2cEmptyCabinMap implements S2cParamInf {
	private List<String> wingLine; // 用来标示翼线的位置
	private List<String> cabinOrder; // 多舱显示时的舱位顺序
	private List<BookPerson> bookList; // 同行人信息
	/**
	 * Each list element is one two-index CkiSeatInfo grid; the same grid type is used for the
	 * values of wholeSeatMap.
	 */
	private List<CkiSeatInfo[][]> seatMapInfo;
	private List<BookPerson> ckiRecordList; // 电子登机牌信息列表
	/**
	 * Plain int, so it reads 0 when no code was set; what other values mean is not defined here.
	 */
	private int errCode;
	private String errMsg;
	/**
	 * Maps a String key to its own list of seat grids, so one key can hold several grids; because
	 * it is declared as HashMap rather than Map, the setter accepts only that class.
	 */
	private HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap;
	private int wholeCabinSeatCount;
	private String planeType;
	private HashMap<String, String> cabinStyleMap;
	private String context;// 请求上下文
	private String notice;// 提示信息
	private String clazz;
	
	private String seatDesc;				// 	修改选座条款说明
	private String feedbackUrl;             // 申诉h5页面入口
    /**
     * Declared as the Map interface, unlike cabinStyleMap and wholeSeatMap, so any map
     * implementation can be set.
     */
    private Map<String,String> seatTypeDes;  //舱位类型
    private String noticelink1;
    private String noticelink2;  
    private String noticelink3;
    
    private String cabinTip;
    
    
    public String getNoticelink1() {
		return noticelink1;
	}
	public void setNoticelink1(String noticelink1) {
		this.noticelink1 = noticelink1;
	}
	public String getNoticelink2() {
		return noticelink2;
	}
	public void setNoticelink2(String noticelink2) {
		this.noticelink2 = noticelink2;
	}
	public String getNoticelink3() {
		return noticelink3;
	}
	public void setNoticelink3(String noticelink3) {
		this.noticelink3 = noticelink3;
	}
	public Map<String, String> getSeatTypeDes() {
		return seatTypeDes;
	}
	public void setSeatTypeDes(Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}
	public String getSeatDesc() {
		return seatDesc;
	}
	public void setSeatDesc(String seatDesc) {
		this.seatDesc = seatDesc;
	}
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
	public List<CkiSeatInfo[][]> getSeatMapInfo() {
		return seatMapInfo;
	}
	public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
		this.seatMapInfo = seatMapInfo;
	}
	public String getNotice() {
		return notice;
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
	 * 设置错误编码
	 * 
	 * @param errCode
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * 获取错误消息
	 * 
	 * @return
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * 设置错误消息
	 * 
	 * @param errMsg
	 *            错误消息
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}


	public List<BookPerson> getBookList() {
		return bookList;
	}

	public void setBookList(List<BookPerson> bookList) {
		this.bookList = bookList;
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

	public int getWholeCabinSeatCount() {
		return wholeCabinSeatCount;
	}


	public String getPlaneType() {
		return planeType;
	}

	public List<BookPerson> getCkiRecordList() {
		return ckiRecordList;
	}

	public HashMap<String, String> getCabinStyleMap() {
		return cabinStyleMap;
	}

	public String getContext() {
		return context;
	}

	/**
	 * One passenger entry in bookList or ckiRecordList; its fields are plain values with no
	 * checks, so a missing seat or ticket number is simply null.
	 */
	public static class BookPerson implements S2cParamInf {

		private String bookId; // 用来关联座位号
		private String passengerName; // 乘客姓名
		private String ffpNo; // 认证号
		private String ffpType; // 会员标识，金卡 银卡等
		private String tktNo; // 票号
		private String coupon; // 第几段
		private String seatNo; // 座位号
		/**
		 * Exposed through isSelf() and setSelf(), so bean-style tools see a property named self
		 * while the field keeps the is prefix; it defaults to false.
		 */
		private boolean isSelf; // 是否是自己
		/**
		 * A count held as text; any parsing is left to callers, who may get null or non-numeric
		 * values.
		 */
		private String reservedSeatNum;//  已预留座位的数量
		public String getReservedSeatNum() {
			return reservedSeatNum;
		}

		public void setReservedSeatNum(String reservedSeatNum) {
			this.reservedSeatNum = reservedSeatNum;
		}

		public String getBookId() {
			return bookId;
		}

		public void setBookId(String bookId) {
			this.bookId = bookId;
		}

		public String getPassengerName() {
			return passengerName;
		}

		public void setPassengerName(String passengerName) {
			this.passengerName = passengerName;
		}

		public String getSeatNo() {
			return seatNo;
		}

		public void setSeatNo(String seatNo) {
			this.seatNo = seatNo;
		}

		public boolean isSelf() {
			return isSelf;
		}

		public void setSelf(boolean isSelf) {
			this.isSelf = isSelf;
		}

		public String getTktNo() {
			return tktNo;
		}

		public void setTktNo(String tktNo) {
			this.tktNo = tktNo;
		}

		public String getCoupon() {
			return coupon;
		}

		public void setCoupon(String coupon) {
			this.coupon = coupon;
		}

		public String getFfpNo() {
			return ffpNo;
		}

		public void setFfpNo(String ffpNo) {
			this.ffpNo = ffpNo;
		}

		public String getFfpType() {
			return ffpType;
		}

		public void setFfpType(String ffpType) {
			this.ffpType = ffpType;
		}
	}

}
