/*
 * Gathers the values the car-service screens share into one Serializable holder. The fields fall
 * into groups: general booking and contact details, flight and airport details, voucher, price and
 * chosen-car details, order follow-up data such as score and comment, and, at the end, the
 * estimate-request fields. Every member is a private field with a plain getter and setter. Nothing
 * is validated, copied or derived, so a reader sees exactly what the last writer stored.
 */
package com.norsabex.android.msky.app.entity.parameter;

import com.braranor.android.lib.common.c2s.C2sCarTime;
import com.braranor.android.lib.common.s2c.CarPriceDetail;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;

import java.io.Serializable;

/**
 * 类说明：接机服务参数实体
 */
public class CarServiceParam implements  Serializable {
	//普通Tab到接机页面的参数
	private String	addressLabel;  //地址标签
	/**
	 * agentId, carGroupId, flightDelayTime, serviceId, curCarIndex, orderScore and estDuration are
	 * primitive ints. Each reads as 0 until its setter runs, so an unset value cannot be told
	 * apart from a real zero.
	 */
	private int	agentId;   //代理id
	private String	carGroupDesc; //车主描述
	private int		carGroupId;   //车主类型id
	private String	carGroupName; //车主名称
	private String	carGroupUrl;  //车主图像地址
	private String	cityCode;  //城市三字码 
	private String	cityName;  //城市中文名
	private String	startAddress; //订单来源地址
	private String	endAddress;     //目的地
	private String	name;   //联系人
	private String	mobile;  //电话
	private String	orderId;  //订单id
	/**
	 * The estimate is a double, while realPrice below is a String, so comparing or combining the
	 * two needs parsing on the caller's side.
	 */
	private double	estPrice; //预估价格
	private String	realPrice; //真实价格
	
	//航班Tab到接机页面的参数
	private String	deptAirportCode; 
	private String	deptTerminal;
	private String	destAirportCode;
	private String	destTerminal;
	/**
	 * elat, elng, slat and slng are all held as Strings rather than numbers; any numeric
	 * conversion is left to the code that reads them.
	 */
	private String	elat;
	private String	elng;
	private String	flightDate;
	private int	flightDelayTime;
	private String	flightNo;
	private int	serviceId;
	private String	slat;
	private String	slng;

	//楼层Tab到接机页面的参数
	private String vocherId;   //凭证id
	/**
	 * Java serialization of this object also writes priceList, priceDetail and c2sCarTime. If any
	 * of them is non-null and its type is not Serializable, writeObject throws
	 * NotSerializableException.
	 */
	private S2cEstimatePrice priceList;     //价格信息
	/**
	 * A plain int with no bound check here, and nothing in this class ties it to the contents of
	 * priceList.
	 */
	private int			curCarIndex;  //当前预约的车Index
	
	private String detailPageTip;//车辆详情界面提示语
	private String departureTime;  //出发时间
	private CarPriceDetail priceDetail;   //车价详情
	
	private String vehicleNo; //车牌号
	private String driverAgentScore; //司机评分
	
	/**
	 * Stored exactly as given; this class enforces no range on the score.
	 */
	private int orderScore;   //订单手机用户打分
	private String orderComment; //订单手机用户评论
	private String supportPhone; //客服联系电话
	private String userAgentPhone; //司机手机号码
	
