package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;

/**
 * A car-service order as the detail page shows it: state, trip, driver, prices and what can be done with it.
 */
public class S2cCarOrderDetailNew implements S2cParamInf {
    private int isFresh;
    private int canGetDriverLocation;
    private int canBePaid;
    private int canCommentOrder;
    private int canWriteReceipt;
    private int canBeCanceled;
    private int canContactAgent;
    private int canContactDriver;
    private int canReorder;
    private int orderScore;
    private String finalPrice;
    private String orderComment;
    private String supportPhone;
    private String detailPageTip;
    private String userAgentPhone;
    private String agentDesc;
    private String reorderParam;
    private String payParams;
    private String contactDriverDesc;
    private String contactAgentDesc;
    private CarPriceDetail priceDetail;
    private OrderStatusBean orderStatus;
    private OrderDetailBean orderDetail;
    private DriverBean driver;
    private AgentAboutBean agentAbout;
    private ServiceDescriptionBean serviceDescription;

    public int getIsFresh() {
        return isFresh;
    }

    public void setIsFresh(int isFresh) {
        this.isFresh = isFresh;
    }

    public int getCanGetDriverLocation() {
        return canGetDriverLocation;
    }

    public void setCanGetDriverLocation(int canGetDriverLocation) {
        this.canGetDriverLocation = canGetDriverLocation;
    }

    public int getCanBePaid() {
        return canBePaid;
    }

    public void setCanBePaid(int canBePaid) {
        this.canBePaid = canBePaid;
    }

    public int getCanCommentOrder() {
        return canCommentOrder;
    }

    public void setCanCommentOrder(int canCommentOrder) {
        this.canCommentOrder = canCommentOrder;
    }

    public int getCanWriteReceipt() {
        return canWriteReceipt;
    }

    public void setCanWriteReceipt(int canWriteReceipt) {
        this.canWriteReceipt = canWriteReceipt;
    }

    public int getCanBeCanceled() {
        return canBeCanceled;
    }

    public void setCanBeCanceled(int canBeCanceled) {
        this.canBeCanceled = canBeCanceled;
    }

    public int getCanContactAgent() {
        return canContactAgent;
    }

    public void setCanContactAgent(int canContactAgent) {
        this.canContactAgent = canContactAgent;
    }

    public int getCanContactDriver() {
        return canContactDriver;
    }

    public void setCanContactDriver(int canContactDriver) {
        this.canContactDriver = canContactDriver;
    }

    public int getCanReorder() {
        return canReorder;
    }

    public void setCanReorder(int canReorder) {
        this.canReorder = canReorder;
    }

    public int getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(int orderScore) {
        this.orderScore = orderScore;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public String getDetailPageTip() {
        return detailPageTip;
    }

    public void setDetailPageTip(String detailPageTip) {
        this.detailPageTip = detailPageTip;
    }

    public String getUserAgentPhone() {
        return userAgentPhone;
    }

    public void setUserAgentPhone(String userAgentPhone) {
        this.userAgentPhone = userAgentPhone;
    }

    public String getAgentDesc() {
        return agentDesc;
    }

    public void setAgentDesc(String agentDesc) {
        this.agentDesc = agentDesc;
    }

    public String getReorderParam() {
        return reorderParam;
    }

    public void setReorderParam(String reorderParam) {
        this.reorderParam = reorderParam;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public String getContactDriverDesc() {
        return contactDriverDesc;
    }

    public void setContactDriverDesc(String contactDriverDesc) {
        this.contactDriverDesc = contactDriverDesc;
    }

    public String getContactAgentDesc() {
        return contactAgentDesc;
    }

    public void setContactAgentDesc(String contactAgentDesc) {
        this.contactAgentDesc = contactAgentDesc;
    }

    public CarPriceDetail getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(CarPriceDetail priceDetail) {
        this.priceDetail = priceDetail;
    }

    public OrderStatusBean getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatusBean orderStatus) {
        this.orderStatus = orderStatus;
    }

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public AgentAboutBean getAgentAbout() {
        return agentAbout;
    }

    public void setAgentAbout(AgentAboutBean agentAbout) {
        this.agentAbout = agentAbout;
    }

    public ServiceDescriptionBean getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(ServiceDescriptionBean serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public static class OrderStatusBean implements Serializable {
        private String orderStatus;
        private String textColor;
        private int animation;
        private String animationUrl;
        private String orderDesc;

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public int getAnimation() {
            return animation;
        }

        public void setAnimation(int animation) {
            this.animation = animation;
        }

        public String getAnimationUrl() {
            return animationUrl;
        }

        public void setAnimationUrl(String animationUrl) {
            this.animationUrl = animationUrl;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }
    }

    public static class OrderDetailBean implements Serializable {
        private int agentId;
        private String orderId;
        private String serviceName;
        private String flightNo;
        private String flightDate;
        private String deptime;
        private String startAddress;
        private String startAddressDetail;
        private String endAddress;
        private String userName;
        private String userPhone;
        private String lat;
        private String lng;

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getDeptime() {
            return deptime;
        }

        public void setDeptime(String deptime) {
            this.deptime = deptime;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getStartAddressDetail() {
            return startAddressDetail;
        }

        public void setStartAddressDetail(String startAddressDetail) {
            this.startAddressDetail = startAddressDetail;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    public static class DriverBean implements Serializable {
        private String name;
        private String phone;
        private String vehicleNo;
        private String vehicleModel;
        private String score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    public static class AgentAboutBean implements Serializable {
        private String icon;
        private String jumpPage;
        private String pm;
        private String property;
        private String value;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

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

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class ServiceDescriptionBean implements Serializable {
        private String property;
        private String value;
        private String pm;

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }
    }
}
