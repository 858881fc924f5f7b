package com.norsabex.android.msky.app.module.startup.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * The privacy declaration shown on first start (pid 1100072): title, the functions that use
 * personal data, and the two agreement pages.
 */
public class S2cGuidePrivacyDeclaration implements S2cParamInf {
    private String title;
    private List<FunctionBean> function;
    private String userAgreementUrl;
    private String privacyPolicyUrl;

    public String getTitle() {
        return title;
    }

    public List<FunctionBean> getFunction() {
        return function;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public static class FunctionBean implements S2cParamInf {
        private String title;
        private String content;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLogo() {
            return logo;
        }
    }
}
