package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The serialVersionUID below only has an effect if the class becomes Serializable through
 * S2cParamInf.
 */
public class S2cAirportLivePassenger implements S2cParamInf {
	private static final long serialVersionUID = 1727365458811200048L;
	/**
	 * A float that reads 0.0 until set, so a missing value looks the same as zero.
	 */
	private float passengerPercent;
	private String passengerTraffic;
	/**
	 * The four arrays are null until set, and nothing here checks that they have the same length;
	 * check each one before indexing.
	 */
	private long[] planDeptPassenger;
	private long[] planArrPassenger;
	private long[] actualDeptPassenger;
	private long[] actualArrPassenger;
	/**
	 * Kept as text, not a number, and this spelling is carried into the accessor names; renaming
	 * changes the bound property.
	 */
	private String deptPassengerWithinanhour;
	private String arrPassengerWithinanhour;

	/**
	 * @return the passengerPercent
	 */
	public float getPassengerPercent() {
		return passengerPercent;
	}

	/**
	 * @param passengerPercent
	 *            the passengerPercent to set
	 */
	public void setPassengerPercent(float passengerPercent) {
		this.passengerPercent = passengerPercent;
	}

	/**
	 * @return the passengerTraffic
	 */
	public String getPassengerTraffic() {
		return passengerTraffic;
	}

	/**
	 * @param passengerTraffic
	 *            the passengerTraffic to set
	 */
	public void setPassengerTraffic(String passengerTraffic) {
		this.passengerTraffic = passengerTraffic;
	}

	/**
	 * @return the planDeptPassenger
	 */
	public long[] getPlanDeptPassenger() {
		return planDeptPassenger;
	}

	/**
	 * @param planDeptPassenger
	 *            the planDeptPassenger to set
	 */
	public void setPlanDeptPassenger(long[] planDeptPassenger) {
		this.planDeptPassenger = planDeptPassenger;
	}

	/**
	 * @return the planArrPassenger
	 */
	public long[] getPlanArrPassenger() {
		return planArrPassenger;
	}

	/**
	 * @param planArrPassenger
	 *            the planArrPassenger to set
	 */
	public void setPlanArrPassenger(long[] planArrPassenger) {
		this.planArrPassenger = planArrPassenger;
	}

	/**
	 * @return the actualDeptPassenger
	 */
	public long[] getActualDeptPassenger() {
		return actualDeptPassenger;
	}

	/**
	 * @param actualDeptPassenger
	 *            the actualDeptPassenger to set
	 */
	public void setActualDeptPassenger(long[] actualDeptPassenger) {
		this.actualDeptPassenger = actualDeptPassenger;
	}

	/**
	 * @return the actualArrPassenger
	 */
	public long[] getActualArrPassenger() {
		return actualArrPassenger;
	}

	/**
	 * @param actualArrPassenger
	 *            the actualArrPassenger to set
	 */
	public void setActualArrPassenger(long[] actualArrPassenger) {
		this.actualArrPassenger = actualArrPassenger;
	}

	/**
	 * @return the deptPassengerWithinanhour
	 */
	public String getDeptPassengerWithinanhour() {
		return deptPassengerWithinanhour;
	}

	/**
	 * @param deptPassengerWithinanhour
	 *            the deptPassengerWithinanhour to set
	 */
	public void setDeptPassengerWithinanhour(String deptPassengerWithinanhour) {
		this.deptPassengerWithinanhour = deptPassengerWithinanhour;
	}

	/**
	 * @return the arrPassengerWithinanhour
	 */
	public String getArrPassengerWithinanhour() {
		return arrPassengerWithinanhour;
	}

	/**
	 * @param arrPassengerWithinanhour
	 *            the arrPassengerWithinanhour to set
	 */
	public void setArrPassengerWithinanhour(String arrPassengerWithinanhour) {
		this.arrPassengerWithinanhour = arrPassengerWithinanhour;
	}
}
