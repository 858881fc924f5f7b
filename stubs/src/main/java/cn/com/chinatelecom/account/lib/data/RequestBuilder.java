package cn.com.chinatelecom.account.lib.data;

public class RequestBuilder {
}
