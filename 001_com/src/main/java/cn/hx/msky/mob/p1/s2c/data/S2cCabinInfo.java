/*
 * Describes one fare cabin as a bean: its code and seat count, price parts, base cabin and its
 * price, currency code, discount, refund and upgrade flags, description and allowed change count.
 * Text fields start as empty strings and numbers at zero. Until a setter writes null, the string
 * getters never return null.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCabinInfo implements S2cParamInf {
	private static final long serialVersionUID = 6221657624230287161L;
	private String code = "";
	private String seatNum = "";
	private String ei = "";
	/**
	 * price, yq, cn and totalPrice are stored independently. totalPrice is not computed from the
	 * other three and must be set on its own.
	 */
	private double price;
	private double yq;
	private double cn;
	private double totalPrice;
	private String baseCabin = "";
	private double baseCabinPrice;
	private String curCode = "";
	/**
	 * A plain double; its scale is not fixed or checked here.
	 */
	private double discount;
	private boolean refundable;
	private boolean upgradable;
	private String description = "";
	private int canChangeTimes;

	public String getBaseCabin() {
		return baseCabin;
	}

	public double getBaseCabinPrice() {
		return baseCabinPrice;
	}

	public int getCanChangeTimes() {
		return canChangeTimes;
	}

	public double getCn() {
		return cn;
	}

	public String getCode() {
		return code;
	}

	public String getCurCode() {
		return curCode;
	}

	public String getDescription() {
		return description;
	}

	public double getDiscount() {
		return discount;
	}

	public String getEi() {
		return ei;
	}

	public double getPrice() {
		return price;
	}

	/** The price in whole yuan, as the cabin lists show it. */
	public int getPriceInt() {
		// The cast drops the fraction toward zero instead of rounding: 1280.9 gives 1280 and -3.7
		// gives -3. NaN gives 0, and anything above Integer.MAX_VALUE gives that limit.
		return (int) price;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public double getYq() {
		return yq;
	}

	public boolean isRefundable() {
		return refundable;
	}

	public boolean isUpgradable() {
		return upgradable;
	}

	public void setBaseCabin(String baseCabin) {
		this.baseCabin = baseCabin;
	}

	public void setBaseCabinPrice(double baseCabinPrice) {
		this.baseCabinPrice = baseCabinPrice;
	}

	public void setCanChangeTimes(int canChangeTimes) {
		this.canChangeTimes = canChangeTimes;
	}

	public void setCn(double cn) {
		this.cn = cn;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCurCode(String curCode) {
		this.curCode = curCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setEi(String ei) {
		this.ei = ei;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRefundable(boolean refundable) {
		this.refundable = refundable;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUpgradable(boolean upgradable) {
		this.upgradable = upgradable;
	}

	public void setYq(double yq) {
		this.yq = yq;
	}

}
