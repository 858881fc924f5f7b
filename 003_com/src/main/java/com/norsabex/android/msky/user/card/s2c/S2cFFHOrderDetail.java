package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.util.List;

/**
 * Detail of a hotel order.
 */
public class S2cFFHOrderDetail implements S2cParamInf {
	private String title;
	private String logo;
	private String orderStatus;
	private int orderStatusColor;
	private String price;
	private String description;
	private String contact;
	private List<S2cFFHOrderDetailItem> items;
	private List<Additional> additional;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public List<S2cFFHOrderDetailItem> getItems() {
		return items;
	}

	public void setItems(List<S2cFFHOrderDetailItem> items) {
		this.items = items;
	}

	public List<Additional> getAdditional() {
		return additional;
	}

	public void setAdditional(List<Additional> additional) {
		this.additional = additional;
	}
}
