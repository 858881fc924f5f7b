/*
 * Holds one points-record entry as plain fields: strings for dates, cities, flight number, title
 * and change text, plus numeric spent and gained amounts and an activity value. Each getter
 * returns its field as stored and each setter overwrites it; nothing is checked, converted or
 * derived from another field.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cPointscell implements S2cParamInf {
	private static final long serialVersionUID = -2176384241565121774L;
	private String consume;
	/**
	 * Boxed Long, so it stays null when never set, unlike the primitive is_activity below.
	 */
	private Long costpeas;
	private String createdate;
	private String date;
	private String deptcity;
	private String destcity;
	private String flightno;
	private Long gainpeas;
	/**
	 * Primitive int, so getIs_activity returns 0 when no value was set and an unset field can't be
	 * told apart from a real 0.
	 */
	private int is_activity;
	private String peaschange;
	private String title;
	public String getConsume() {
		return consume;
	}
	public Long getCostpeas() {
		return costpeas;
	}

	public String getCreatedate() {
		return createdate;
	}
	public String getDate() {
		return date;
	}
	public String getDeptcity() {
		return deptcity;
	}
	public String getDestcity() {
		return destcity;
	}
	public String getFlightno() {
		return flightno;
	}
	public Long getGainpeas() {
		return gainpeas;
	}
	public int getIs_activity() {
		return is_activity;
	}
	public String getPeaschange() {
		return peaschange;
	}
	public String getTitle() {
		return title;
	}
	public void setConsume(String consume) {
		this.consume = consume;
	}
	public void setCostpeas(Long costpeas) {
		this.costpeas = costpeas;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDeptcity(String deptcity) {
		this.deptcity = deptcity;
	}
	public void setDestcity(String destcity) {
		this.destcity = destcity;
	}
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
	public void setGainpeas(Long gainpeas) {
		this.gainpeas = gainpeas;
	}
	public void setIs_activity(int is_activity) {
		this.is_activity = is_activity;
	}
	public void setPeaschange(String peaschange) {
		this.peaschange = peaschange;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
