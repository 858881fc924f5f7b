package com.huawei.android.hms.agent;

public class HMSAgent {
}
