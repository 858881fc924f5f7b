package com.tencent.mm.sdk.openapi;

public class WXAPIFactory {
}
