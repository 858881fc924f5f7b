package com.alipay.android.app.lib;

public class Result {
}
