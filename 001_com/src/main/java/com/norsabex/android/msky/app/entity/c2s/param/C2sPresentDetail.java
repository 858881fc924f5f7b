/*
 * Asks for one present's details by presentId and goodsId and also passes the user's current peas
 * balance. All three are longs that read 0 until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 功能：获得和目录展示的礼品一致的礼品详情 请求
 *
 *  
 */
public class C2sPresentDetail implements C2sParamInf
{
	private static final long serialVersionUID = 1615967702968148891L;

	private long presentId; // 礼品id
	
	private long goodsId;//礼品分类ID
	
	private long peas; //用户当前金豌豆
	
	public long getPresentId()
	{
		return presentId;
	}

	public void setPresentId(long presentId)
	{
		this.presentId = presentId;
	}

	public long getGoodsId()
	{
		return goodsId;
	}

	public void setGoodsId(long goodsId)
	{
		this.goodsId = goodsId;
	}

	/**
	 * peas is sent exactly as the caller supplies it; nothing here computes or checks it.
	 */
	public long getPeas() {
		return peas;
	}

	public void setPeas(long peas) {
		this.peas = peas;
	}
}
