package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.VocherBean;
import java.io.Serializable;
import java.util.List;

/**
 * The order confirm page of a car-service agent: agent, duration, prices, voucher, activity and notices.
 */
public class S2cOrderConfirmInit implements S2cParamInf {
    private String icon;
    private String estDuration;
    private String cancelInfo;
    private String alertBar;
    private String finalPrice;
    private String originPrice;
    private String buttonName;
    private String detailPageTip;
    private int isBindAgent;
    private boolean showActivityBar;
    private boolean receiveVoucher;
    private VocherBean voucher;
    private AgentAboutBean agentAbout;
    private IsFreshBean isFresh;
    private ActivityBean activity;
    private PriceChangeBean priceChange;
    private ServiceDescriptionBean serviceDescription;
    private List<OriginPriceDetailBean> priceDetail;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEstDuration() {
        return estDuration;
    }

    public void setEstDuration(String estDuration) {
        this.estDuration = estDuration;
    }

    public String getCancelInfo() {
        return cancelInfo;
    }

    public void setCancelInfo(String cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public String getAlertBar() {
        return alertBar;
    }

    public void setAlertBar(String alertBar) {
        this.alertBar = alertBar;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getDetailPageTip() {
        return detailPageTip;
    }

    public void setDetailPageTip(String detailPageTip) {
        this.detailPageTip = detailPageTip;
    }

    public int getIsBindAgent() {
        return isBindAgent;
    }

    public void setIsBindAgent(int isBindAgent) {
        this.isBindAgent = isBindAgent;
    }

    public boolean isShowActivityBar() {
        return showActivityBar;
    }

    public void setShowActivityBar(boolean showActivityBar) {
        this.showActivityBar = showActivityBar;
    }

    public boolean isReceiveVoucher() {
        return receiveVoucher;
    }

    public void setReceiveVoucher(boolean receiveVoucher) {
        this.receiveVoucher = receiveVoucher;
    }

    public VocherBean getVoucher() {
        return voucher;
    }

    public void setVoucher(VocherBean voucher) {
        this.voucher = voucher;
    }

    public AgentAboutBean getAgentAbout() {
        return agentAbout;
    }

    public void setAgentAbout(AgentAboutBean agentAbout) {
        this.agentAbout = agentAbout;
    }

    public IsFreshBean getIsFresh() {
        return isFresh;
    }

    public void setIsFresh(IsFreshBean isFresh) {
        this.isFresh = isFresh;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public PriceChangeBean getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(PriceChangeBean priceChange) {
        this.priceChange = priceChange;
    }

    public ServiceDescriptionBean getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(ServiceDescriptionBean serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public List<OriginPriceDetailBean> getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(List<OriginPriceDetailBean> priceDetail) {
        this.priceDetail = priceDetail;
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

    public static class IsFreshBean implements Serializable {
        private int isFresh;
        private int freshTime;

        public int getIsFresh() {
            return isFresh;
        }

        public void setIsFresh(int isFresh) {
            this.isFresh = isFresh;
        }

        public int getFreshTime() {
            return freshTime;
        }

        public void setFreshTime(int freshTime) {
            this.freshTime = freshTime;
        }
    }

    public static class ActivityBean implements Serializable {
        private String activityUrl;
        private String activityName;
        private String activityDesc;
        private String activityButName;

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public String getActivityButName() {
            return activityButName;
        }

        public void setActivityButName(String activityButName) {
            this.activityButName = activityButName;
        }
    }

    public static class PriceChangeBean implements Serializable {
        private int isChange;
        private String tips;

        public int getIsChange() {
            return isChange;
        }

        public void setIsChange(int isChange) {
            this.isChange = isChange;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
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
