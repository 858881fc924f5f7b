/*
 * Holds an account snapshot: balance and frozen amount as doubles, an agent id and name, a list of
 * pay amount entries, and a list of CarChargePromotions. It also keeps a pay description and a
 * protocol URL. The balance is kept a second time as a string, which nothing here derives from the
 * double.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cCarBalance implements S2cParamInf
{
	private double accountBalance;
	private int agentId;
	private String agentName;
	private double freezeAmount;
	/**
	 * The list getters return the stored reference itself, not a copy, so a caller that edits the
	 * list also changes this object; a list that was never set stays null.
	 */
	private List<PayAmountList> payAmountList;
	private String payDesc;
	private String payProtocolUrl;
    private List<CarChargePromotions> carPromotions;
	/**
	 * Only a getter exists, and nothing here sets this field or computes it from accountBalance,
	 * so the two values can differ.
	 */
	private String accountBalanceStr;
	public double getAccountBalance()
	{
		return accountBalance;
	}
	public void setAccountBalance(double accountBalance)
	{
		this.accountBalance = accountBalance;
	}
	public int getAgentId()
	{
		return agentId;
	}
	public void setAgentId(int agentId)
	{
		this.agentId = agentId;
	}
	public String getAgentName()
	{
		return agentName;
	}
	public void setAgentName(String agentName)
	{
		this.agentName = agentName;
	}
	public double getFreezeAmount()
	{
		return freezeAmount;
	}
	public void setFreezeAmount(double freezeAmount)
	{
		this.freezeAmount = freezeAmount;
	}
	public List<PayAmountList> getPayAmountList()
	{
		return payAmountList;
	}
	public void setPayAmountList(List<PayAmountList> payAmountList)
	{
		this.payAmountList = payAmountList;
	}
	public String getPayDesc()
	{
		return payDesc;
	}
	public void setPayDesc(String payDesc)
	{
		this.payDesc = payDesc;
	}
	public String getPayProtocolUrl()
	{
		return payProtocolUrl;
	}
	public void setPayProtocolUrl(String payProtocolUrl)
	{
		this.payProtocolUrl = payProtocolUrl;
	}
	public List<CarChargePromotions> getCarPromotions()
	{
		return carPromotions;
	}
	public void setCarPromotions(List<CarChargePromotions> carPromotions)
	{
		this.carPromotions = carPromotions;
	}
	public String getAccountBalanceStr() {
		return accountBalanceStr;
	}

}
