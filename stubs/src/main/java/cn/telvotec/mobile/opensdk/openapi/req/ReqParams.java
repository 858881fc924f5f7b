package cn.telvotec.mobile.opensdk.openapi.req;

public class ReqParams {
}
