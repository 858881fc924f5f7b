package com.alipay.pay;

public class AliPayRequest {
}
