/*
 * Response model for an authorization-agreement page: an error message and error code at top
 * level, and a Data object with the page content. Data holds two company names, a title, logo URLs
 * for the source and target party, a legal-terms URL, a description text, a phone field and three
 * string lists (service notes, follow steps and phrases to show in bold). Every member is a plain
 * getter or setter with no validation, so callers handle nulls themselves.
 */
package com.norsabex.android.msky.user.account.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * 微合规-授权协议
 */
public class S2cCompanyAuthAgreement {

    /**
     * 错误消息
     */
    private String errorMsg;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 数据
     */
    private Data data;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * errorCode is a primitive int, so it reads 0 until set, not null; a reader cannot tell an
     * unset code from an explicit 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns null until setData has been called, so callers must check before reading any page
     * content.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Static nested and Serializable, so a Data can be built and passed on its own without an
     * outer instance, even though the outer class is not Serializable.
     */
    public static class Data implements Serializable{
        /**
         * 免责条款
         */
        private String lawUrl;

        /**
         * 公司名字
         */
        private String companyName;

        /**
         * 主公司
         */
        private String basicCompanyName;
        /**
         * 关注标题
         */
        private String focusOnTitle;
        /**
         * 服务说明列表
         */
        private List<String> serviceList;

        /**
         * 关注步骤列表
         */
        private List<String> focusOnSteps;
        /**
         * 来源方标志图片地址
         */
        private String logoFromUrl;

        /**
         * 目标方标志图片地址
         */
        private String logoToUrl;


        /**
         * 需加粗显示的文字列表
         * */
        private List<String> strongFontList;

        /**
         * 描述文本
         * */
        private String descString;
        /**
         * 电话信息
         */
        private String tfnNum;

        public String getLawUrl() {
            return lawUrl;
        }

        public void setLawUrl(String lawUrl) {
            this.lawUrl = lawUrl;
        }

        /**
         * The list setters store, and the getters return, the same reference, so changes a caller
         * makes to a returned list show up in this object.
         */
        public List<String> getFocusOnSteps() {
            return focusOnSteps;
        }

        public void setFocusOnSteps(List<String> focusOnSteps) {
            this.focusOnSteps = focusOnSteps;
        }

        public String getBasicCompanyName() {
            return basicCompanyName;
        }

        public void setBasicCompanyName(String basicCompanyName) {
            this.basicCompanyName = basicCompanyName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getFocusOnTitle() {
            return focusOnTitle;
        }

        public void setFocusOnTitle(String focusOnTitle) {
            this.focusOnTitle = focusOnTitle;
        }

        public List<String> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<String> serviceList) {
            this.serviceList = serviceList;
        }

        /**
         * Nothing here ties these bold phrases to descString; locating them inside the description
         * text is left to the code that renders it.
         */
        public List<String> getStrongFontList() {
            return strongFontList;
        }

        public void setStrongFontList(List<String> strongFontList) {
            this.strongFontList = strongFontList;
        }

        public String getTfnNum() {
            return tfnNum;
        }

        public void setTfnNum(String tfnNum) {
            this.tfnNum = tfnNum;
        }

        public String getDescString() {
            return descString;
        }

        public void setDescString(String descString) {
            this.descString = descString;
        }

        public String getLogoToUrl() {
            return logoToUrl;
        }

        public void setLogoToUrl(String logoToUrl) {
            this.logoToUrl = logoToUrl;
        }

        public String getLogoFromUrl() {
            return logoFromUrl;
        }

        public void setLogoFromUrl(String logoFromUrl) {
            this.logoFromUrl = logoFromUrl;
        }
    }
}
