/*
 * Holds one bidder entry of an auction: nickname, bid time as a string, peas amount and a result
 * flag. The reply format lists groups of these four values, one per bidder; nothing here parses
 * that text, so each instance is filled through the setters.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 竞拍用户信息bean 返回（加价用户nickname|加价时间|加价用户peas|标志（1：参与成功
 * 2：参与失败）|第2个nickname|第2个加价时间 |第二个加价用户peas|第二个标志
 */
public class AuctionUser implements S2cParamInf {
	private static final long serialVersionUID = -1893315118126089249L;
	private String bidTime;// 加价时间
	private int flag;// 标志
	private String nickname;// 加价用户nickname
	/**
	 * A long, so large peas totals do not overflow as an int would.
	 */
	private long peas;// 加价用户peas

	public String getBidTime() {
		return bidTime;
	}

	public int getFlag() {
		return flag;
	}

	public String getNickname() {
		return nickname;
	}

	public long getPeas() {
		return peas;
	}

	public void setBidTime(String bidTime) {
		this.bidTime = bidTime;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPeas(long peas) {
		this.peas = peas;
	}
}
