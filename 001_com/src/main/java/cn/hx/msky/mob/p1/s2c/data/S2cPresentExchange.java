/*
 * Holds the reply to a gift exchange: a result flag, a hint text, the gift order number and a text
 * on when exchange is allowed. It is Serializable with a fixed serialVersionUID, and each member
 * only stores or returns a field.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**礼品兑换
 */
public class S2cPresentExchange implements S2cParamInf,Serializable {
	private static final long serialVersionUID = 4268175850019255124L;
	/**接口调用 结果标识 */
	private int exchangeFlag;
	/**兑换提示 */
	private String hint;
	/**礼品订单编号 */
	private Long orderId;
	/**可兑换时间文案 */
	private String time;
	
	public int getExchangeFlag() {
		return exchangeFlag;
	}
	public String getHint() {
		return hint;
	}
	/**
	 * Boxed Long, so null when no order number was set, while exchangeFlag reads 0.
	 */
	public Long getOrderId() {
		return orderId;
	}
	public String getTime() {
		return time;
	}
	public void setExchangeFlag(int exchangeFlag) {
		this.exchangeFlag = exchangeFlag;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
