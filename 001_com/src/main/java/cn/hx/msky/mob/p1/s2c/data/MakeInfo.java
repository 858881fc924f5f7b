package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 行程通知
 *
 */
public class MakeInfo implements S2cParamInf {

	/**
	 * id and status are primitives, so a value that was never set reads as 0, not null. The string
	 * fields read as null until they are set.
	 */
	private static final long serialVersionUID = 2373349371184600974L;

	/**
	 * 消息识别id
	 */
	private long id ; 
	
	/**
	 * 消息类型
	 */
	private int status ;
	
	/**
	 * 机票号
	 */
	private String tktnum ;
	
	/**
	 * 航班号
	 */
	private String flightno;
	
	/**
	 * 购票时间
	 */
	private String createtime ; 
	
	/**
	 * 航班日期
	 */
	private String flightdate ;

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		// status is a plain int, and nothing here limits the values it can take.
		return status;
	}

	/**
	 * @return the tktnum
	 */
	public String getTktnum() {
		return tktnum;
	}

	/**
	 * @return the flightno
	 */
	public String getFlightno() {
		return flightno;
	}

	/**
	 * @return the createtime
	 */
	public String getCreatetime() {
		return createtime;
	}

	/**
	 * @return the flightdate
	 */
	public String getFlightdate() {
		return flightdate;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param tktnum the tktnum to set
	 */
	public void setTktnum(String tktnum) {
		this.tktnum = tktnum;
	}

	/**
	 * @param flightno the flightno to set
	 */
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	/**
	 * @param createtime the createtime to set
	 */
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * @param flightdate the flightdate to set
	 */
	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}
}
