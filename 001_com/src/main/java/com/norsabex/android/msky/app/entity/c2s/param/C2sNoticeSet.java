/*
 * Carries five on/off switches for push settings. Each is a String rather than an int, so the
 * caller must pass the text "1" or "0".
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
  * 功能：获取设置通知信息 消息推送开关设置
  *
  */
public class C2sNoticeSet implements C2sParamInf
{
	private static final long serialVersionUID = -6947950041128915492L;
	
	/**
	 * 信息推送1打开，0关闭
	 *  
	 */
	private String rsetmsg;
	/**
	 * PNR动态推送1打开，0关闭
	 * 
	 */
	private String rsetpnr;
	/**
	 * 航班动态推送1打开，0关闭
	 * 
	 */
	private String rsetflydym;
	/**
	 * 登机槽位推送1打开，0关闭
	 *
	 */
	private String rsetcheckin;
	/**
	 *登机口推送1打开，0关闭
	 *
	 */
	private String rsetgate;
	/**
	 * An unset field reads null, which is neither "1" nor "0". The setters accept any String, so
	 * each switch should be set before the request is sent.
	 */
	public String getRsetmsg()
	{
		return rsetmsg;
	}
	public void setRsetmsg(String rsetmsg)
	{
		this.rsetmsg = rsetmsg;
	}
	public String getRsetpnr()
	{
		return rsetpnr;
	}
	public void setRsetpnr(String rsetpnr)
	{
		this.rsetpnr = rsetpnr;
	}
	public String getRsetflydym()
	{
		return rsetflydym;
	}
	public void setRsetflydym(String rsetflydym)
	{
		this.rsetflydym = rsetflydym;
	}
	public String getRsetcheckin()
	{
		return rsetcheckin;
	}
	public void setRsetcheckin(String rsetcheckin)
	{
		this.rsetcheckin = rsetcheckin;
	}
	public String getRsetgate()
	{
		return rsetgate;
	}
	public void setRsetgate(String rsetgate)
	{
		this.rsetgate = rsetgate;
	}

}
