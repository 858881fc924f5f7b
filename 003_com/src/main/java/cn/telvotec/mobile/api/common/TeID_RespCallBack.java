package cn.telvotec.mobile.api.common;

public interface TeID_RespCallBack {
}
