/*
 * Holds one flight-search result as plain mutable fields, each with a getter and a setter, and no
 * logic, validation or link between fields. Many fields come in two parallel groups that differ
 * only in the suffix 1 or 2, such as city, airport, gate, terminal, plantime, realtime, temp,
 * date, desc, wind, icon and visibility. No call order is required: any setter may run at any time
 * and the last write wins. There is no synchronization, so an instance shared across threads needs
 * outside coordination.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cSearchFlyByCode implements S2cParamInf {
	/**
	 * Java serialization checks this version id when reading an object back; changing it makes
	 * instances serialized earlier fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 7311874180984067202L;
	/**
	 * Fields initialised to the empty string make their getters return "" rather than null on a
	 * fresh instance. A setter given null still stores null, so the empty default lasts only until
	 * the first set.
	 */
	private String pflycode = "";
	private String pname = "";
	private String pstatus = "";
	private String pcity1 = "";
	private String pairport1 = "";
	private String pgate1 = "";
	private String pterminal1 = "";
	private String pplantime1 = "";
	private String prealtime1 = "";
	private String ptemp1 = "";
	private String pdate1 = "";
	private String pdesc1 = "";
	private String pwind1 = "";
	/**
	 * picon1 and picon2 are ints here and default to 0, while S2cSearchFlyStatusSub holds the same
	 * names as Strings, so copying between the two classes needs a conversion.
	 */
	private int picon1;
	private String pcity2 = "";
	private String pairport2 = "";
	private String pgate2 = "";
	private String pterminal2 = "";
	private String pplantime2 = "";
	private String prealtime2 = "";
	private String ptemp2 = "";
	private String pdate2 = "";
	private String pdesc2 = "";
	private String pwind2 = "";
	private int picon2;
	/**
	 * From here the reference fields have no initialiser and start as null, unlike the p-prefixed
	 * ones above. For example, a new instance returns "" from getPcity1() but null from
	 * getPlanetype(), so readers of these fields must handle null.
	 */
	private String planetype;
	private String depofftime;
	private String arrofftime;
	private String planeage;
	private String ontime;
	private String line;
	private String flyTime;
	private String atdPassOver;
	private String baggageTurn;
	/**
	 * timestamp, like the other numeric fields in this block (flyDisRatio, timeZoneFlag, dateDif,
	 * subId, diffColor), defaults to 0 or 0.0. An unset value therefore reads the same as a real
	 * zero.
	 */
	private long timestamp;
	private String ckiCounter;
	private String landPos;
	private String delayReason;
	private String ckiStatus;
	private String ckiOverTime;
	private double flyDisRatio;
	private String closeFlightsFlag;
	private String destTimeZone;
	private String deptTimeZone;
	private String restFlyTime;
	private int timeZoneFlag;
	private int dateDif;
	private String preDept;
	private String preDest;
	private long subId;
	private int diffColor;

	/**
	 * These default to "" like the p-prefixed fields, and visibility1 and visibility2 follow the
	 * same 1/2 split as those groups.
	 */
	private String deptraffic = "";
	private String arrtraffic = "";
	private String visibility1 = "";
	private String visibility2 = "";

	private String ptd = "";
	private String pta = "";

	/**
	 * The pre-flight fields and inBoundLandPos also start as "", so their getters return a
	 * non-null value until a setter passes null.
	 */
	private String preflightno = "";
	private String preflightstatus = "";
	private String preflightflag = "";
	private String inBoundLandPos = "";
	/**
	 * This is the only field with a non-zero default: a new instance reports true until
	 * setCivil(false) is called.
	 */
	private boolean isCivil = true;

	/**
	 * A getter named isCivil paired with setCivil gives bean introspection the boolean property
	 * name "civil", while the field itself is named isCivil. Tools that map by accessor and tools
	 * that map by field therefore use different keys, and renaming either side changes which one
	 * matches.
	 */
	public boolean isCivil() {
		return isCivil;
	}

	public void setCivil(boolean isCivil) {
		this.isCivil = isCivil;
	}

	public String getInBoundLandPos() {
		return inBoundLandPos;
	}

	public void setInBoundLandPos(String inBoundLandPos) {
		this.inBoundLandPos = inBoundLandPos;
	}

	/**
	 * acType is declared further down, next to ckiOverDesc and preFlyDate. Where a field sits in
	 * the class does not change behaviour, and all three start as null.
	 */
	public String getAcType() {
		return acType;
	}

	public void setAcType(String acType) {
		this.acType = acType;
	}

	private String acType;
	private String ckiOverDesc;
	private String preFlyDate;

	public String getCkiOverDesc() {
		return ckiOverDesc;
	}

	public void setCkiOverDesc(String ckiOverDesc) {
		this.ckiOverDesc = ckiOverDesc;
	}

	public String getPreFlyDate() {
		return preFlyDate;
	}

	public void setPreFlyDate(String preFlyDate) {
		this.preFlyDate = preFlyDate;
	}

	public String getBlockFlightDesc() {
		return blockFlightDesc;
	}

	public void setBlockFlightDesc(String blockFlightDesc) {
		this.blockFlightDesc = blockFlightDesc;
	}

	/**
	 * Here blockFlightDesc defaults to null, while S2cSearchFlyStatusSub initialises its field of
	 * the same name to "". Code reading both classes sees different values for "never set".
	 */
	private String blockFlightDesc;

	public String getPreflightflag() {
		return preflightflag;
	}

	public void setPreflightflag(String preflightflag) {
		this.preflightflag = preflightflag;
	}

	public String getPreflightno() {
		return preflightno;
	}

	public void setPreflightno(String preflightno) {
		this.preflightno = preflightno;
	}

	public String getPreflightstatus() {
		return preflightstatus;
	}

	public void setPreflightstatus(String preflightstatus) {
		this.preflightstatus = preflightstatus;
	}

	public String getPtd() {
		return ptd;
	}

	public void setPtd(String ptd) {
		this.ptd = ptd;
	}

	public String getPta() {
		return pta;
	}

	public void setPta(String pta) {
		this.pta = pta;
	}

	public String getDeptraffic() {
		return deptraffic;
	}

	public void setDeptraffic(String deptraffic) {
		this.deptraffic = deptraffic;
	}

	public String getArrtraffic() {
		return arrtraffic;
	}

	public void setArrtraffic(String arrtraffic) {
		this.arrtraffic = arrtraffic;
	}

	public String getVisibility1() {
		return visibility1;
	}

	public void setVisibility1(String visibility1) {
		this.visibility1 = visibility1;
	}

	public String getVisibility2() {
		return visibility2;
	}

	public void setVisibility2(String visibility2) {
		this.visibility2 = visibility2;
	}

	public String getPflycode() {
		return pflycode;
	}

	/**
	 * Like every setter in these classes, this stores the argument exactly as given, with no
	 * trimming, format check or null guard.
	 */
	public void setPflycode(String pflycode) {
		this.pflycode = pflycode;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPstatus() {
		return pstatus;
	}

	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}

	public String getPcity1() {
		return pcity1;
	}

	public void setPcity1(String pcity1) {
		this.pcity1 = pcity1;
	}

	public String getPairport1() {
		return pairport1;
	}

	public void setPairport1(String pairport1) {
		this.pairport1 = pairport1;
	}

	public String getPgate1() {
		return pgate1;
	}

	public void setPgate1(String pgate1) {
		this.pgate1 = pgate1;
	}

	public String getPterminal1() {
		return pterminal1;
	}

	public void setPterminal1(String pterminal1) {
		this.pterminal1 = pterminal1;
	}

	public String getPplantime1() {
		return pplantime1;
	}

	public void setPplantime1(String pplantime1) {
		this.pplantime1 = pplantime1;
	}

	public String getPrealtime1() {
		return prealtime1;
	}

	public void setPrealtime1(String prealtime1) {
		this.prealtime1 = prealtime1;
	}

	public String getPtemp1() {
		return ptemp1;
	}

	public void setPtemp1(String ptemp1) {
		this.ptemp1 = ptemp1;
	}

	public String getPdate1() {
		return pdate1;
	}

	public void setPdate1(String pdate1) {
		this.pdate1 = pdate1;
	}

	public String getPdesc1() {
		return pdesc1;
	}

	public void setPdesc1(String pdesc1) {
		this.pdesc1 = pdesc1;
	}

	public String getPwind1() {
		return pwind1;
	}

	public void setPwind1(String pwind1) {
		this.pwind1 = pwind1;
	}

	/**
	 * Returns 0 when never set, which cannot be told apart from an explicit 0.
	 */
	public int getPicon1() {
		return picon1;
	}

	public void setPicon1(int picon1) {
		this.picon1 = picon1;
	}

	public String getPcity2() {
		return pcity2;
	}

	public void setPcity2(String pcity2) {
		this.pcity2 = pcity2;
	}

	public String getPairport2() {
		return pairport2;
	}

	public void setPairport2(String pairport2) {
		this.pairport2 = pairport2;
	}

	public String getPgate2() {
		return pgate2;
	}

	public void setPgate2(String pgate2) {
		this.pgate2 = pgate2;
	}

	public String getPterminal2() {
		return pterminal2;
	}

	public void setPterminal2(String pterminal2) {
		this.pterminal2 = pterminal2;
	}

	public String getPplantime2() {
		return pplantime2;
	}

	public void setPplantime2(String pplantime2) {
		this.pplantime2 = pplantime2;
	}

	public String getPrealtime2() {
		return prealtime2;
	}

	public void setPrealtime2(String prealtime2) {
		this.prealtime2 = prealtime2;
	}

	public String getPtemp2() {
		return ptemp2;
	}

	public void setPtemp2(String ptemp2) {
		this.ptemp2 = ptemp2;
	}

	public String getPdate2() {
		return pdate2;
	}

	public void setPdate2(String pdate2) {
		this.pdate2 = pdate2;
	}

	public String getPdesc2() {
		return pdesc2;
	}

	public void setPdesc2(String pdesc2) {
		this.pdesc2 = pdesc2;
	}

	public String getPwind2() {
		return pwind2;
	}

	public void setPwind2(String pwind2) {
		this.pwind2 = pwind2;
	}

	public int getPicon2() {
		return picon2;
	}

	public void setPicon2(int picon2) {
		this.picon2 = picon2;
	}

	public String getPlanetype() {
		return planetype;
	}

	public void setPlanetype(String planetype) {
		this.planetype = planetype;
	}

	public String getDepofftime() {
		return depofftime;
	}

	public void setDepofftime(String depofftime) {
		this.depofftime = depofftime;
	}

	public String getArrofftime() {
		return arrofftime;
	}

	public void setArrofftime(String arrofftime) {
		this.arrofftime = arrofftime;
	}

	public String getPlaneage() {
		return planeage;
	}

	public void setPlaneage(String planeage) {
		this.planeage = planeage;
	}

	public String getOntime() {
		return ontime;
	}

	public void setOntime(String ontime) {
		this.ontime = ontime;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getFlyTime() {
		return flyTime;
	}

	public void setFlyTime(String flyTime) {
		this.flyTime = flyTime;
	}

	public String getAtdPassOver() {
		return atdPassOver;
	}

	public void setAtdPassOver(String atdPassOver) {
		this.atdPassOver = atdPassOver;
	}

	public String getBaggageTurn() {
		return baggageTurn;
	}

	public void setBaggageTurn(String baggageTurn) {
		this.baggageTurn = baggageTurn;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getCkiCounter() {
		return ckiCounter;
	}

	public void setCkiCounter(String ckiCounter) {
		this.ckiCounter = ckiCounter;
	}

	public String getLandPos() {
		return landPos;
	}

	public void setLandPos(String landPos) {
		this.landPos = landPos;
	}

	public String getDelayReason() {
		return delayReason;
	}

	public void setDelayReason(String delayReason) {
		this.delayReason = delayReason;
	}

	public String getCkiStatus() {
		return ckiStatus;
	}

	public void setCkiStatus(String ckiStatus) {
		this.ckiStatus = ckiStatus;
	}

	public String getCkiOverTime() {
		return ckiOverTime;
	}

	public void setCkiOverTime(String ckiOverTime) {
		this.ckiOverTime = ckiOverTime;
	}

	public double getFlyDisRatio() {
		return flyDisRatio;
	}

	public void setFlyDisRatio(double flyDisRatio) {
		this.flyDisRatio = flyDisRatio;
	}

	public String getCloseFlightsFlag() {
		return closeFlightsFlag;
	}

	public void setCloseFlightsFlag(String closeFlightsFlag) {
		this.closeFlightsFlag = closeFlightsFlag;
	}

	public String getDeptTimeZone() {
		return deptTimeZone;
	}

	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}

	public String getDestTimeZone() {
		return destTimeZone;
	}

	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}

	public String getRestFlyTime() {
		return restFlyTime;
	}

	public void setRestFlyTime(String restFlyTime) {
		this.restFlyTime = restFlyTime;
	}

	public int getTimeZoneFlag() {
		return timeZoneFlag;
	}

	public void setTimeZoneFlag(int timeZoneFlag) {
		this.timeZoneFlag = timeZoneFlag;
	}

	public int getDateDif() {
		return dateDif;
	}

	public void setDateDif(int dateDif) {
		this.dateDif = dateDif;
	}

	public String getPreDept() {
		return preDept;
	}

	public void setPreDept(String preDept) {
		this.preDept = preDept;
	}

	public String getPreDest() {
		return preDest;
	}

	public void setPreDest(String preDest) {
		this.preDest = preDest;
	}

	public String getOffTimeDesc() {
		return offTimeDesc;
	}

	public void setOffTimeDesc(String offTimeDesc) {
		this.offTimeDesc = offTimeDesc;
	}

	public String getFlightDuration() {
		return flightDuration;
	}

	public void setFlightDuration(String flightDuration) {
		this.flightDuration = flightDuration;
	}

	public String getFlightDistance() {
		return flightDistance;
	}

	public void setFlightDistance(String flightDistance) {
		this.flightDistance = flightDistance;
	}

	/**
	 * These four fields are declared after their accessors and, like the other unprefixed fields,
	 * start as null.
	 */
	private String offTimeDesc;
	private String flightDuration;
	private String flightDistance;
	private String exit;

	public String getExit() {
		return exit;
	}

	public void setExit(String exit) {
		this.exit = exit;
	}

	/**
	 * subId is a long defaulting to 0, so a caller must treat 0 as possibly unset.
	 */
	public long getSubId() {
		return subId;
	}

	public void setSubId(long subId) {
		this.subId = subId;
	}

	/**
	 * diffColor is a plain int defaulting to 0; the class does not constrain its range.
	 */
	public int getDiffColor() {
		return diffColor;
	}

	public void setDiffColor(int diffColor) {
		this.diffColor = diffColor;
	}
}
