package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Implements Serializable directly, so serialVersionUID must stay fixed while older stored copies
 * still have to be read back.
 */
public class MoodLast implements S2cParamInf,Serializable{

	private static final long serialVersionUID = 8203515094944526967L;

	/**
	 * 出发机场三字码
	 */
	private String deptcode;
	
	/**
	 * 描述
	 */
	private String desc;
	
	/**
	 * 到达机场三字码
	 */
	private String destcode;
	
	/**
	 * 航班日期
	 */
	private String flightdate;
	
	/**
	 * 航班号
	 */
	private String flightno;

	/**
	 * @return the deptcode
	 */
	public String getDeptcode() {
		// All fields are strings and start as null. Nothing here checks the airport codes or the
		// date format.
		return deptcode;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @return the destcode
	 */
	public String getDestcode() {
		return destcode;
	}

	/**
	 * @return the flightdate
	 */
	public String getFlightdate() {
		return flightdate;
	}

	/**
	 * @return the flightno
	 */
	public String getFlightno() {
		return flightno;
	}

	/**
	 * @param deptcode the deptcode to set
	 */
	public void setDeptcode(String deptcode) {
		this.deptcode = deptcode;
	}

	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @param destcode the destcode to set
	 */
	public void setDestcode(String destcode) {
		this.destcode = destcode;
	}

	/**
	 * @param flightdate the flightdate to set
	 */
	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}

	/**
	 * @param flightno the flightno to set
	 */
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
}
