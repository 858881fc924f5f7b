/*
 * Request parameters carrying a present id, a goods id and a peas amount, filled through plain
 * setters before use; it holds no logic or checks.
 */
package com.norsabex.android.msky.skypeas.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sPresentDetail implements C2sParamInf
{

    private static final long serialVersionUID = 1615967702968148891L;

    /**
     * All three numeric fields stay 0 until their setters are called.
     */
    private long presentId;
    private long goodsId;
    private long peas;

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

	public long getPeas() {
		return peas;
	}

	public void setPeas(long peas) {
		this.peas = peas;
	}

}
