package cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl;

public class NFCReader {
}
