/*
 * Event payload implementing S2cParamInf with four fields: an Integer agent id, a description, an
 * Integer jump flag and a String receipt id. The setters store values as given. The boxed Integers
 * stay null until set, so unboxing getAgentId or getIsJump before that throws.
 */
package com.norsabex.android.msky.carservice.event;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 发票详情事件
 */
public class InvoiceDetailEvent implements S2cParamInf {

	private Integer agentId; // 供应商ID
	private String desc; // 描述
	private Integer isJump; // 是否跳转
	private String receiptId; // 发票Id

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public Integer getIsJump() {
		return isJump;
	}

	public void setIsJump(Integer isJump) {
		this.isJump = isJump;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getAgentId() {
		return agentId;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

}
