// Stand-in for the China Telecom account sign-in SDK (not served). Its sign-in result bean, which holds
// the access token. Never produced here (sign-in is not available).
package cn.com.chinatelecom.account.lib.bean;

public class AccessToken {
    public String accessToken;
}
