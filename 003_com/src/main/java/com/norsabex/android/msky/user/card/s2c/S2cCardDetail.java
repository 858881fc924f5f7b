package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * Detail of a card.
 */
public class S2cCardDetail implements S2cParamInf {
	private int status;
	private String statusDesc;
	private int needValidateCode;
	private int isCardNoHide;
	private int isMileageHide;
	private CardInfoBean cardInfo;
	private CardValidationInfoBean cardValidationInfo;
	private OrderBean order;
	private List<MileageListBean> mileageList;
	private List<RightListBean> rightList;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public int getNeedValidateCode() {
		return needValidateCode;
	}

	public void setNeedValidateCode(int needValidateCode) {
		this.needValidateCode = needValidateCode;
	}

	public int getIsCardNoHide() {
		return isCardNoHide;
	}

	public void setIsCardNoHide(int isCardNoHide) {
		this.isCardNoHide = isCardNoHide;
	}

	public int getIsMileageHide() {
		return isMileageHide;
	}

	public void setIsMileageHide(int isMileageHide) {
		this.isMileageHide = isMileageHide;
	}

	public CardInfoBean getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfoBean cardInfo) {
		this.cardInfo = cardInfo;
	}

	public CardValidationInfoBean getCardValidationInfo() {
		return cardValidationInfo;
	}

	public void setCardValidationInfo(CardValidationInfoBean cardValidationInfo) {
		this.cardValidationInfo = cardValidationInfo;
	}

	public OrderBean getOrder() {
		return order;
	}

	public void setOrder(OrderBean order) {
		this.order = order;
	}

	public List<MileageListBean> getMileageList() {
		return mileageList;
	}

	public void setMileageList(List<MileageListBean> mileageList) {
		this.mileageList = mileageList;
	}

	public List<RightListBean> getRightList() {
		return rightList;
	}

	public void setRightList(List<RightListBean> rightList) {
		this.rightList = rightList;
	}

	public static class CardInfoBean implements Serializable {
		private String partner;
		private String cardNo;
		private String image;
		private String level;
		private String background;
		private String expireMileage;
		private int type;

		public String getPartner() {
			return partner;
		}

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getBackground() {
			return background;
		}

		public void setBackground(String background) {
			this.background = background;
		}

		public String getExpireMileage() {
			return expireMileage;
		}

		public void setExpireMileage(String expireMileage) {
			this.expireMileage = expireMileage;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	public static class CardValidationInfoBean implements Serializable {
		private String clauseUrl;
		private String resetPasswordUrl;

		public String getClauseUrl() {
			return clauseUrl;
		}

		public void setClauseUrl(String clauseUrl) {
			this.clauseUrl = clauseUrl;
		}

		public String getResetPasswordUrl() {
			return resetPasswordUrl;
		}

		public void setResetPasswordUrl(String resetPasswordUrl) {
			this.resetPasswordUrl = resetPasswordUrl;
		}
	}

	public static class OrderBean implements Serializable {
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

	public static class MileageListBean implements Serializable {
		private String title;
		private String logo;
		private String data;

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

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}

	public static class RightListBean implements Serializable {
		private String title;
		private String logo;
		private String url;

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

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
