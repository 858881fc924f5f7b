/*
 * Serializable record of one boarding pass: flight, route, terminals, times, gate, cabin, seat,
 * passenger and account fields, description lines, a stamp, a message and a service URL. Equality
 * rests on only three fields: coupon, tknum and username. Two beans with the same three values are
 * equal even when flight, seat or times differ, so hash-based collections keep one of them.
 */
package com.norsabex.android.msky.data;

import java.io.Serializable;
import java.util.List;

public class PassbookBean implements Serializable
{

	private static final long serialVersionUID = -2933302557804946482L;

	/**
	 * 航班编号
	 */
	private String flightnum;

	private String coupon;

	/**
	 * 出发城市
	 */
	private String depart;
	/**
	 * 到达城市
	 */
	private String arrive;

	/**
	 * 登机时间
	 */
	private String boardingTime;
	/**
	 * 出发时间
	 */
	private String starttime;

	/**
	 * 登机口
	 */
	private String gate;

	/**
	 * 舱位
	 */
	private String cabin;

	/**
	 * 描述标题
	 */
	private List<String> description_title;

	/**
	 * 描述
	 */
	private List<String> description;


	private String name;

	private String tknum;

	/**
	 * 到达航站楼
	 */
	private String arriveTerminal;
	/**
	 * 出发航站楼
	 */
	private String departTerminal;

	/**
	 * 座位号
	 */
	private String seatnum;

	/**
	 * 时间戳
	 */
	private long stamp;

	/**
	 * 提示信息
	 */
	private String message;

	/**
	 * 登机牌请求网络接口
	 */
	private String webServiceURL;

	/**
	 * 用户名
	 */
	private String username;

	/**
	 * 常旅客卡号
	 */
	private String ffpNo;

	
	


	/**
	 * Checks, in order: the same reference, a null argument, the exact class, then coupon, tknum
	 * and username one by one; the first mismatch returns false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Comparing getClass() instead of using instanceof means a subclass instance never equals
		// a PassbookBean, which keeps equals symmetric.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		PassbookBean other = (PassbookBean) obj;
		// For each key field, null on both sides counts as equal, while null on only one side
		// fails. For example, coupon null against coupon "A" returns false.
		if (coupon == null)
		{
			if (other.coupon != null)
			{
				return false;
			}
		} else if (!coupon.equals(other.coupon))
		{
			return false;
		}
		if (tknum == null)
		{
			if (other.tknum != null)
			{
				return false;
			}
		} else if (!tknum.equals(other.tknum))
		{
			return false;
		}
		if (username == null)
		{
			if (other.username != null)
			{
				return false;
			}
		} else if (!username.equals(other.username))
		{
			return false;
		}
		return true;
	}

	/**
	 * Mixes the same three fields in the same order as equals, so equal beans get equal hashes.
	 * With all three null the result is 31*(31*(31*1+0)+0)+0 = 29791.
	 */
	@Override
	public int hashCode()
	{
		int result = 1;
		result = 31 * result + (coupon == null ? 0 : coupon.hashCode());
		result = 31 * result + (tknum == null ? 0 : tknum.hashCode());
		result = 31 * result + (username == null ? 0 : username.hashCode());
		return result;
	}

	public String getArrive()
	{
		return arrive;
	}

	public String getArriveTerminal()
	{
		return arriveTerminal;
	}

	public String getBoardingTime()
	{
		return boardingTime;
	}

	public String getCabin()
	{
		return cabin;
	}

	public String getCoupon()
	{
		return coupon;
	}

	public String getDepart()
	{
		return depart;
	}

	public String getDepartTerminal()
	{
		return departTerminal;
	}

	public List<String> getDescription()
	{
		return description;
	}

	public List<String> getDescription_title()
	{
		return description_title;
	}

	public String getFfpNo()
	{
		return ffpNo;
	}

	public String getFlightnum()
	{
		return flightnum;
	}

	public String getGate()
	{
		return gate;
	}

	public String getMessage()
	{
		return message;
	}

	public String getName()
	{
		return name;
	}

	public String getSeatnum()
	{
		return seatnum;
	}

	public long getStamp()
	{
		return stamp;
	}

	public String getStarttime()
	{
		return starttime;
	}

	public String getTknum()
	{
		return tknum;
	}

	public String getUsername()
	{
		return username;
	}

	public String getWebServiceURL()
	{
		return webServiceURL;
	}

	public void setArrive(String arrive)
	{
		this.arrive = arrive;
	}

	public void setArriveTerminal(String arriveTerminal)
	{
		this.arriveTerminal = arriveTerminal;
	}

	public void setBoardingTime(String boardingTime)
	{
		this.boardingTime = boardingTime;
	}

	public void setCabin(String cabin)
	{
		this.cabin = cabin;
	}

	/**
	 * Changing coupon, tknum or username after the bean is stored in a HashSet or used as a
	 * HashMap key changes its hash, and lookups can then miss it.
	 */
	public void setCoupon(String coupon)
	{
		this.coupon = coupon;
	}

	public void setDepart(String depart)
	{
		this.depart = depart;
	}

	public void setDepartTerminal(String departTerminal)
	{
		this.departTerminal = departTerminal;
	}

	/**
	 * The description lists are kept by reference; description and description_title are separate
	 * lists with no length check between them.
	 */
	public void setDescription(List<String> description)
	{
		this.description = description;
	}

	public void setDescription_title(List<String> description_title)
	{
		this.description_title = description_title;
	}

	public void setFfpNo(String ffpNo)
	{
		this.ffpNo = ffpNo;
	}

	public void setFlightnum(String flightnum)
	{
		this.flightnum = flightnum;
	}

	public void setGate(String gate)
	{
		this.gate = gate;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSeatnum(String seatnum)
	{
		this.seatnum = seatnum;
	}

	/**
	 * stamp is a long that reads 0 until set, and it plays no part in equals or hashCode.
	 */
	public void setStamp(long stamp)
	{
		this.stamp = stamp;
	}

	public void setStarttime(String starttime)
	{
		this.starttime = starttime;
	}

	/**
	 * tknum is one of the three equality fields, so setting it changes which beans this one
	 * equals.
	 */
	public void setTknum(String tknum)
	{
		this.tknum = tknum;
	}

	/**
	 * username is also an equality field; two beans with the same coupon and tknum but different
	 * usernames are unequal.
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setWebServiceURL(String webServiceURL)
	{
		this.webServiceURL = webServiceURL;
	}

}
