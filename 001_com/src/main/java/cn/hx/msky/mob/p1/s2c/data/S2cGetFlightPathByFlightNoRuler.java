/*
 * Holds the server's answer to a single-flight track query. It carries two position lists:
 * flightPath, made of PlanePosition points, and cityPath, made of CityPosition points. Around them
 * sit text fields for the schedule, aircraft, airline and status, a numeric progress value and an
 * error text. Every member is a plain field behind a getter and setter, and nothing is computed,
 * checked or defaulted. So lists and strings stay null, and isSub and flightProcess stay 0, until
 * a setter runs.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.norsabex.android.msky.airport.radar.s2c.CityPosition;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * There is no declared constructor, so the implicit no-argument one builds the empty instance that
 * the setters then fill one field at a time.
 */
public class S2cGetFlightPathByFlightNoRuler implements S2cParamInf {

	/**
	 * A fixed serialVersionUID lets Java serialization match stored or sent instances to this
	 * class. Changing the value makes data written under the old value unreadable.
	 */
	private static final long serialVersionUID = 198896694094526033L;

	/**
	 * 该航班实际飞行轨迹
	 */
	private List<PlanePosition> flightPath; 

	/**
	 * 该航班直线飞行轨迹
	 */
	private List<CityPosition> cityPath; 
	
	/**
	 * 航班基本信息
	 */
	
	/**
	 * 航班号
	 */
	private String flightNo;			
	/**
	 * 航班日期
	 */
	private String date;	
	/**
	 * 起飞机场
	 */				
	private String departureAirport;	
	/**
	 * 降落场
	 */
	private String arrivalAirport;          
	/**
	 * 起飞时间
	 */
	private String departureTime;                
	/**
	 * 降落时间
	 */	
	private String arrivalTime;       
	/**
	 * 预计飞行时间
	 */            
	private String flightTime;                 
	/**
	 * 航班状态
	 */
	private String status;                      
	/**
	 * 飞机型号
	 */
	private String equipmentCode;
	/**
	 * 飞机机龄
	 */
	private String equipmentAge;
	/**
	 * 航班距离
	 */
	private String flightDistance;               
	/**
	 * 是否是大小航班
	 */
	private int isSub;
	/**
	 * 航空公司代码
	 */
	private String airlineCode;
	/**
	 * 航空公司名
	 */
	private String airlineName;
	
	private String departureTimeType;          //飞机起降时间类型（"预计"或者"实际"）

	/**
	 * This is the arrival counterpart of departureTimeType and is paired with arrivalTime. It is
	 * stored as free text, and no setter here checks which words it holds.
	 */
	private String arrivalTimeType;
    
	/**
	 * 飞行进度 取值0-1
	 */
	private double flightProcess;
	
	/**
	 * 错误描述
	 * */
	private String error;
	
	public String getAirlineCode() {
		return airlineCode;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public String getArrivalTimeType() {
		return arrivalTimeType;
	}

	/**
	 * The getter returns the stored list itself, not a copy, so a caller that adds or removes
	 * points changes this object's cityPath as well.
	 */
	public List<CityPosition> getCityPath() {
		return cityPath;
	}

	public String getDate() {
		return date;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public String getDepartureTimeType() {
		return departureTimeType;
	}

	public String getEquipmentAge() {
		return equipmentAge;
	}

	public String getEquipmentCode() {
		return equipmentCode;
	}

	public String getError() {
		return error;
	}

	public String getFlightDistance() {
		return flightDistance;
	}

	public String getFlightNo() {
		return flightNo;
	}

	/**
	 * Like getCityPath, this returns the live list, so edits made through it show up in later
	 * reads of flightPath.
	 */
	public List<PlanePosition> getFlightPath() {
		return flightPath;
	}

	/**
	 * If setFlightProcess was never called, the value reads 0.0, which cannot be told apart from a
	 * flight at zero progress.
	 */
	public double getFlightProcess() {
		return flightProcess;
	}

	public String getFlightTime() {
		return flightTime;
	}

	/**
	 * Returns the raw int flag with no coding applied here. An instance that was never set reads
	 * 0.
	 */
	public int getIsSub() {
		return isSub;
	}

	public String getStatus() {
		return status;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setArrivalTimeType(String arrivalTimeType) {
		this.arrivalTimeType = arrivalTimeType;
	}

	public void setCityPath(List<CityPosition> cityPath) {
		this.cityPath = cityPath;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public void setDepartureTimeType(String departureTimeType) {
		this.departureTimeType = departureTimeType;
	}

	public void setEquipmentAge(String equipmentAge) {
		this.equipmentAge = equipmentAge;
	}

	public void setEquipmentCode(String equipmentCode) {
		this.equipmentCode = equipmentCode;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setFlightDistance(String flightDistance) {
		this.flightDistance = flightDistance;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setFlightPath(List<PlanePosition> flightPath) {
		this.flightPath = flightPath;
	}

	/**
	 * The 0-1 range noted on the field is not enforced. A value such as 1.2 or -0.1 is stored and
	 * later returned unchanged.
	 */
	public void setFlightProcess(double flightProcess) {
		this.flightProcess = flightProcess;
	}

	public void setFlightTime(String flightTime) {
		this.flightTime = flightTime;
	}

	public void setIsSub(int isSub) {
		this.isSub = isSub;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
