// Stand-in for the China Telecom account sign-in SDK (not served). The sign-in service's addresses and the SDK
// version the web screens report for each sign-in flow.
package cn.com.chinatelecom.account.lib;

import cn.com.chinatelecom.account.lib.bean.LoginTypeEnum;

public final class UrlUtils {
    static final String HOST = "https://open.e.189.cn/";

    private UrlUtils() {
    }

    /** The service address of a path, e.g. "api/x.do" -> "https://open.e.189.cn/api/x.do". */
    public static String buildUrl(String path) {
        return HOST + path;
    }

    public static String getSdkVersion(LoginTypeEnum loginType) {
        return loginType == LoginTypeEnum.SDK_THIRD ? "SDK-THIRD-v1.1" : "SDK-CT-v1.3";
    }
}
