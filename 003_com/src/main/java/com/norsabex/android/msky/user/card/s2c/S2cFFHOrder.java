package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.util.List;

/**
 * One hotel order.
 */
public class S2cFFHOrder implements S2cParamInf {
	private String orderId;
	private String title;
	private String logo;
	private String date;
	private String roomType;
	private String price;
	private String orderStatus;
	private int orderStatusColor;
	private String isSelf;
	private List<Additional> additional;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderStatusColor() {
		return orderStatusColor;
	}

	public void setOrderStatusColor(int orderStatusColor) {
		this.orderStatusColor = orderStatusColor;
	}

	public String getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public List<Additional> getAdditional() {
		return additional;
	}

	public void setAdditional(List<Additional> additional) {
		this.additional = additional;
	}
}
