/*
 * Holds a flat, mutable record of strings and numbers that callers fill through setters and read
 * back through getters, and no method does more than one field read or write. It implements
 * S2cParamInf, so an instance can go wherever the common library expects that interface. It also
 * implements Serializable, so standard Java serialization can write it. The fields fall into two
 * blocks: one initialised to the empty string and a later one left at Java defaults. Which block a
 * field is in decides what its getter returns on an instance that nobody has filled yet.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Defines no equals, hashCode or toString. Two instances with identical field values are therefore
 * unequal under equals, and printing one gives the default Object form.
 */
public class S2cSearchFlyByCode implements  S2cParamInf, Serializable {
	/**
	 * Java serialization reads a stream only if it carries this same value. Changing it makes any
	 * stream written with the old value fail on read with InvalidClassException.
	 */
	private static final long serialVersionUID = 7311874180984067202L;
	/**
	 * Every field from here through inBoundLandPos starts as "", so its getter returns "" rather
	 * than null on a fresh instance. The "" default lasts only until a setter runs, because no
	 * setter checks its argument, and setting null replaces it.
	 */
	private String pflycode = "";
	private String pname = "";
	private String pstatus = "";
	/**
	 * The fields ending in 1 and those ending in 2 form two parallel sets with the same stems
	 * (pcity, pairport, pgate, pterminal, pplantime, prealtime, ptemp, pdate, pdesc, pwind), later
	 * joined by picon and visibility. When adding a field to one set, add its partner too so the
	 * sets stay aligned.
	 */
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
	/**
	 * These ints have no initialiser, so they read 0 until set. A 0 read back cannot be told apart
	 * from a 0 that was explicitly stored.
	 */
	private int picon1;
	private int picon2;
	private String deptraffic = "";
	private String arrtraffic = "";
	/**
	 * Like the p-prefixed fields above, these are initialised to "", so the pair reads "" until
	 * set.
	 */
	private String visibility1 = "";
	private String visibility2 = "";
	private String ptd = "";
	private String pta = "";
	private String preflightno = "";
	private String preflightstatus = "";
	private String preflightflag = "";
	private String inBoundLandPos = "";
	/**
	 * From this field on, object fields have no initialiser and read as null until set, unlike the
	 * "" block above. The primitives timeZoneFlag, dateDif, flyDisRatio and timestamp read as 0 or
	 * 0.0.
	 */
	private int timeZoneFlag;
	private String deptTimeZone;
	private String destTimeZone;
	/**
	 * Stored as a signed int with no range check, so negative values pass through unchanged.
	 */
	private int dateDif;//日期相差天数
	private String depofftime;
	private String arrofftime;
	private String line;
	private String planetype;
	private String planeage;
	private String exit;
	private String baggageTurn;
	private String ontime;
	private String flightDistance;
	private String flightDuration;
	/**
	 * A double with no range check, so it reads 0.0 until set. setFlyDisRatio accepts any value,
	 * including NaN or infinities.
	 */
	private double flyDisRatio;
	private String acType;
	private String ckiCounter;
	private String ckiStatus;
	private String preDept;
	private String preFlyDate;
	private String preDest;
	private String flyTime;
	/**
	 * A long, so it can hold values beyond int range. This class stores it as given and enforces
	 * no unit or epoch.
	 */
	private long timestamp;
	private String closeFlightsFlag;
	private String landPos;
	private String ckiOverTime;
	private String delayReason;
	private String offTimeDesc;
	private String atdPassOver;
	private String blockFlightDesc;
	private String ckiOverDesc;
	private String restFlyTime;

	/**
	 * The accessors below are plain field reads and writes in alphabetical order of property name.
	 * Each getter returns the stored reference itself, not a copy.
	 */
	public String getAcType() {
		return this.acType;
	}

	public String getArrofftime() {
		return this.arrofftime;
	}

	public String getArrtraffic() {
		return this.arrtraffic;
	}

