/*
 * Response data for adding a card: the register url opened by the authorize button, a logo, a
 * title and subtitle, and a nested CardValidationInfo. That nested object holds a terms link, a
 * flag saying whether a verification code is needed, and a reset-password link. Every field stays
 * null or 0 until it is set.
 */
package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class GetAddFFC implements S2cParamInf {
    private String registerUrl;//授权连接，点击授权按钮后进入的页面
    private String logo;
    private String subtitle;//卡类型描述信息
    private String title;
    private CardValidationInfo cardValidationInfo;

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * A non-static inner class, so any instance made in code needs an enclosing GetAddFFC object.
     */
    public class CardValidationInfo implements S2cParamInf {
        private String clauseUrl;//第三方条款
        private int needValidateCode;//是否需要验证码，0表示不需要，1表示需要
        private String resetPasswordUrl;//重置密码链接

        public String getClauseUrl() {
            return clauseUrl;
        }

        public void setClauseUrl(String clauseUrl) {
            this.clauseUrl = clauseUrl;
        }

        public int getNeedValidateCode() {
            return needValidateCode;
        }

        public void setNeedValidateCode(int needValidateCode) {
            this.needValidateCode = needValidateCode;
        }

        public String getResetPasswordUrl() {
            return resetPasswordUrl;
        }

        public void setResetPasswordUrl(String resetPasswordUrl) {
            this.resetPasswordUrl = resetPasswordUrl;
        }
    }

    public CardValidationInfo getCardValidationInfo() {
        return cardValidationInfo;
    }

    public void setCardValidationInfo(CardValidationInfo cardValidationInfo) {
        this.cardValidationInfo = cardValidationInfo;
    }
}
