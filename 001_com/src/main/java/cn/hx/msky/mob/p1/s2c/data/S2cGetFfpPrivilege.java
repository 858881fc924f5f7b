/*
 * Carries frequent-flyer privilege descriptions in two forms: a flat list of every privilege, and
 * a map from an integer level key to that level's privileges. Both fields start as null, and each
 * setter stores the caller's object as it is.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

/**
 * 常旅客级别权益描述接口
 * 
 */
public class S2cGetFfpPrivilege implements S2cParamInf {
	
	private static final long serialVersionUID = -7534000334143028055L;
	/** 所有优惠描述 */
	private List<S2cFfpPrivilegeInfoBean> privilegeList;
	/** 等级对应的权益描述信息 */
	private Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;

	/**
	 * 获取全部优惠描述
	 * @return 全部优惠描述
	 */
	public List<S2cFfpPrivilegeInfoBean> getPrivilegeList() {
		return privilegeList;
	}
	
	/**
	 * 获取等级对应的权益描述
	 * @return 等级对应的权益描述
	 */
	public Map<Integer, List<S2cFfpPrivilegeInfoBean>> getPrivilegeMap() {
		// A level with no entry in the map gives null from get(), so callers must not assume every
		// level has a list.
		return privilegeMap;
	}

	/**
	 * 设置全部优惠描述
	 * @param privilegeList 全部优惠描述
	 */
	public void setPrivilegeList(List<S2cFfpPrivilegeInfoBean> privilegeList) {
		this.privilegeList = privilegeList;
	}

	/**
	 * 设置等级对应的权益描述
	 * @param privilegeMap 等级对应的权益描述
	 */
	public void setPrivilegeMap(
			Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap) {
		this.privilegeMap = privilegeMap;
	}
}
