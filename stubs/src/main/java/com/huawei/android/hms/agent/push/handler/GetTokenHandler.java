package com.huawei.android.hms.agent.push.handler;

public class GetTokenHandler {
}
