/*
 * Describes one agent's offer for a car: numeric ids and type codes, a final price kept as text,
 * two label lists and an order-button property/value pair held in the nested OrderButtonBean.
 * Instances are plain holders: references default to null, ints to 0 and showActivityIcon to false
 * until set. Setters store the given lists and objects by reference, so edits the caller makes
 * later show through the getters.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSelelcTCarAgentPrice implements S2cParamInf {
    private String carType;
    private int agentId;
    private String icon;
    private String agentTitle;
    /**
     * A String rather than a number, so sorting or summing offers requires parsing it, and a null
     * or blank value will fail to parse.
     */
    private String finalPrice;
    /**
     * labels and priceLabels are independent lists; both stay null until set, and setting one
     * leaves the other null.
     */
    private List<String> labels;
    private List<String> priceLabels;
    private OrderButtonBean orderButton;
    /**
     * settlementType, priceType, carGroupId and popUpWindow default to 0 when absent, so 0 doubles
     * as "not provided".
     */
    private int settlementType;
    private int priceType;
    private int carGroupId;
    private boolean showActivityIcon;
    private int popUpWindow;
    private String priceDesc;

    public List<String> getPriceLabels() {
        return priceLabels;
    }

    public void setPriceLabels(List<String> priceLabels) {
        this.priceLabels = priceLabels;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAgentTitle() {
        return agentTitle;
    }

    public void setAgentTitle(String agentTitle) {
        this.agentTitle = agentTitle;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public OrderButtonBean getOrderButton() {
        return orderButton;
    }

    /**
     * Stores the given button object by reference; null is accepted and then returned by
     * getOrderButton.
     */
    public void setOrderButton(OrderButtonBean orderButton) {
        this.orderButton = orderButton;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getCarGroupId() {
        return carGroupId;
    }

    public void setCarGroupId(int carGroupId) {
        this.carGroupId = carGroupId;
    }

    public boolean isShowActivityIcon() {
        return showActivityIcon;
    }

    public void setShowActivityIcon(boolean showActivityIcon) {
        this.showActivityIcon = showActivityIcon;
    }

    public int getPopUpWindow() {
        return popUpWindow;
    }

    public void setPopUpWindow(int popUpWindow) {
        this.popUpWindow = popUpWindow;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    /**
     * Static and nested, so it can be created without an outer instance; it carries a single
     * property/value text pair and no other state.
     */
    public static class OrderButtonBean implements S2cParamInf {
        private String property;
        private String value;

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
}
