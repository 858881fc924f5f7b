/*
 * Holds one identity-certificate record passed from server to client: certificate type and number,
 * a row id, and several int status codes for sign-up, ticket rush and real-name authentication.
 * Every member is a direct getter/setter pair with no validation. Any int the caller stores is
 * kept, even one that matches none of the codes listed beside the fields.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAccountIDItem implements S2cParamInf {
	/**
	 * Fixed stream version ID for Java serialization; changing it makes objects serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 3103050452031834899L;
	private int certType;  //2 身份证   3护照
	private String certNo; //证件号
	private int isDelete;  //0insert 1update 2delete
	private int updateFlag; //报名标记：2:insert 3：update
	private int rushFlag;   //抢票标记：2：选票 3：取消选择  
	private int rushStatus;   //0============未知
	                           //1============已报名待抽签
              				   //2============需要提交乘机人信息
	                           //6============正在抽签
	                           //7============重新报名
	                           //8============未中签
	                           //9============中签待付款
              				   //10===========报名成功
	                           //11===========已显示付款界面
              				   //12===========已出票===购票成功
              				   //13===========退取票
              				   //14===========需要重新提交乘机人信息
              				   //15===========用户未成功
              				   //16===========不通过
              				   //17===========用户中签超时
	
	private long id;
	/**
	 * The only field with a non-default initial value, so a new instance reads as -2 rather than 0
	 * until setAuthStatus is called.
	 */
	private int authStatus = -2;   //实名状态,未认证 : -2; 实名成功 : 2  ; 实名失败 : 1

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public int getCertType() {
		return certType;
	}

	public void setCertType(int certType) {
		this.certType = certType;
	}

	public int getRushFlag() {
		return rushFlag;
	}

	public void setRushFlag(int rushFlag) {
		this.rushFlag = rushFlag;
	}

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getRushStatus() {
		return rushStatus;
	}

	public void setRushStatus(int rushStatus) {
		this.rushStatus = rushStatus;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
}