	public String getAtdPassOver() {
		return this.atdPassOver;
	}

	public String getBaggageTurn() {
		return this.baggageTurn;
	}

	public String getBlockFlightDesc() {
		return this.blockFlightDesc;
	}

	public String getCkiCounter() {
		return this.ckiCounter;
	}

	public String getCkiOverDesc() {
		return this.ckiOverDesc;
	}

	public String getCkiOverTime() {
		return this.ckiOverTime;
	}

	public String getCkiStatus() {
		return this.ckiStatus;
	}

	public String getCloseFlightsFlag() {
		return this.closeFlightsFlag;
	}

	/**
	 * Returns 0 on a fresh instance, since dateDif has no initialiser.
	 */
	public int getDateDif() {
		return this.dateDif;
	}

	public String getDelayReason() {
		return this.delayReason;
	}

	public String getDepofftime() {
		return this.depofftime;
	}

	public String getDeptTimeZone() {
		return this.deptTimeZone;
	}

	public String getDeptraffic() {
		return this.deptraffic;
	}

	public String getDestTimeZone() {
		return this.destTimeZone;
	}

	public String getExit() {
		return this.exit;
	}

	public String getFlightDistance() {
		return this.flightDistance;
	}

	public String getFlightDuration() {
		return this.flightDuration;
	}

	public double getFlyDisRatio() {
		return this.flyDisRatio;
	}

	public String getFlyTime() {
		return this.flyTime;
	}

	/**
	 * Unlike getLandPos below, this returns "" on a fresh instance, because inBoundLandPos is in
	 * the initialised block.
	 */
	public String getInBoundLandPos() {
		return this.inBoundLandPos;
	}

	/**
	 * Returns null until setLandPos runs, since landPos has no initialiser.
	 */
	public String getLandPos() {
		return this.landPos;
	}

	public String getLine() {
		return this.line;
	}

	public String getOffTimeDesc() {
		return this.offTimeDesc;
	}

	public String getOntime() {
		return this.ontime;
	}

	public String getPairport1() {
		return this.pairport1;
	}

	public String getPairport2() {
		return this.pairport2;
	}

	public String getPcity1() {
		return this.pcity1;
	}

	public String getPcity2() {
		return this.pcity2;
	}

	public String getPdate1() {
		return this.pdate1;
	}

	public String getPdate2() {
		return this.pdate2;
	}

	public String getPdesc1() {
		return this.pdesc1;
	}

	public String getPdesc2() {
		return this.pdesc2;
	}

	/**
	 * Returns "" until setPflycode runs, because pflycode is initialised.
	 */
	public String getPflycode() {
		return this.pflycode;
	}

	public String getPgate1() {
		return this.pgate1;
	}

	public String getPgate2() {
		return this.pgate2;
	}

	/**
	 * Returns 0 until set, and the int carries no range check. The same holds for getPicon2.
	 */
	public int getPicon1() {
		return this.picon1;
	}

	public int getPicon2() {
		return this.picon2;
	}

	public String getPlaneage() {
		return this.planeage;
	}

	public String getPlanetype() {
		return this.planetype;
	}

	public String getPname() {
		return this.pname;
	}

	public String getPplantime1() {
		return this.pplantime1;
	}

	public String getPplantime2() {
		return this.pplantime2;
	}

	/**
	 * Returns null until set, whereas the similarly named getPreflightno, getPreflightstatus and
	 * getPreflightflag return "" by default.
	 */
	public String getPreDept() {
		return this.preDept;
	}

	public String getPreDest() {
		return this.preDest;
	}

	public String getPreFlyDate() {
		return this.preFlyDate;
	}

	public String getPrealtime1() {
		return this.prealtime1;
	}

	public String getPrealtime2() {
		return this.prealtime2;
	}

	public String getPreflightflag() {
		return this.preflightflag;
	}

