/*
 * Holds one agent voucher from the server: agent id and name, expiry date, description, id, name,
 * numeric price, a separate display price string, a status code and a flag recording whether the
 * user chose not to use a voucher. Access is through plain getters and setters. None of them
 * validate or derive values, so the numeric price and the display price must each be set on their
 * own.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class VoucherInfo implements S2cParamInf{

	/**
	 * A fixed serialization version id. If instances go through Java serialization, changing it
	 * makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -4467479008371920879L;

	/**
	 * 代理商id
	 */
	private int agentId;
	
	/**
	 * 代理商名称
	 */
	private String agentName;
	
	/**
	 * 优惠券到期日期
	 */
	private String expireDate;
	
	/**
	 * 优惠券描述
	 */
	private String vocherDesc;
	
	/**
	 * 优惠券id
	 */
	private String vocherId;
	
	/**
	 * 优惠券名称
	 */
	private String vocherName;
	
	/**
	 * 优惠券价格
	 */
	private double vocherPrice;
	
	/**
	 * The price as display text, kept apart from the numeric vocherPrice. Nothing here computes
	 * one from the other.
	 */
	private String vocherShowPrice;
	
	/**
	 * 优惠券状态
	 */
	private int status;
	
	/**
	 * 是否已经点了不使用优惠券
	 */
	private boolean isUserClickedUnused;
	
	
	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * The accessors spell the name Voucher, while the backing fields spell it vocher. Code that
	 * maps by field name and code that maps by property name therefore see different keys.
	 */
	public String getVoucherDesc() {
		return vocherDesc;
	}

	public void setVoucherDesc(String vocherDesc) {
		this.vocherDesc = vocherDesc;
	}

	public String getVoucherId() {
		return vocherId;
	}

	public void setVoucherId(String vocherId) {
		this.vocherId = vocherId;
	}

	public String getVoucherName() {
		return vocherName;
	}

	public void setVoucherName(String vocherName) {
		this.vocherName = vocherName;
	}

	public double getVoucherPrice() {
		return vocherPrice;
	}

	public void setVoucherPrice(double vocherPrice) {
		this.vocherPrice = vocherPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Unlike the other voucher accessors, this pair keeps the field's vocher spelling.
	 */
	public String getVocherShowPrice() {
		return vocherShowPrice;
	}

	public void setVocherShowPrice(String vocherShowPrice) {
		this.vocherShowPrice = vocherShowPrice;
	}

	public boolean isUserClickedUnused() {
		return isUserClickedUnused;
	}

	public void setUserClickedUnused(boolean isUserClickedUnused) {
		this.isUserClickedUnused = isUserClickedUnused;
	}
	
}