	public String getAddressLabel() {
		return addressLabel;
	}
	public void setAddressLabel(String addressLabel) {
		this.addressLabel = addressLabel;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getEndAddress() {
		return endAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public int getAgentId() {
		return agentId;
	}
	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}
	public int getCarGroupId() {
		return carGroupId;
	}
	public void setCarGroupId(int carGroupId) {
		this.carGroupId = carGroupId;
	}
	public String getCarGroupDesc() {
		return carGroupDesc;
	}
	public void setCarGroupDesc(String carGroupDesc) {
		this.carGroupDesc = carGroupDesc;
	}
	public String getCarGroupName() {
		return carGroupName;
	}
	public void setCarGroupName(String carGroupName) {
		this.carGroupName = carGroupName;
	}
	public String getCarGroupUrl() {
		return carGroupUrl;
	}
	public void setCarGroupUrl(String carGroupUrl) {
		this.carGroupUrl = carGroupUrl;
	}
	/**
	 * Returns the double as stored. An unset estimate reads 0.0, the same as a real zero estimate.
	 */
	public double getEstPrice() {
		return estPrice;
	}
	public void setEstPrice(double estPrice) {
		this.estPrice = estPrice;
	}
	public String getDeptAirportCode() {
		return deptAirportCode;
	}
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}
	public String getDeptTerminal() {
		return deptTerminal;
	}
	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}
	public String getDestAirportCode() {
		return destAirportCode;
	}
	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}
	public String getDestTerminal() {
		return destTerminal;
	}
	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}
	public String getElat() {
		return elat;
	}
	public void setElat(String elat) {
		this.elat = elat;
	}
	public String getElng() {
		return elng;
	}
	public void setElng(String elng) {
		this.elng = elng;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public int getFlightDelayTime() {
		return flightDelayTime;
	}
	public void setFlightDelayTime(int flightDelayTime) {
		this.flightDelayTime = flightDelayTime;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public String getSlat() {
		return slat;
	}
	public void setSlat(String slat) {
		this.slat = slat;
	}
	public String getSlng() {
		return slng;
	}
	public void setSlng(String slng) {
		this.slng = slng;
	}
	public String getVocherId() {
		return vocherId;
	}
	public void setVocherId(String vocherId) {
		this.vocherId = vocherId;
	}
	/**
	 * Getter and setter pass the S2cEstimatePrice reference straight through, so changes made
	 * through either holder are visible to the other.
	 */
	public S2cEstimatePrice getPriceList() {
		return priceList;
	}
	public void setPriceList(S2cEstimatePrice priceList) {
		this.priceList = priceList;
	}
	public String getDetailPageTip() {
		return detailPageTip;
	}
	public void setDetailPageTip(String detailPageTip) {
		this.detailPageTip = detailPageTip;
	}
	public String getDepartureTime() {
		return departureTime;
	}
	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}
	public int getCurCarIndex() {
		return curCarIndex;
	}
	public void setCurCarIndex(int curCarIndex) {
		this.curCarIndex = curCarIndex;
	}
	/**
	 * Returns the text as stored, which is null until setRealPrice is called; no numeric form is
	 * kept.
	 */
	public String getRealPrice() {
		return realPrice;
	}
	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}
	/**
	 * The CarPriceDetail reference is shared with whoever set it, not copied, so later changes to
	 * that object show through here.
	 */
	public CarPriceDetail getPriceDetail() {
		return priceDetail;
	}
	public void setPriceDetail(CarPriceDetail priceDetail) {
		this.priceDetail = priceDetail;
	}
	public String getVehicleNo() {
		return vehicleNo;
	}
	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}
	public String getDriverAgentScore() {
		return driverAgentScore;
	}
	public void setDriverAgentScore(String driverAgentScore) {
		this.driverAgentScore = driverAgentScore;
	}
	public int getOrderScore() {
		return orderScore;
	}
	public void setOrderScore(int orderScore) {
		this.orderScore = orderScore;
	}
	public String getOrderComment() {
		return orderComment;
	}
	public void setOrderComment(String orderComment) {
		this.orderComment = orderComment;
	}
	public String getSupportPhone() {
		return supportPhone;
	}
	public void setSupportPhone(String supportPhone) {
		this.supportPhone = supportPhone;
	}
	public String getUserAgentPhone() {
		return userAgentPhone;
	}
	public void setUserAgentPhone(String userAgentPhone) {
		this.userAgentPhone = userAgentPhone;
	}

	// The car-service screens' estimate request: the place names shown, the pick-up time, the
	// time choice's token and the estimated duration in minutes.
	private String startName;
	private String endName;
	private C2sCarTime c2sCarTime;
	private String token;
	private int estDuration;

	public String getStartName() {
		return startName;
	}
	public void setStartName(String startName) {
		this.startName = startName;
	}
	public String getEndName() {
		return endName;
	}
	public void setEndName(String endName) {
		this.endName = endName;
	}
	/**
	 * The same C2sCarTime instance that was passed to the setter is returned, so changes the
	 * caller makes to it remain visible through this object.
	 */
	public C2sCarTime getC2sCarTime() {
		return c2sCarTime;
	}
	public void setC2sCarTime(C2sCarTime c2sCarTime) {
		this.c2sCarTime = c2sCarTime;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * Reads 0 until setEstDuration is called; no unit conversion or range check is applied.
	 */
	public int getEstDuration() {
		return estDuration;
	}
	public void setEstDuration(int estDuration) {
		this.estDuration = estDuration;
	}
}
