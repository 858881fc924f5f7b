package cn.telvotec.mobile.opensdk.openapi.resp;

public class TeIDChannel {
}
