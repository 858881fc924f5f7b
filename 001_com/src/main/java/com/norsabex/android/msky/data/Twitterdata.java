/*
 * Serializable holder for one account's microblog binding: a type code, the user identifier, a
 * password, a key and an expiry value. Each field has a matching public key-name constant. ptype
 * defaults to 0 and every String field defaults to null until it is set.
 */
package com.norsabex.android.msky.data;

import java.io.Serializable;

/**微博信息
 */
public class Twitterdata implements Serializable
{
	private static final long	serialVersionUID	= 7961146697782278097L;
	private int	                ptype	       = 0;	        // 微博分类
	private String	            ptwitterid;	                // 微博用户唯一标示
	private String	            ppwd;	                    // 微博用户密码
	private String	            pkey;	                    // 密钥
	/**
	 * Kept as a String, so any comparison with a time must be parsed by the caller.
	 */
	private String	            period;	                    // 过期时间
	/**
	 * Key names, one per field, spelled exactly like the field each one pairs with.
	 */
	public static final String	json_ptype		      = "ptype";
	public static final String	json_ptwitterid		  = "ptwitterid";
	public static final String	json_ppwd		      = "ppwd";
	public static final String	json_pkey		      = "pkey";
	public static final String	json_period		      = "period";

	public String getPeriod()
	{
		return period;
	}

	public String getPkey()
	{
		return pkey;
	}

	public String getPpwd()
	{
		return ppwd;
	}

	public String getPtwitterid()
	{
		return ptwitterid;
	}

	public int getPtype()
	{
		return ptype;
	}

	public void setPeriod(String period)
	{
		this.period = period;
	}

	public void setPkey(String pkey)
	{
		this.pkey = pkey;
	}

	public void setPpwd(String ppwd)
	{
		this.ppwd = ppwd;
	}

	public void setPtwitterid(String ptwitterid)
	{
		this.ptwitterid = ptwitterid;
	}

	public void setPtype(int ptype)
	{
		this.ptype = ptype;
	}

}
