package com.tencent.mm.opensdk.openapi;

public class IWXAPIEventHandler {
}
