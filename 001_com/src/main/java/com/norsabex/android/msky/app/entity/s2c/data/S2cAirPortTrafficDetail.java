/*
 * Describes ground transport for one airport: a title, two transport options, the airport's name
 * and three-letter code, and an int sort key. Each option has a start point, end point, address,
 * route and running time. The two options are parallel numbered fields rather than a list, so
 * adding a third means new fields and accessors. All strings start as "" and psortid starts at 0.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * @类型名称 : S2cAirPortTrafficDetail
 * @功能描述 : 机场交通详细信息返回
 */
public class S2cAirPortTrafficDetail  implements S2cParamInf,Serializable{

	private static final long serialVersionUID = 8917322350732432682L;
	private String plinename = "";// 交通工具 标题 的名称
	/**
	 * Fields ending in 1 belong to the first option and those ending in 2 to the second. Each
	 * setter writes one field, so an option can be left partly filled.
	 */
	private String pbeg1 = "";//第一种交通工具起点
	private String pend1 = ""; //第一种交通工具终点
	private String pexp1 = "";//  第一种交通工具地址
	private String prunline1 = ""; // 第一种交通工具路线研去
	private String pruntime1 = ""; // 第一种交通工具 运行时间
	private String pbeg2 = "";  //第二种交通工具起点
	private String pend2 = "";// 第二种交通工具终点
	private String pexp2 = "";// 第二种交通工具地址
	private String prunline2 = ""; // 第二种交通工具路线研去
	private String pruntime2 = ""; // 第二种交通工具 运行时间
	private String pname = "";// 机场名称
	private String pcode = "";// 机场三字码
	
	/**
	 * An int here, while the gate entry's sort key is a long, so code that sorts both must not
	 * assume one type.
	 */
	private int psortid;
	
	
	
	public String getPlinename() {
		return plinename;
	}
	public void setPlinename(String plinename) {
		this.plinename = plinename;
	}
	public String getPbeg1() {
		return pbeg1;
	}
	public void setPbeg1(String pbeg1) {
		this.pbeg1 = pbeg1;
	}
	public String getPend1() {
		return pend1;
	}
	public void setPend1(String pend1) {
		this.pend1 = pend1;
	}
	public String getPexp1() {
		return pexp1;
	}
	public void setPexp1(String pexp1) {
		this.pexp1 = pexp1;
	}
	public String getPrunline1() {
		return prunline1;
	}
	public void setPrunline1(String prunline1) {
		this.prunline1 = prunline1;
	}
	public String getPruntime1() {
		return pruntime1;
	}
	public void setPruntime1(String pruntime1) {
		this.pruntime1 = pruntime1;
	}
	public String getPbeg2() {
		return pbeg2;
	}
	public void setPbeg2(String pbeg2) {
		this.pbeg2 = pbeg2;
	}
	public String getPend2() {
		return pend2;
	}
	public void setPend2(String pend2) {
		this.pend2 = pend2;
	}
	public String getPexp2() {
		return pexp2;
	}
	public void setPexp2(String pexp2) {
		this.pexp2 = pexp2;
	}
	public String getPrunline2() {
		return prunline2;
	}
	public void setPrunline2(String prunline2) {
		this.prunline2 = prunline2;
	}
	public String getPruntime2() {
		return pruntime2;
	}
	public void setPruntime2(String pruntime2) {
		this.pruntime2 = pruntime2;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
	public int getPsortid() {
		return psortid;
	}
	public void setPsortid(int psortid) {
		this.psortid = psortid;
	}
	
	
}
