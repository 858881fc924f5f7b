package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 取消叫车 (300764): the order and the kind of cancelling (0: by the passenger while waiting). */
public class C2sCancelCallTaxi implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private long orderId;
	private int cancelType;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public int getCancelType() {
		return cancelType;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}
}
