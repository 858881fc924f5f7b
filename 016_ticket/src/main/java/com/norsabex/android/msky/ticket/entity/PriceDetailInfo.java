/*
 * Carries the fare breakdown for one flight price option: the adult base price, child and infant
 * totals, airport and fuel taxes per passenger type, a currency note, the count of remaining seats
 * at this price, and outbound and return price detail lists. Every fare value is kept as a String,
 * so callers must parse it before doing any arithmetic. The class has no public setters for the
 * wire fields, so they are filled only when an instance is deserialized. The one mutable field,
 * the salable flag, is local state added after the data arrives.
 */
package com.norsabex.android.msky.ticket.entity;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

public class PriceDetailInfo implements Serializable {
	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes those
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1772891436281581682L;
	@Tag(1)
	private String price;            //成人价格【不含机建和燃油】
	@Tag(2)
	private String infantTotalPrice; //婴儿价格【包括机建和燃油】
	@Tag(3)
	private String childTotalPrice;  //儿童价格【包括机建和燃油】
	@Tag(4)
	private String airportTax;       //机建
	@Tag(5)
	private String childAirportTax;  //儿童机建
	@Tag(6)
	private String infantAirportTax; //婴儿机建
	@Tag(7)
	private String fuelTax;          //燃油
	@Tag(8)
	private String childFuelTax;     //儿童燃油
	@Tag(9)
	private String infantFuelTax;    //婴儿燃油
	@Tag(10)
	private String priceCurrencyDesc;//价格说明
	@Tag(11)
	private String remainTicket;     //同价余票
	@Tag(12)
	private List<TicketPriceDetail> departureTicketPriceDetailList; // 去程票价明细
	@Tag(13)
	private List<TicketPriceDetail> returnTicketPriceDetailList; // 回程票价明细
	@Tag(14)
	private String supportBuyTicketDesc; // 支持购票说明
	@Tag(15)
	private boolean isNeedCheckTicket; // 是否需要验证余票

	/**
	 * Transient, so Java serialization skips it; it starts as false and changes only through
	 * setSalable.
	 */
	private transient boolean salable;  //针对余票列表页面是否可售

	public boolean isSalable() {
		return salable;
	}

	public void setSalable(boolean salable) {
		this.salable = salable;
	}

	public String getSupportBuyTicketDesc() {
		return supportBuyTicketDesc;
	}

	public boolean isNeedCheckTicket() {
		return isNeedCheckTicket;
	}

	public String getPriceCurrencyDesc() {
		return priceCurrencyDesc;
	}

	public String getPrice() {
		return price;
	}

	public String getInfantTotalPrice() {
		return infantTotalPrice;
	}

	public String getChildTotalPrice() {
		return childTotalPrice;
	}

	public String getAirportTax() {
		return airportTax;
	}

	public String getChildAirportTax() {
		return childAirportTax;
	}

	public String getInfantAirportTax() {
		return infantAirportTax;
	}

	public String getFuelTax() {
		return fuelTax;
	}

	public String getChildFuelTax() {
		return childFuelTax;
	}

	public String getInfantFuelTax() {
		return infantFuelTax;
	}

	public String getRemainTicket() {
		return remainTicket;
	}

	/**
	 * The getter name drops the List suffix and returns the field reference itself, so a caller
	 * that changes the list changes this object.
	 */
	public List<TicketPriceDetail> getDepartureTicketPriceDetail() {
		return departureTicketPriceDetailList;
	}

	public List<TicketPriceDetail> getReturnTicketPriceDetail() {
		return returnTicketPriceDetailList;
	}
}