	/**
	 * Returns "" on a fresh instance, since preflightno is in the initialised block.
	 */
	public String getPreflightno() {
		return this.preflightno;
	}

	public String getPreflightstatus() {
		return this.preflightstatus;
	}

	public String getPstatus() {
		return this.pstatus;
	}

	public String getPta() {
		return this.pta;
	}

	/**
	 * Like getPta, returns "" by default rather than null.
	 */
	public String getPtd() {
		return this.ptd;
	}

	public String getPtemp1() {
		return this.ptemp1;
	}

	public String getPtemp2() {
		return this.ptemp2;
	}

	public String getPterminal1() {
		return this.pterminal1;
	}

	public String getPterminal2() {
		return this.pterminal2;
	}

	public String getPwind1() {
		return this.pwind1;
	}

	public String getPwind2() {
		return this.pwind2;
	}

	/**
	 * Returns null until set, like the rest of the later uninitialised String fields.
	 */
	public String getRestFlyTime() {
		return this.restFlyTime;
	}

	public int getTimeZoneFlag() {
		return this.timeZoneFlag;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getVisibility1() {
		return this.visibility1;
	}

	public String getVisibility2() {
		return this.visibility2;
	}

	/**
	 * Each setter below assigns its argument directly, with no validation and no copying. A setter
	 * given null for a ""-initialised field makes the matching getter return null afterwards.
	 */
	public void setAcType(String acType) {
		this.acType = acType;
	}

	public void setArrofftime(String arrofftime) {
		this.arrofftime = arrofftime;
	}

	public void setArrtraffic(String arrtraffic) {
		this.arrtraffic = arrtraffic;
	}

	public void setAtdPassOver(String atdPassOver) {
		this.atdPassOver = atdPassOver;
	}

	public void setBaggageTurn(String baggageTurn) {
		this.baggageTurn = baggageTurn;
	}

	public void setBlockFlightDesc(String blockFlightDesc) {
		this.blockFlightDesc = blockFlightDesc;
	}

	public void setCkiCounter(String ckiCounter) {
		this.ckiCounter = ckiCounter;
	}

	public void setCkiOverDesc(String ckiOverDesc) {
		this.ckiOverDesc = ckiOverDesc;
	}

	public void setCkiOverTime(String ckiOverTime) {
		this.ckiOverTime = ckiOverTime;
	}

	public void setCkiStatus(String ckiStatus) {
		this.ckiStatus = ckiStatus;
	}

	public void setCloseFlightsFlag(String closeFlightsFlag) {
		this.closeFlightsFlag = closeFlightsFlag;
	}

	/**
	 * Accepts any int, including negative values, and stores it unadjusted.
	 */
	public void setDateDif(int dateDif) {
		this.dateDif = dateDif;
	}

	public void setDelayReason(String delayReason) {
		this.delayReason = delayReason;
	}

	public void setDepofftime(String depofftime) {
		this.depofftime = depofftime;
	}

	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}

