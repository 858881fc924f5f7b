// Stand-in for the China Telecom account sign-in SDK (not served). Which web page the SDK's web screen shows.
package cn.com.chinatelecom.account.lib.bean;

public enum WapType {
    normalWap, myPageIndex, myPageNotIndex
}
