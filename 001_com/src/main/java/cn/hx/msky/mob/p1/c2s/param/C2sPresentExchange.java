/*
 * Carries only the present id for a points mall exchange request. The id is a long that reads 0
 * until setPresentId runs.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 商城商品兑换请求
 * 
 */
public class C2sPresentExchange implements C2sParamInf {
	private static final long serialVersionUID = 1615967702968148891L;
	private long presentId;

    public long getPresentId() {
        return presentId;
    }

    public void setPresentId(long presentId) {
        this.presentId = presentId;
    }
}
