package com.huawei.hms.support.api.push;

public class PushReceiver {
}
