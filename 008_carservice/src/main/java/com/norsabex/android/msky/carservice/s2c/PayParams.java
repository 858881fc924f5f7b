/*
 * Holds eight payment values for one order: tenant id, amount, order id, deadline, plugin id,
 * product name and description, and a scheme string. Each value is stored exactly as its setter
 * receives it.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class PayParams implements S2cParamInf {

	private String tenantId;
	/**
	 * The amount is a double, so 0.1 plus 0.2 gives 0.30000000000000004 rather than 0.3; round it
	 * before showing or comparing it.
	 */
	private double amount;
	private String orderId;
	/**
	 * The deadline stays a raw string, and nothing here parses or checks it.
	 */
	private String paymentDeadline;
	private String pluginId;
	private String productDesc;
	private String productName;
	private String scheme;
	
	public void setTenantId(String tenantId)
	{
		this.tenantId = tenantId;
	}
	public String getTenantId()
	{
		return tenantId;
	}
	public void setAmount(double amount)
	{
		this.amount = amount;
	}
	public double getAmount()
	{
		return amount;
	}
	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}
	public String getOrderId()
	{
		return orderId;
	}
	public void setPaymentDeadline(String paymentDeadline)
	{
		this.paymentDeadline = paymentDeadline;
	}
	public String getPaymentDeadline()
	{
		return paymentDeadline;
	}
	public void setPluginId(String pluginId)
	{
		this.pluginId = pluginId;
	}
	public String getPluginId()
	{
		return pluginId;
	}
	public void setProductDesc(String productDesc)
	{
		this.productDesc = productDesc;
	}
	public String getProductDesc()
	{
		return productDesc;
	}
	public void setProductName(String productName)
	{
		this.productName = productName;
	}
	public String getProductName()
	{
		return productName;
	}
	public void setScheme(String scheme)
	{
		this.scheme = scheme;
	}
	public String getScheme()
	{
		return scheme;
	}

}
