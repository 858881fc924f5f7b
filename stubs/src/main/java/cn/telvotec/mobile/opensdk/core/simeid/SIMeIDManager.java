package cn.telvotec.mobile.opensdk.core.simeid;

public class SIMeIDManager {
}
