package com.tencent.mm.sdk.openapi;

public class IWXAPI {
}
