package com.tencent.mm.sdk.modelmsg;

public class SendAuth {
}