	public void setDeptraffic(String deptraffic) {
		this.deptraffic = deptraffic;
	}

	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}

	public void setExit(String exit) {
		this.exit = exit;
	}

	public void setFlightDistance(String flightDistance) {
		this.flightDistance = flightDistance;
	}

	public void setFlightDuration(String flightDuration) {
		this.flightDuration = flightDuration;
	}

	/**
	 * No check is made, so NaN or negative ratios are stored as given.
	 */
	public void setFlyDisRatio(double flyDisRatio) {
		this.flyDisRatio = flyDisRatio;
	}

	public void setFlyTime(String flyTime) {
		this.flyTime = flyTime;
	}

	/**
	 * Passing null here drops the "" default, after which getInBoundLandPos returns null.
	 */
	public void setInBoundLandPos(String inBoundLandPos) {
		this.inBoundLandPos = inBoundLandPos;
	}

	public void setLandPos(String landPos) {
		this.landPos = landPos;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public void setOffTimeDesc(String offTimeDesc) {
		this.offTimeDesc = offTimeDesc;
	}

	public void setOntime(String ontime) {
		this.ontime = ontime;
	}

	public void setPairport1(String pairport1) {
		this.pairport1 = pairport1;
	}

	public void setPairport2(String pairport2) {
		this.pairport2 = pairport2;
	}

	public void setPcity1(String pcity1) {
		this.pcity1 = pcity1;
	}

	public void setPcity2(String pcity2) {
		this.pcity2 = pcity2;
	}

	public void setPdate1(String pdate1) {
		this.pdate1 = pdate1;
	}

	public void setPdate2(String pdate2) {
		this.pdate2 = pdate2;
	}

	public void setPdesc1(String pdesc1) {
		this.pdesc1 = pdesc1;
	}

	public void setPdesc2(String pdesc2) {
		this.pdesc2 = pdesc2;
	}

	/**
	 * Overwrites the "" default, including with null.
	 */
	public void setPflycode(String pflycode) {
		this.pflycode = pflycode;
	}

	public void setPgate1(String pgate1) {
		this.pgate1 = pgate1;
	}

	public void setPgate2(String pgate2) {
		this.pgate2 = pgate2;
	}

	/**
	 * Stores any int, so 0 set here looks the same as never set.
	 */
	public void setPicon1(int picon1) {
		this.picon1 = picon1;
	}

	public void setPicon2(int picon2) {
		this.picon2 = picon2;
	}

	public void setPlaneage(String planeage) {
		this.planeage = planeage;
	}

	public void setPlanetype(String planetype) {
		this.planetype = planetype;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPplantime1(String pplantime1) {
		this.pplantime1 = pplantime1;
	}

	public void setPplantime2(String pplantime2) {
		this.pplantime2 = pplantime2;
	}

	public void setPreDept(String preDept) {
		this.preDept = preDept;
	}

	public void setPreDest(String preDest) {
		this.preDest = preDest;
	}

	public void setPreFlyDate(String preFlyDate) {
		this.preFlyDate = preFlyDate;
	}

	public void setPrealtime1(String prealtime1) {
		this.prealtime1 = prealtime1;
	}

	public void setPrealtime2(String prealtime2) {
		this.prealtime2 = prealtime2;
	}

	public void setPreflightflag(String preflightflag) {
		this.preflightflag = preflightflag;
	}

	public void setPreflightno(String preflightno) {
		this.preflightno = preflightno;
	}

	public void setPreflightstatus(String preflightstatus) {
		this.preflightstatus = preflightstatus;
	}

	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}

	public void setPta(String pta) {
		this.pta = pta;
	}

	public void setPtd(String ptd) {
		this.ptd = ptd;
	}

	public void setPtemp1(String ptemp1) {
		this.ptemp1 = ptemp1;
	}

	public void setPtemp2(String ptemp2) {
		this.ptemp2 = ptemp2;
	}

	public void setPterminal1(String pterminal1) {
		this.pterminal1 = pterminal1;
	}

	public void setPterminal2(String pterminal2) {
		this.pterminal2 = pterminal2;
	}

	public void setPwind1(String pwind1) {
		this.pwind1 = pwind1;
	}

	public void setPwind2(String pwind2) {
		this.pwind2 = pwind2;
	}

	public void setRestFlyTime(String restFlyTime) {
		this.restFlyTime = restFlyTime;
	}

	public void setTimeZoneFlag(int timeZoneFlag) {
		this.timeZoneFlag = timeZoneFlag;
	}

	/**
	 * The whole long range is accepted, and no conversion is applied.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setVisibility1(String visibility1) {
		this.visibility1 = visibility1;
	}

	/**
	 * Like every setter here, this overwrites the "" default even when given null.
	 */
	public void setVisibility2(String visibility2) {
		this.visibility2 = visibility2;
	}
}
