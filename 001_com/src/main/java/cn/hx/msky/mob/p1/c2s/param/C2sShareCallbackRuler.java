/*
 * Bundles a module number, a type number and an order id for a share callback request. All three
 * are primitives, so an unset field reads back as 0 rather than being absent.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sShareCallbackRuler implements C2sParamInf {

	private static final long serialVersionUID = 3401564093088609936L;

	private int module;
	private int type;
	private long orderID;

	public int getModule() {
		return module;
	}

	public long getOrderID() {
		return orderID;
	}

	public int getType() {
		return type;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}

	public void setType(int type) {
		this.type = type;
	}
}
