package cn.telvotec.mobile.opensdk.core.common;

public class CommonUtils {
}
