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
	
	 
	
}
