package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}
