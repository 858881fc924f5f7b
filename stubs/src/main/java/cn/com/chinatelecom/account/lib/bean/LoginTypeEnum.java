// Stand-in for the China Telecom account sign-in SDK (not served). Which sign-in flow the SDK runs.
package cn.com.chinatelecom.account.lib.bean;

public enum LoginTypeEnum {
    SDK_CT, SDK_THIRD
}
