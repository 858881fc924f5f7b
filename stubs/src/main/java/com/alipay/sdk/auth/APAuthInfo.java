package com.alipay.sdk.auth;

public class APAuthInfo {
}
