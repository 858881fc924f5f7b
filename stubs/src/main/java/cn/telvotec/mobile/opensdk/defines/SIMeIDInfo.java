package cn.telvotec.mobile.opensdk.defines;

public class SIMeIDInfo {
}
