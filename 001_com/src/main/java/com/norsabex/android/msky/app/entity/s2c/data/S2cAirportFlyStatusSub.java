package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Response item that is Serializable with a fixed serialVersionUID, so serialized copies stay
 * readable while the fields stay compatible.
 */
public class S2cAirportFlyStatusSub implements S2cParamInf,Serializable{
	/**
	 * Changing this value makes copies serialized under the old value fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1350242365976781235L;
	private String deptAirportCode;
	private String destAirportCode;
	private String ata ;
	private String atd ;
	private String baggageTurn ;
	private String city ;/*目的地城市 */
	private String cityCode ;
	private String ckiCounter ;
	private String eta ;
	private String etd ;
	private String flyNo ;/*航班号*/
	/**
	 * Bean-style tools take the property name "host" from isHost() and setHost(), while
	 * field-based mapping uses "isHost"; renaming either side can break binding.
	 */
	private boolean isHost;
	/**
	 * Held as an int, not a boolean, so it reads 0 when the value is never set.
	 */
	private int isInternational;
	private String pgate1;
	private String pta;
	private String ptd ;
	private String pterminal1;
	private String pterminal2 ;
	private String schDate ;
	/**
	 * Has no initializer, so it stays null until set; check for null before iterating, and note
	 * the getter hands out the stored array itself.
	 */
	private String[] shareFlights ;
	private String status ;
	
	
	/**
	 * @return the ata
	 */
	public String getAta() {
		return ata;
	}
	/**
	 * @param ata the ata to set
	 */
	public void setAta(String ata) {
		this.ata = ata;
	}
	/**
	 * @return the atd
	 */
	public String getAtd() {
		return atd;
	}
	/**
	 * @param atd the atd to set
	 */
	public void setAtd(String atd) {
		this.atd = atd;
	}
	/**
	 * @return the baggageTurn
	 */
	public String getBaggageTurn() {
		return baggageTurn;
	}
	/**
	 * @param baggageTurn the baggageTurn to set
	 */
	public void setBaggageTurn(String baggageTurn) {
		this.baggageTurn = baggageTurn;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * @return the cityCode
	 */
	public String getCityCode() {
		return cityCode;
	}
	/**
	 * @param cityCode the cityCode to set
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	/**
	 * @return the ckiCounter
	 */
	public String getCkiCounter() {
		return ckiCounter;
	}
	/**
	 * @param ckiCounter the ckiCounter to set
	 */
	public void setCkiCounter(String ckiCounter) {
		this.ckiCounter = ckiCounter;
	}
	/**
	 * @return the eta
	 */
	public String getEta() {
		return eta;
	}
	/**
	 * @param eta the eta to set
	 */
	public void setEta(String eta) {
		this.eta = eta;
	}
	/**
	 * @return the etd
	 */
	public String getEtd() {
		return etd;
	}
	/**
	 * @param etd the etd to set
	 */
	public void setEtd(String etd) {
		this.etd = etd;
	}
	/**
	 * @return the flyNo
	 */
	public String getFlyNo() {
		return flyNo;
	}
	/**
	 * @param flyNo the flyNo to set
	 */
	public void setFlyNo(String flyNo) {
		this.flyNo = flyNo;
	}
	/**
	 * @return the isHost
	 */
	public boolean isHost() {
		return isHost;
	}
	/**
	 * @param isHost the isHost to set
	 */
	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}
	/**
	 * @return the isInternational
	 */
	public int getIsInternational() {
		return isInternational;
	}
	/**
	 * @param isInternational the isInternational to set
	 */
	public void setIsInternational(int isInternational) {
		this.isInternational = isInternational;
	}
	/**
	 * @return the pgate1
	 */
	public String getPgate1() {
		return pgate1;
	}
	/**
	 * @param pgate1 the pgate1 to set
	 */
	public void setPgate1(String pgate1) {
		this.pgate1 = pgate1;
	}
	/**
	 * @return the pta
	 */
	public String getPta() {
		return pta;
	}
	/**
	 * @param pta the pta to set
	 */
	public void setPta(String pta) {
		this.pta = pta;
	}
	/**
	 * @return the ptd
	 */
	public String getPtd() {
		return ptd;
	}
	/**
	 * @param ptd the ptd to set
	 */
	public void setPtd(String ptd) {
		this.ptd = ptd;
	}
	/**
	 * @return the pterminal1
	 */
	public String getPterminal1() {
		return pterminal1;
	}
	/**
	 * @param pterminal1 the pterminal1 to set
	 */
	public void setPterminal1(String pterminal1) {
		this.pterminal1 = pterminal1;
	}
	/**
	 * @return the pterminal2
	 */
	public String getPterminal2() {
		return pterminal2;
	}
	/**
	 * @param pterminal2 the pterminal2 to set
	 */
	public void setPterminal2(String pterminal2) {
		this.pterminal2 = pterminal2;
	}
	/**
	 * @return the schDate
	 */
	public String getSchDate() {
		return schDate;
	}
	/**
	 * @param schDate the schDate to set
	 */
	public void setSchDate(String schDate) {
		this.schDate = schDate;
	}
	/**
	 * @return the shareFlights
	 */
	public String[] getShareFlights() {
		return shareFlights;
	}
	/**
	 * @param shareFlights the shareFlights to set
	 */
	public void setShareFlights(String[] shareFlights) {
		this.shareFlights = shareFlights;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return the destAirportCode
	 */
	public String getDestAirportCode() {
		return destAirportCode;
	}
	/**
	 * @param destAirportCode the destAirportCode to set
	 */
	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}
	/**
	 * @return the deptAirportCode
	 */
	public String getDeptAirportCode() {
		return deptAirportCode;
	}
	/**
	 * @param deptAirportCode the deptAirportCode to set
	 */
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}
	
}
