/*
 * Names a points mall item by present id and goods id, plus a peas value, for a goods detail
 * query. All three are longs that read 0 until set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 积分商城查询商品详情
 * 
 *
 */
public class C2sPresentDetail implements C2sParamInf {
	
	private static final long serialVersionUID = 1615967702968148891L;
	private long presentId;
	private long goodsId;
	private long peas;
	
	
	public long getPresentId() {
		return presentId;
	}

	public void setPresentId(long presentId) {
		this.presentId = presentId;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public long getPeas() {
		return peas;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public void setPeas(long peas) {
		this.peas = peas;
	}
}
