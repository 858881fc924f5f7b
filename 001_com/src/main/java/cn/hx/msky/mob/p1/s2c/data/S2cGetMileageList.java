package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 获取里程列表的返回 
 */
public class S2cGetMileageList implements S2cParamInf{
	 private static final long serialVersionUID = -3290898563016820455L;

	 /**
	  * Package-private, unlike the other fields in these classes, so code in this package can
	  * reach it without the accessors.
	  */
	 List<FlightInfo> list;

	public List<FlightInfo> getList() {
		return list;
	}

	public void setList(List<FlightInfo> list) {
		this.list = list;
	}

	/**
	 * The head/body form of the answer (FFCMileageListActivity of app.module reads it): head.code
	 * holds the result digits ({1,2,3,0,0,0} = success), body the flights and the mileage total.
	 */
	private Head head;
	private Body body;

	public Head getHead() {
		return head;
	}

	public Body getBody() {
		return body;
	}

	public static class Head implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private int[] code;

		public int[] getCode() {
			return code;
		}
	}

	public static class Body implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private List<FlightInfo> flights;
		private String mileage;

		public List<FlightInfo> getFlights() {
			return flights;
		}

		public String getMileage() {
			return mileage;
		}
	}
	
	 
	
}
