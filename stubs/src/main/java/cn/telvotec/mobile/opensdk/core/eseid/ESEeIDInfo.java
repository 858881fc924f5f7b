package cn.telvotec.mobile.opensdk.core.eseid;

public class ESEeIDInfo {
}
