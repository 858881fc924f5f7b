package com.alipay.pay;

public class PayResult {
}
