package com.norsabex.android.msky.user.account.alipay;

public class AlipayAuth {
}
