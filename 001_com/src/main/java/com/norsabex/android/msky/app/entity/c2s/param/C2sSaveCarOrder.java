/*
 * Holds every parameter of a save-car-order request. These include airport and terminal, car type
 * and the service chosen from the estimate list, start and end points, passenger contact and
 * flight data. It also carries the estimated price with its detail list, the voucher and the car
 * group. Setters store values unchanged, and nothing enforces the required marks in the field
 * notes.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.VocherBean;

import java.util.List;

/**
 * 功能：用车保存订单请求接口 请求
 *
 *  
 */
public class C2sSaveCarOrder implements C2sParamInf
{
	private static final long serialVersionUID = -2010000293907793613L;
	/**
	 * 否
	 * 
	 * 代理商id
	 */
    private int agentId;
    /**
     * 是
     * 
     * 三字码-四字码
     */
    private String airCode;
    /**
     * 是
     * 
     * 车型标记
     */
    private String carType;
    /**
     * 是
     * 
     * 用车时间
     */
    private String depTime;
    /**
     * 否
     * 
     * 订单备注
     */
    private String driverMessage;
    /**
     * 否
     * 
     * 终点纬度
     */
    private String elat;
    /**
     * 否
     * 
     * 终点经度
     */
    private String elng;
    /**
     * 是
     * 
     * 终点地址
     */
    private String endAddress;
    /**
     * 是
     * 
     * 终点名称
     */
    private String endName;
    /**
     * 是
     * 
     * 预估金额
     */
    private String estimatePrice;
    /**
     * 是
     * 
     * 账单详情
     */
    private List<OriginPriceDetailBean> estimatePriceDetail;
    /**
     * 是
     * 
     * 航班日期
     */
    private String flightDate;
    /**
     * 否
     * 
     * 延误时间
     */
    private int flightDelayTime;
    /**
     * 是
     * 
     * 航班号
     */
    private String flightNo;
    /**
     * 否
     * 
     * 价格类型
     */
    private int priceType;
    /**
     * 是
     * 
     * 乘机人姓名
     */
    private String psgName;
    /**
     * 是
     * 
     * 乘机人手机号
     */
    private String psgPhone;
    /**
     * 是
     * 
     * 从预估报价列表中选择的服务id
     */
    private int serviceId;
    /**
     * 否
     * 
     * 起点纬度
     */
    private String slat;
    /**
     * 否
     * 
     * 起点经度
     */
    private String slng;
    /**
     * 是
     * 
     * 起点地址
     */
    private String startAddress;
    /**
     * 是
     * 
     * 起点名称
     */
    private String startName;
    /**
     * 是
     * 
     * 抵用券信息
     */
    private VocherBean voucher;
    /**
     * 是
     * 
     * 车队id
     */
    private int carGroupId;
	/**
	 * agentId, flightDelayTime, priceType, serviceId and carGroupId are primitive ints. An unset
	 * one reads 0 and cannot be told apart from an explicit 0. serviceId and carGroupId are marked
	 * required, so callers must set them.
	 */
	public int getAgentId() {
		return agentId;
	}
	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}
	public String getAirCode() {
		return airCode;
	}
	public void setAirCode(String airCode) {
		this.airCode = airCode;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getDepTime() {
		return depTime;
	}
	/**
	 * depTime and flightDate are plain Strings, and no format is enforced here.
	 */
	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}
	public String getDriverMessage() {
		return driverMessage;
	}
	public void setDriverMessage(String driverMessage) {
		this.driverMessage = driverMessage;
	}
	/**
	 * The coordinates slat, slng, elat and elng are Strings kept separate from the address and
	 * name Strings. Nothing here derives one from the other, so the caller fills each one it
	 * needs.
	 */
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
	public String getEndAddress() {
		return endAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	public String getEndName() {
		return endName;
	}
	public void setEndName(String endName) {
		this.endName = endName;
	}
	/**
	 * estimatePrice is a String, while its breakdown is a List of OriginPriceDetailBean. No code
	 * here sums the list or compares it with estimatePrice, so keeping them consistent is up to
	 * the caller.
	 */
	public String getEstimatePrice() {
		return estimatePrice;
	}
	public void setEstimatePrice(String estimatePrice) {
		this.estimatePrice = estimatePrice;
	}
	public List<OriginPriceDetailBean> getEstimatePriceDetail() {
		return estimatePriceDetail;
	}
	/**
	 * The list is kept by reference, not copied, so later changes to the caller's list show up in
	 * this request.
	 */
	public void setEstimatePriceDetail(List<OriginPriceDetailBean> estimatePriceDetail) {
		this.estimatePriceDetail = estimatePriceDetail;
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
	public int getPriceType() {
		return priceType;
	}
	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}
	public String getPsgName() {
		return psgName;
	}
	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}
	public String getPsgPhone() {
		return psgPhone;
	}
	public void setPsgPhone(String psgPhone) {
		this.psgPhone = psgPhone;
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
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getStartName() {
		return startName;
	}
	public void setStartName(String startName) {
		this.startName = startName;
	}
	public VocherBean getVoucher() {
		return voucher;
	}
	/**
	 * The voucher object is also stored as passed. It stays null if setVoucher is never called,
	 * even though it is marked required.
	 */
	public void setVoucher(VocherBean voucher) {
		this.voucher = voucher;
	}
	public int getCarGroupId() {
		return carGroupId;
	}
	public void setCarGroupId(int carGroupId) {
		this.carGroupId = carGroupId;
	}
	/**
	 * The terminal field these accessors use is declared below them. Java allows a field to be
	 * declared after the methods that use it, so moving the declaration changes nothing.
	 */
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	/**
     * 是
     * 
     * 出发航站楼
     */
    private String terminal;
	
}
