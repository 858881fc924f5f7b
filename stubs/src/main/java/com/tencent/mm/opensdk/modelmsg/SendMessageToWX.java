package com.tencent.mm.opensdk.modelmsg;

public class SendMessageToWX {
}
