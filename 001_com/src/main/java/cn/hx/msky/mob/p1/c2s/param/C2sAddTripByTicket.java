/*
 * Parameter object describing one flight segment for a trip-add request, with tktnum and
 * ticketkey, flight number and dates, deptcode and destcode with their times, bdgate, cabin and
 * seat. Each property is a plain field with a getter and setter and no checks. Unset strings read
 * as null and model reads as 0. Callers fill the fields and then attach the object as request
 * params.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByTicket implements C2sParamInf {
	/**
	 * Fixes the Java serialization version of this class. It matters only when instances are
	 * serialized, and changing it makes data written under the old value unreadable.
	 */
	private static final long serialVersionUID = 1947166191965412094L;
	private String bdgate;
	private String cabin;
	private String deptcode;
	private String depttime;
	private String destcode;
	private String destdate;
	private String desttime;
	private String flightdate;
	private String flightno;
	/**
	 * model is a primitive int, so an unset model reads 0 rather than null, and nothing here
	 * limits its range.
	 */
	private int model;
	private String seatnum;
	private String ticketkey;
	private String tktnum;

	public String getBdgate() {
		return bdgate;
	}

	public String getCabin() {
		return cabin;
	}

	public String getDeptcode() {
		return deptcode;
	}

	public String getDepttime() {
		return depttime;
	}

	public String getDestcode() {
		return destcode;
	}

	public String getDestdate() {
		return destdate;
	}

	public String getDesttime() {
		return desttime;
	}

	public String getFlightdate() {
		return flightdate;
	}

	public String getFlightno() {
		return flightno;
	}

	public int getModel() {
		return model;
	}

	public String getSeatnum() {
		return seatnum;
	}

	public String getTicketkey() {
		return ticketkey;
	}

	public String getTktnum() {
		return tktnum;
	}

	public void setBdgate(String bdgate) {
		this.bdgate = bdgate;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public void setDeptcode(String deptcode) {
		this.deptcode = deptcode;
	}

	public void setDepttime(String depttime) {
		this.depttime = depttime;
	}

	public void setDestcode(String destcode) {
		this.destcode = destcode;
	}

	public void setDestdate(String destdate) {
		this.destdate = destdate;
	}

	public void setDesttime(String desttime) {
		this.desttime = desttime;
	}

	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public void setSeatnum(String seatnum) {
		this.seatnum = seatnum;
	}

	public void setTicketkey(String ticketkey) {
		this.ticketkey = ticketkey;
	}

	public void setTktnum(String tktnum) {
		this.tktnum = tktnum;
	}
}
