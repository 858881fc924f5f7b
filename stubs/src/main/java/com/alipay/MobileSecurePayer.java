package com.alipay;

public class MobileSecurePayer {
}
