/*
 * Plain int holder for passenger counts by type and the matching price totals, including the total
 * fuel charge. Because the values are ints, fractional amounts cannot be stored.
 */
package com.norsabex.android.msky.ticket.entity;

public class TicketPayInfo {
	// 总人数
	private int personNum;
	// 成人人数
	private int adultNum;
	// 儿童人数
	private int childNum;
	// 婴儿人数
	private int babyNum;
	// 总价
	private int totalPrice;
	// 成人总价
	private int adultTotalPrice;
	// 儿童总价
	private int childTotalPrice;
	// 婴儿总价
	private int babyTotalPrice;
	// 总燃油费
	private int oilPrice;

	/**
	 * personNum is set on its own; nothing derives it from the per-type counts. For example,
	 * setting 2 adults and 1 child leaves it at its last set value, not 3.
	 */
	public int getPersonNum() {
		return personNum;
	}

	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}

	public int getAdultNum() {
		return adultNum;
	}

	public void setAdultNum(int adultNum) {
		this.adultNum = adultNum;
	}

	public int getChildNum() {
		return childNum;
	}

	public void setChildNum(int childNum) {
		this.childNum = childNum;
	}

	public int getBabyNum() {
		return babyNum;
	}

	public void setBabyNum(int babyNum) {
		this.babyNum = babyNum;
	}

	/**
	 * totalPrice is not computed from adult, child, infant or fuel totals; the caller must keep it
	 * consistent with them.
	 */
	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getAdultTotalPrice() {
		return adultTotalPrice;
	}

	public void setAdultTotalPrice(int adultTotalPrice) {
		this.adultTotalPrice = adultTotalPrice;
	}

	public int getChildTotalPrice() {
		return childTotalPrice;
	}

	public void setChildTotalPrice(int childTotalPrice) {
		this.childTotalPrice = childTotalPrice;
	}

	public int getBabyTotalPrice() {
		return babyTotalPrice;
	}

	public void setBabyTotalPrice(int babyTotalPrice) {
		this.babyTotalPrice = babyTotalPrice;
	}

	public int getOilPrice() {
		return oilPrice;
	}

	public void setOilPrice(int oilPrice) {
		this.oilPrice = oilPrice;
	}

}
