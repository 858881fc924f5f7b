package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Holds live traffic values as received; no field is validated or derived here.
 */
public class S2cAirportlivetraffic implements S2cParamInf {
	private static final long serialVersionUID = -4958055646711637631L;
	/**
	 * A float that reads 0.0 until set, so a missing value cannot be told apart from zero.
	 */
	private float airportTrafficPercent;
	private String traffic;
	/**
	 * The flight numbers and times are plain strings with no parsing here, so their format is
	 * whatever was stored.
	 */
	private String latestOffFlyNo;
	private String latestOffTime;
	private String latestOnFlyNo;
	private String latestOnTime;
	/**
	 * The speeds and queueNumber are strings rather than numbers, so any arithmetic needs parsing
	 * first, and that parsing can fail.
	 */
	private String landOnSpeed;
	private String takeOffSpeed;
	private String queueNumber;
	/**
	 * The four int arrays are null until set, and nothing checks that their lengths match; check
	 * each one before indexing.
	 */
	private int[] aonTraffic;
	private int[] aoffTraffic;
	private int[] ponTraffic;
	private int[] poffTraffic;

	/**
	 * @return the airportTrafficPercent
	 */
	public float getAirportTrafficPercent() {
		return airportTrafficPercent;
	}

	/**
	 * @param airportTrafficPercent
	 *            the airportTrafficPercent to set
	 */
	public void setAirportTrafficPercent(float airportTrafficPercent) {
		this.airportTrafficPercent = airportTrafficPercent;
	}

	/**
	 * @return the traffic
	 */
	public String getTraffic() {
		return traffic;
	}

	/**
	 * @param traffic
	 *            the traffic to set
	 */
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	/**
	 * @return the latestOffFlyNo
	 */
	public String getLatestOffFlyNo() {
		return latestOffFlyNo;
	}

	/**
	 * @param latestOffFlyNo
	 *            the latestOffFlyNo to set
	 */
	public void setLatestOffFlyNo(String latestOffFlyNo) {
		this.latestOffFlyNo = latestOffFlyNo;
	}

	/**
	 * @return the latestOffTime
	 */
	public String getLatestOffTime() {
		return latestOffTime;
	}

	/**
	 * @param latestOffTime
	 *            the latestOffTime to set
	 */
	public void setLatestOffTime(String latestOffTime) {
		this.latestOffTime = latestOffTime;
	}

	/**
	 * @return the latestOnFlyNo
	 */
	public String getLatestOnFlyNo() {
		return latestOnFlyNo;
	}

	/**
	 * @param latestOnFlyNo
	 *            the latestOnFlyNo to set
	 */
	public void setLatestOnFlyNo(String latestOnFlyNo) {
		this.latestOnFlyNo = latestOnFlyNo;
	}

	/**
	 * @return the latestOnTime
	 */
	public String getLatestOnTime() {
		return latestOnTime;
	}

	/**
	 * @param latestOnTime
	 *            the latestOnTime to set
	 */
	public void setLatestOnTime(String latestOnTime) {
		this.latestOnTime = latestOnTime;
	}

	/**
	 * @return the landOnSpeed
	 */
	public String getLandOnSpeed() {
		return landOnSpeed;
	}

	/**
	 * @param landOnSpeed
	 *            the landOnSpeed to set
	 */
	public void setLandOnSpeed(String landOnSpeed) {
		this.landOnSpeed = landOnSpeed;
	}

	/**
	 * @return the takeOffSpeed
	 */
	public String getTakeOffSpeed() {
		return takeOffSpeed;
	}

	/**
	 * @param takeOffSpeed
	 *            the takeOffSpeed to set
	 */
	public void setTakeOffSpeed(String takeOffSpeed) {
		this.takeOffSpeed = takeOffSpeed;
	}

	/**
	 * @return the queueNumber
	 */
	public String getQueueNumber() {
		return queueNumber;
	}

	/**
	 * @param queueNumber
	 *            the queueNumber to set
	 */
	public void setQueueNumber(String queueNumber) {
		this.queueNumber = queueNumber;
	}

	/**
	 * @return the aonTraffic
	 */
	public int[] getAonTraffic() {
		return aonTraffic;
	}

	/**
	 * @param aonTraffic
	 *            the aonTraffic to set
	 */
	public void setAonTraffic(int[] aonTraffic) {
		this.aonTraffic = aonTraffic;
	}

	/**
	 * @return the aoffTraffic
	 */
	public int[] getAoffTraffic() {
		return aoffTraffic;
	}

	/**
	 * @param aoffTraffic
	 *            the aoffTraffic to set
	 */
	public void setAoffTraffic(int[] aoffTraffic) {
		this.aoffTraffic = aoffTraffic;
	}

	/**
	 * @return the ponTraffic
	 */
	public int[] getPonTraffic() {
		return ponTraffic;
	}

	/**
	 * @param ponTraffic
	 *            the ponTraffic to set
	 */
	public void setPonTraffic(int[] ponTraffic) {
		this.ponTraffic = ponTraffic;
	}

	/**
	 * @return the poffTraffic
	 */
	public int[] getPoffTraffic() {
		return poffTraffic;
	}

	/**
	 * @param poffTraffic
	 *            the poffTraffic to set
	 */
	public void setPoffTraffic(int[] poffTraffic) {
		this.poffTraffic = poffTraffic;
	}
}
