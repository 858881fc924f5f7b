/*
 * Holds car-service homepage data: a priority number, ad text, an image URL, a token and a list of
 * entries. Each entry nests order details, lists of coloured text hints, a service description, a
 * button and a time value. Every class here is a plain container with a getter and setter per
 * field and no logic, so whatever fills it decides each value. Nothing here checks, converts or
 * defaults a field beyond Java's own defaults of null, 0 and false. Lists and nested objects are
 * handed out by reference, so code that edits a returned list or object edits this one.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.CarHomeButton;
import com.braranor.android.lib.common.entity.CarTime;

import java.io.Serializable;
import java.util.List;

/**
 * Only the five fields below belong to the outer object; all per-entry data lives in
 * CarServiceHomeList.
 */
public class S2cCarServiceHomepageRefactor implements S2cParamInf {

	/**
	 * A primitive int, so a priority that was never set reads as 0 and cannot be told apart from
	 * an explicit 0.
	 */
	private int servicePriority;// 服务优先级

	/**
	 * Null until set, and the getter returns the field as is, so code that loops over it needs its
	 * own null check.
	 */
	private List<CarServiceHomeList> homeList;

	private String ads;

	private String imgUrl;

	private String token;

	public int getServicePriority() {
		return servicePriority;
	}

	public void setServicePriority(int servicePriority) {
		this.servicePriority = servicePriority;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through it changes
	 * this object.
	 */
	public List<CarServiceHomeList> getHomeList() {
		return homeList;
	}

	public void setHomeList(List<CarServiceHomeList> homeList) {
		this.homeList = homeList;
	}

	public String getAds() {
		return ads;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * A static nested class, so instances exist without an outer object. Java serialization of an
	 * entry also writes its HomeOrderDetail, TextHint, ServiceDescription, CarTime and
	 * CarHomeButton values. The last two must therefore be serializable when non-null, or writing
	 * fails with NotSerializableException.
	 */
	public static class CarServiceHomeList implements Serializable {

		private HomeOrderDetail homeOrderDetail;

		/**
		 * The accessors are isSupportService() and setSupportService(). Mappers that work through
		 * accessors therefore see the property as supportService, while mappers that read fields
		 * see isSupportService. Renaming either side can change which key fills it.
		 */
		private boolean isSupportService;
		private String isSupportServiceDesc;

		private String hintTitle; // 优化的提示
		private String tabDesc; // 标题
		private String name; // 姓名

		private String mobile;// 手机号

		private String flightNo; // 航班号

		/**
		 * An int flag, not a boolean: any number given is kept, and it reads 0 when unset.
		 */
		private int haveOrdered; // 是否是订单详情
		private String deptAirportCode; // 起飞机场三字码

		private String destAirportCode;// 降落机场三字码
		/**
		 * Reads 0 when never set, the same as an explicit zero.
		 */
		private int flightDelayTime; // 延误时间

		/**
		 * This time, deptTimeHint and eta are kept as raw strings with no parsing or format check.
		 */
		private String defaultDepartureTime; // 默认出发时间

		private String deptTerminal;// 起飞航站楼
		private String destTerminal;// 降落航站楼

		private String cityCode;// 城市代码

		private String cityName;// 城市名称

		private String deptAirportName;
		private String destAirportName;

		private int serviceId;// 服务代码

		private String deptTimeHint;

		private String eta;

		private CarTime carTime;

		/**
		 * favorableHint, deptDestHint and hintList all hold TextHint elements. None is created by
		 * default, so each may be null.
		 */
		private List<TextHint> favorableHint;

		private String alertBar;

		private List<TextHint> deptDestHint;

		private String hintContent;

		private List<TextHint> hintList;

		public int getHaveOrdered() {
			return haveOrdered;
		}

		public void setHaveOrdered(int haveOrdered) {
			this.haveOrdered = haveOrdered;
		}

		public int getServiceId() {
			return serviceId;
		}

		public void setServiceId(int serviceId) {
			this.serviceId = serviceId;
		}

		public HomeOrderDetail getHomeOrderDetail() {
			return homeOrderDetail;
		}

		public void setHomeOrderDetail(HomeOrderDetail homeOrderDetail) {
			this.homeOrderDetail = homeOrderDetail;
		}

		public List<TextHint> getDeptDestHint() {
			return deptDestHint;
		}

		public void setDeptDestHint(List<TextHint> deptDestHint) {
			this.deptDestHint = deptDestHint;
		}

		public String getDeptAirportCode() {
			return deptAirportCode;
		}

		public void setDeptAirportCode(String deptAirportCode) {
			this.deptAirportCode = deptAirportCode;
		}

		public String getAlertBar() {
			return alertBar;
		}

		public void setAlertBar(String alertBar) {
			this.alertBar = alertBar;
		}

		public List<TextHint> getFavorableHint() {
			return favorableHint;
		}

		public void setFavorableHint(List<TextHint> favorableHint) {
			this.favorableHint = favorableHint;
		}

		public String getDeptTimeHint() {
			return deptTimeHint;
		}

		public void setDeptTimeHint(String deptTimeHint) {
			this.deptTimeHint = deptTimeHint;
		}

		public String getEta() {
			return eta;
		}

		public void setEta(String eta) {
			this.eta = eta;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public int getFlightDelayTime() {
			return flightDelayTime;
		}

		public void setFlightDelayTime(int flightDelayTime) {
			this.flightDelayTime = flightDelayTime;
		}

		public String getDeptTerminal() {
			return deptTerminal;
		}

		public void setDeptTerminal(String deptTerminal) {
			this.deptTerminal = deptTerminal;
		}

		public String getDestTerminal() {
			return destTerminal;
		}

		public void setDestTerminal(String destTerminal) {
			this.destTerminal = destTerminal;
		}

		public List<TextHint> getHintList() {
			return hintList;
		}

		public void setHintList(List<TextHint> hintList) {
			this.hintList = hintList;
		}

		public String getDefaultDepartureTime() {
			return defaultDepartureTime;
		}

		public void setDefaultDepartureTime(String defaultDepartureTime) {
			this.defaultDepartureTime = defaultDepartureTime;
		}

		public String getFlightNo() {
			return flightNo;
		}

		public void setFlightNo(String flightNo) {
			this.flightNo = flightNo;
		}

		public String getDeptAirportName() {
			return deptAirportName;
		}

		public void setDeptAirportName(String deptAirportName) {
			this.deptAirportName = deptAirportName;
		}

		public String getDestAirportName() {
			return destAirportName;
		}

		public void setDestAirportName(String destAirportName) {
			this.destAirportName = destAirportName;
		}

		public String getHintContent() {
			return hintContent;
		}

		public void setHintContent(String hintContent) {
			this.hintContent = hintContent;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDestAirportCode() {
			return destAirportCode;
		}

		public void setDestAirportCode(String destAirportCode) {
			this.destAirportCode = destAirportCode;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getHintTitle() {
			return hintTitle;
		}

		public void setHintTitle(String hintTitle) {
			this.hintTitle = hintTitle;
		}

		public String getTabDesc() {
			return tabDesc;
		}

		public void setTabDesc(String tabDesc) {
			this.tabDesc = tabDesc;
		}

		public boolean isSupportService() {
			return isSupportService;
		}

		public void setSupportService(boolean isSupportService) {
			this.isSupportService = isSupportService;
		}

		public String getIsSupportServiceDesc() {
			return isSupportServiceDesc;
		}

		public void setIsSupportServiceDesc(String isSupportServiceDesc) {
			this.isSupportServiceDesc = isSupportServiceDesc;
		}

		public CarTime getCarTime() {
			return carTime;
		}

		public void setCarTime(CarTime carTime) {
			this.carTime = carTime;
		}

		public ServiceDescription getServiceDescription() {
			return serviceDescription;
		}

		public void setServiceDescription(
				ServiceDescription serviceDescription) {
			this.serviceDescription = serviceDescription;
		}

		public CarHomeButton getCarButton() {
			return carButton;
		}

		public void setCarButton(CarHomeButton carButton) {
			this.carButton = carButton;
		}

		/**
		 * Declared after its accessors; Java resolves fields regardless of their order in the
		 * class, so this placement has no effect.
		 */
		private ServiceDescription serviceDescription;

		private CarHomeButton carButton;

		/**
		 * Pairs a piece of text with a colour string; the colour is not parsed or checked here.
		 */
		public static class TextHint implements Serializable {

			private String hintText;

			private String fontColor;

			public String getHintText() {
				return hintText;
			}

			public void setHintText(String hintText) {
				this.hintText = hintText;
			}

			public String getFontColor() {
				return fontColor;
			}

			public void setFontColor(String fontColor) {
				this.fontColor = fontColor;
			}
		}

		/**
		 * Order data for one entry, all held as strings, including status, time and phone.
		 * getHomeOrderDetail() returns null until one is set.
		 */
		public static class HomeOrderDetail implements Serializable {

			private String orderId;

			private String depTime;

			private String startAddress;

			private String endAddress;

			private String orderStatus;

			private String orderStatusDesc;

			private String vehicleModel;

			private String phone;

			private String vehicleImg;

			private String vehicleDesc;

			public String getPhone() {
				return phone;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public String getVehicleDesc() {
				return vehicleDesc;
			}

			public void setVehicleDesc(String vehicleDesc) {
				this.vehicleDesc = vehicleDesc;
			}

			public String getVehicleModel() {
				return vehicleModel;
			}

			public void setVehicleModel(String vehicleModel) {
				this.vehicleModel = vehicleModel;
			}

			public String getOrderId() {
				return orderId;
			}

			public void setOrderId(String orderId) {
				this.orderId = orderId;
			}

			public String getDepTime() {
				return depTime;
			}

			public void setDepTime(String depTime) {
				this.depTime = depTime;
			}

			public String getStartAddress() {
				return startAddress;
			}

			public void setStartAddress(String startAddress) {
				this.startAddress = startAddress;
			}

			public String getEndAddress() {
				return endAddress;
			}

			public void setEndAddress(String endAddress) {
				this.endAddress = endAddress;
			}

			public String getOrderStatus() {
				return orderStatus;
			}

			public void setOrderStatus(String orderStatus) {
				this.orderStatus = orderStatus;
			}

			public String getOrderStatusDesc() {
				return orderStatusDesc;
			}

			public void setOrderStatusDesc(String orderStatusDesc) {
				this.orderStatusDesc = orderStatusDesc;
			}

			public String getVehicleImg() {
				return vehicleImg;
			}

			public void setVehicleImg(String vehicleImg) {
				this.vehicleImg = vehicleImg;
			}
		}

		/**
		 * Three strings with no behaviour; jumpPage is stored as given and nothing here resolves
		 * it.
		 */
		public static class ServiceDescription implements Serializable {

			private String jumpPage;

			private String pm;

			private String tips;

			public String getJumpPage() {
				return jumpPage;
			}

			public void setJumpPage(String jumpPage) {
				this.jumpPage = jumpPage;
			}

			public String getPm() {
				return pm;
			}

			public void setPm(String pm) {
				this.pm = pm;
			}

			public String getTips() {
				return tips;
			}

			public void setTips(String tips) {
				this.tips = tips;
			}
		}
	}
}
