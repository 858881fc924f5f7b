package cn.telvotec.mobile.api.common;

public class TeID_RequestParams {
}
