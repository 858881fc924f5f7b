/*
 * Parameter object for a web trip-add request. It carries flightdate, flightno, orderid and tktnum
 * as strings, each stored as given with no checks and null until its setter runs.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByWeb implements C2sParamInf {
	private static final long serialVersionUID = 8611130985697818505L;

	private String flightdate;
	private String flightno;
	private String orderid;
	private String tktnum;

	public String getFlightdate() {
		return flightdate;
	}

	public String getFlightno() {
		return flightno;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getTktnum() {
		return tktnum;
	}

	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setTktnum(String tktnum) {
		this.tktnum = tktnum;
	}

}
