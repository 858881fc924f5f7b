package cn.hx.msky.mob.p1.s2c.data;

import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyCode;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 获取航班信息
 */
public class S2cFlyStatusOrFlyList implements S2cParamInf,Serializable{
	/** 字段序列化版本号 */
	private static final long serialVersionUID = 2943798296905997187L;
	/** 获取航班信息描述 */
	private String desc;
	/** 是否成功返回 */
	private boolean isSuccess;
	/** 状态 */
	private int status;
	/** 通过航班号查询机型信息 */
	private S2cSearchFlyByCode[] pflystatus = new S2cSearchFlyByCode[0];
	/** 运行航班 */
	private S2cFlyCode[] pflycode = new S2cFlyCode[0];
	/** 机票号 */
	private String tktNum;
	/** PType */
	private String ptype = "";
	
	/**
	 * 获取描述
	 * @return 获取航班信息描述
	 */
	public String getDesc() {
		// May be null; desc and tktNum have no default.
		return desc;
	}

	/**
	 * 获取运行航班
	 * @return 运行航班
	 */
	public S2cFlyCode[] getPflycode() {
		// Starts as an empty array, so an unset value reads as length 0 rather than null.
		// setPflycode(null) can still store null. The stored array is returned, not a copy.
		return pflycode;
	}

	/**
	 * 获取通过航班号查询机型信息
	 * @return 通过航班号查询机型信息
	 */
	public S2cSearchFlyByCode[] getPflystatus() {
		// Same rule as pflycode: empty by default, but null if set to null.
		return pflystatus;
	}

	/**
	 * 获取ptype
	 * @return PType
	 */
	public String getPtype() {
		// Defaults to "", though setPtype can store null.
		return ptype;
	}

	/**
	 * 获取状态
	 * @return 获取航班信息状态
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 获取机票号
	 * @return 机票号
	 */
	public String getTktNum() {
		return tktNum;
	}

	/**
	 * 是否成功返回
	 * @return 是否成功返回
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * 设置描述
	 * @param desc 描述
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 设置运行航班
	 * @param pflycode 运行航班
	 */
	public void setPflycode(S2cFlyCode[] pflycode) {
		this.pflycode = pflycode;
	}

	/**
	 * 设置通过航班号查询机型信息
	 * @param pflystatus 通过航班号查询机型信息
	 */
	public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
		this.pflystatus = pflystatus;
	}

	/**
	 * 设置ptype
	 * @param ptype ptype
	 */
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	/**
	 * 设置状态
	 * @param status 状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 设置是否成功 
	 * @param isSuccess 是否成功
	 */
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	/**
	 * 设置机票号
	 * @param tktNum 机票号
	 */
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}

}
