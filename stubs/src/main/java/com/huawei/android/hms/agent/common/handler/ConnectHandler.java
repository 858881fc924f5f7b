package com.huawei.android.hms.agent.common.handler;

public class ConnectHandler {
}
